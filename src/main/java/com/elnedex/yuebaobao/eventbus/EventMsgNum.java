package com.elnedex.yuebaobao.eventbus;

/**
 * Unread private messages (sticky): the message dots follow the count.
 */
public class EventMsgNum {
    public int num;

    public EventMsgNum(int num) {
        this.num = num;
    }
}
