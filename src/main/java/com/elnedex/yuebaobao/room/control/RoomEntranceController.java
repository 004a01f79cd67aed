/*
 * Guards entry into chat rooms: it refuses while an audio/video call is active or another chat
 * room is in use, and reads room state from ChatRoomManager. A single instance is created lazily
 * on the first getInstance call.
 */
package com.elnedex.yuebaobao.room.control;

import android.content.Context;
import android.text.TextUtils;

import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.nim.avchat.activity.AVChatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomEntranceController {

    public final boolean isInChatRoom() {
        // True only when a non-empty room id is stored and the manager reports the room as active;
        // a stored id alone is not enough.
        return hasRoomId() && ChatRoomManager.getInstance().isRoomActive();
    }

    public final boolean hasRoomId() {
        return !TextUtils.isEmpty(ChatRoomManager.getInstance().getRoomId());
    }

    @Nullable
    public final RespChatRoomInCome getRoomInCome(@Nullable Context context, @Nullable String roomId) {
        RespChatRoomInCome respChatRoomInCome = null;
        if (ChatRoomManager.getInstance().isSameRoom(roomId)) {
            respChatRoomInCome = ChatRoomManager.getInstance().getRoomInfo();
        }
        return respChatRoomInCome;
    }

    public final void enterRoom(@Nullable Context context, @Nullable RespChatRoomInCome respChatRoomInCome) {
        // A null context or a null room response makes the call do nothing, with no toast.
        if (context != null && respChatRoomInCome != null) {
            if (AVChatActivity.isInCall) {
                ToastUtil.show("当前正在进行音视频聊天无法进入聊天室");
                return;
            }

            if (isInChatRoom()) {
                ToastUtil.show("请先关闭已开启的聊天室");
                return;
            }

            // A room already open for this id is left before joinRoom is called; a missing
            // chatRoomInfo passes null to isRoomOpen.
            if (ChatRoomManager.getInstance().isRoomOpen(respChatRoomInCome.chatRoomInfo != null ? respChatRoomInCome.chatRoomInfo.roomId : null)) {
                ChatRoomManager.getInstance().leaveRoom();
            }

            ChatRoomJoinHelper.joinRoom(context, respChatRoomInCome);
        }
    }

    @NotNull
    public static final RoomEntranceController getInstance() {
        return INSTANCE.getInstance();
    }

    public static final Holder INSTANCE = new Holder();

    @NotNull
    private static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RoomEntranceController::new);

    public static final class Holder {

        private Holder() {
        }

        @NotNull
        public final RoomEntranceController getInstance() {
            return (RoomEntranceController) lazyInstance.getValue();
        }
    }
}
