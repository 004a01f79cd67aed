/*
 * Takes a room's prop-list response and stores it globally in AppConfig.giftPropList, keeping only
 * props whose propType is 401. Both kinds of error are ignored, so the previous list stays in
 * place.
 */
package com.elnedex.yuebaobao.room.control;

import android.text.TextUtils;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.util.ListUtils;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpack;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class PropListCallback extends ApiObserver<RespChatRoomInCome> {

    @Override
    public void onSuccess(@Nullable RespChatRoomInCome resp) {
        // A null response, null list or empty list leaves AppConfig.giftPropList as it was. Otherwise
        // the list is replaced, not appended to.
        if (resp != null && resp.propList != null) {
            if (!ListUtils.isEmpty(resp.propList)) {
                AppConfig.giftPropList = new ArrayList<>();

                // If no prop matches, giftPropList ends up as a new empty list and the old one is
                // not kept.
                for (RespBackpack.propInfo prop : resp.propList) {
                    if (TextUtils.equals(prop.propType, "401")) {
                        AppConfig.giftPropList.add(prop);
                    }
                }

                // The response's own list is cleared after copying, so the props stay reachable
                // through AppConfig.giftPropList and not through resp.
                resp.propList = null;
            }
        }
    }

    @Override
    public void onApiError(int code, @Nullable String msg, @Nullable Object data) {
    }

    @Override
    public void onNetError(@Nullable String msg) {
    }

    /**
     * Package-private, so only classes in this package, such as RoomCreatorController, create it.
     */
    PropListCallback() {
    }
}
