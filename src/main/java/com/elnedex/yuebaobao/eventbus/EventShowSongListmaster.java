package com.elnedex.yuebaobao.eventbus;

/**
 * Asks the room to show the owner's song list.
 */
public class EventShowSongListmaster {
}
