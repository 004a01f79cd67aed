package com.elnedex.yuebaobao.eventbus;

/**
 * A red packet was opened: the room's packet count goes down by one.
 */
public class EventRefreshRedpacketCount {
}
