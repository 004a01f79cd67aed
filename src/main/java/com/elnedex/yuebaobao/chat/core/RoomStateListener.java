/*
 * Callbacks that RoomSdkManager's notifyReset and notifySeatUser call; a flag chooses between
 * added and removed for each seat change.
 */
package com.elnedex.yuebaobao.chat.core;

import com.elnedex.yuebaobao.room.model.RoomUser;

/**
 * Room state seen by the room's widgets: a reset (e.g. the user's role changed) and members
 * getting on or off a mic.
 */
public interface RoomStateListener {
    void reset();

    void onSeatUserAdded(RoomUser seatUser);

    void onSeatUserRemoved(RoomUser seatUser);
}
