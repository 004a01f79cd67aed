package com.elnedex.yuebaobao.eventbus;

/**
 * The user's own room was opened or closed: the open-room button follows.
 */
public class EventChatRoomOpenBtn {
}
