package com.elnedex.yuebaobao.manager.room;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.RoomView;

import java.util.Map;

/**
 * What the seat panel reads of the current room: the user's standing, the seated members and the
 * room view that shows the panel.
 */
public class RoomDataCenter {
    public static final RoomDataCenter instance = new RoomDataCenter();

    /** User id → member on a mic; the room manager's live map. */
    public final Map<String, RoomUser> mOnSeatUsers = ChatRoomManager.getInstance().getMicUsers();

    private RoomView roomView;

    public boolean isRoomOwner() {
        return ChatRoomManager.getInstance().isRoomOwner();
    }

    public boolean isRoomAdmin() {
        return ChatRoomManager.getInstance().isRoomAdmin();
    }

    public boolean isOnSeat() {
        return ChatRoomManager.getInstance().isOnSeat();
    }

    /** The room forbids moving from one seat to another. */
    public boolean isSeatSwitchDisabled() {
        return ChatRoomManager.getInstance().getConfig() != null
                && "1".equals(ChatRoomManager.getInstance().getConfig().seatSwitchDisabled);
    }

    public String getRoomId() {
        return ChatRoomManager.getInstance().getRoomId();
    }

    public RoomView getRoomView() {
        return roomView;
    }

    public void setRoomView(RoomView roomView) {
        this.roomView = roomView;
    }
}
