/*
 * The audience variant of RoomController, kept as one shared instance. After the base entry setup
 * it joins the voice channel, passing false. Its seat actions either go straight to the base
 * takeSeat or post an application to the backend for the owner to answer.
 */
package com.elnedex.yuebaobao.room.control;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.jetbrains.annotations.NotNull;

/**
 * Controller of a room for a visitor: listens in the voice channel, and may take, leave or apply
 * for a seat.
 */
public final class RoomAudienceController extends RoomController {
    /**
     * An eager singleton; the private constructor keeps it the only instance.
     */
    public static final RoomAudienceController instance = new RoomAudienceController();

    private RoomAudienceController() {
    }

    @Override
    public void onEnterRoomSuccess(@NotNull EnterChatRoomResultData result) {
        super.onEnterRoomSuccess(result);
        // Runs after the base has marked the room entered and started message handling, so the
        // voice channel is joined only once the IM room is ready.
        initAudioEngine(false);
    }

    /** The join button: the first free seat after the host's, or a seat given. */
    public void joinSeat(Integer seat) {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        if (mgr.isOnSeat()) {
            ToastUtil.show("您已经在麦上了");
            return;
        }
        if (seat != null) {
            // An explicit seat skips the scan below; takeSeat still checks locks and occupancy
            // itself.
            takeSeat(seat);
            return;
        }
        for (RoomSeatData data : mgr.getSeats()) {
            // Seat 0 is never picked. With seats 0 to 8, where 1 is taken and 2 is locked, the
            // scan lands on seat 3.
            if (data.seatNum > 0 && data.isEmpty() && data.seatStateInt != RoomSeatData.STATE_LOCKED) {
                takeSeat(data.seatNum);
                return;
            }
        }
        ToastUtil.show("麦位已满");
    }

    /** Asks the owner for a seat; type 2 is an application from the seat menu. */
    public void applySeat(int seat, int type) {
        RoomApi.applyMic(getRoomId(), seat, type).subscribe(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("申请成功，请等待房主同意");
            }
        });
    }
}
