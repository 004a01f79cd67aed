package com.elnedex.yuebaobao.eventbus;

public class EventSongsRecentLoadSuccess {
    public int num;

    public EventSongsRecentLoadSuccess(int num) {
        this.num = num;
    }
}
