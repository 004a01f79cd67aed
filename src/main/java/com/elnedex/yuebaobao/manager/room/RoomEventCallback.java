package com.elnedex.yuebaobao.manager.room;

/**
 * Room events for the activity column: the newcomer red pack and new red packets.
 */
public interface RoomEventCallback {
    void setNewcomerRedPackVisible(boolean visible);

    void hideNewcomerRed();

    void setNewcomerTime(long time);

    void increaseRedpacketCount();
}
