package com.elnedex.yuebaobao.eventbus;

import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;

public class EventClickPlayBGM {
    public RecentSongsEntity audioFile;

    public EventClickPlayBGM(RecentSongsEntity audioFile) {
        this.audioFile = audioFile;
    }
}
