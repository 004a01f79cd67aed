/*
 * Callback that RoomSdkManager calls, in registration order, with each room message it dispatches.
 */
package com.elnedex.yuebaobao.chat.core;

import com.elnedex.yuebaobao.room.model.RoomMsg;

/**
 * Messages arriving in the room.
 */
public interface RoomMessageListener {
    void onRoomMessage(RoomMsg msg);
}
