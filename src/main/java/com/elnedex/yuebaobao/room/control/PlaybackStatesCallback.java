/*
 * Subscribed to a playback-state request. On success it copies the track name and a playing flag
 * into ChatRoomManager. On either kind of error it leaves the stored state alone.
 */
package com.elnedex.yuebaobao.room.control;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.RespPlaybackStates;

/**
 * Records the room's background-music state as the backend keeps it.
 */
public class PlaybackStatesCallback extends ApiObserver<RespPlaybackStates> {

    @Override
    public void onSuccess(RespPlaybackStates states) {
        if (states != null) {
            // Only the exact string "1" counts as playing. Null or any other value records the
            // music as stopped.
            ChatRoomManager.getInstance().setMusic(states.musicName, "1".equals(states.playing));
        }
    }

    @Override
    public void onApiError(int code, String msg, Object data) {
        // The state known before stays.
    }

    @Override
    public void onNetError(String msg) {
        // The state known before stays.
    }
}
