package com.elnedex.yuebaobao.eventbus;

/**
 * Asks the room to show its task dialog.
 */
public class EventChatRoomTaskShow {
}
