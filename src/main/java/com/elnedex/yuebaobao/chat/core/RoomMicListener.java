/*
 * Implemented by widgets that RoomSdkManager's notifyMicState and notifyMicEnabled reach for the
 * signed-in user's mic.
 */
package com.elnedex.yuebaobao.chat.core;

/**
 * The signed-in user's mic: switched on or off, and allowed or forbidden by an admin.
 */
public interface RoomMicListener {
    void onMicStateChanged(boolean on);

    void setMicEnabled(boolean enabled);
}
