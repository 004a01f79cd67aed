/*
 * Groups the chat-room parts a RoomController owns. It holds one AudioController for the
 * controller's whole life and hands it out only in room type 3. Its refresh re-sends the mic flags
 * from ChatRoomManager to the room widgets through RoomSdkManager. Its seat restore goes back
 * through the owner's takeSeat.
 */
package com.elnedex.yuebaobao.room.control;

import com.elnedex.yuebaobao.chat.core.RoomSdkManager;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.module.chatroom.heart.controller.AudioController;

/**
 * The chat-room side of a room controller: the heart game's audio and the user's mic seat.
 */
public class ChatRoomController {
    /**
     * The back-reference that seat restores use, so they pass through the owner's lock and
     * occupancy checks and its backend call.
     */
    private final RoomController owner;
    private final AudioController audioController = new AudioController();

    public ChatRoomController(RoomController owner) {
        this.owner = owner;
    }

    /** The heart game's controller; only room type 3 plays it. */
    public AudioController getAudioController() {
        // Callers must null-check. The same instance comes back on every call, so the game's state
        // carries over between calls.
        return ChatRoomManager.getInstance().getRoomType() == 3 ? audioController : null;
    }

    /** Tells the room's widgets the current mic state again. */
    public void refresh() {
        RoomSdkManager.get().notifyMicState(ChatRoomManager.getInstance().isMicOpen());
        RoomSdkManager.get().notifyMicEnabled(ChatRoomManager.getInstance().isMicEnabled());
    }

    /** Puts the user back on the seat they had; -1 means none. */
    public void setMicPosition(int seat) {
        if (seat >= 0) {
            owner.takeSeat(seat);
        }
    }
}
