/*
 * Runs the room-entry request and reports the outcome through a one-method callback. The request
 * is not tied to any lifecycle, so the callback can fire after the calling screen has closed.
 */
package com.elnedex.yuebaobao.presenter;

import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.util.ToastUtil;

/**
 * Asks the backend for a room's entry data before the room is entered.
 */
public class RoomPresenter {

    /** Gets the entry data; null on failure. */
    public interface RoomEnterCallback {
        void onResult(RespChatRoomInCome resp);
    }

    /** The entry data of roomId; an API error shows its message and the callback gets null. */
    public static void requestRoomInCome(String roomId, String source, final RoomEnterCallback cb) {
        // A null cb is allowed; the toast still shows on errors.
        RoomApi.enterChatRoom(roomId, source).subscribe(new ApiObserver<RespChatRoomInCome>() {
            @Override
            public void onSuccess(RespChatRoomInCome resp) {
                if (cb != null) cb.onResult(resp);
            }

            @Override
            public void onApiError(int code, String msg, Object data) {
                // The server's message, or the network error's message, is shown as given.
                ToastUtil.show(msg);
                if (cb != null) cb.onResult(null);
            }

            @Override
            public void onNetError(String msg) {
                ToastUtil.show(msg);
                if (cb != null) cb.onResult(null);
            }
        });
    }
}
