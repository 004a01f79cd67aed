package com.elnedex.yuebaobao.eventbus;

import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;

public class EventPlayBGM {
    public RecentSongsEntity audioFile;

    public EventPlayBGM(RecentSongsEntity audioFile) {
        this.audioFile = audioFile;
    }
}
