package com.elnedex.yuebaobao.eventbus;

/**
 * Background music stopped; finish "1" also closes the music page.
 */
public class EventCloseBgm {
    public String finish;

    public EventCloseBgm(String finish) {
        this.finish = finish;
    }
}
