package com.elnedex.yuebaobao.chat.manager;

import android.text.TextUtils;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.room.model.RoomUser;

import java.util.HashMap;

/**
 * The room the user is in. One per process. The room issue writes this class in full; the members
 * above the background-music block are the ones RoomEntranceController and SelectBGMActivity read.
 */
public class ChatRoomManager {

    private static final ChatRoomManager INSTANCE = new ChatRoomManager();

    private RespChatRoomInCome roomInfo;
    private boolean inRoom;
    private boolean roomActive;
    /** User id → the member on a mic. */
    private final HashMap<String, RoomUser> micUsers = new HashMap<>();

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    public RespChatRoomInCome getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RespChatRoomInCome roomInfo) {
        this.roomInfo = roomInfo;
        micUsers.clear();
    }

    public String getRoomId() {
        return roomInfo == null || roomInfo.chatRoomInfo == null ? null : roomInfo.chatRoomInfo.roomId;
    }

    public boolean isSameRoom(String roomId) {
        return !TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, getRoomId());
    }

    public boolean isRoomActive() {
        return roomActive && inRoom;
    }

    public boolean isRoomOpen(String roomId) {
        return inRoom && isSameRoom(roomId);
    }

    public void leaveRoom() {
        inRoom = false;
        roomActive = false;
        micUsers.clear();
    }

    public HashMap<String, RoomUser> getMicUsers() {
        return micUsers;
    }

    public int getRoomType() {
        return roomInfo == null ? 0 : roomInfo.roomType;
    }

    public boolean isAnonymousChat() {
        return getRoomType() == 25;
    }

    /** In an anonymous room a user shows anonymously when they have an anonymous id. */
    public boolean isAnonymous(String userId, String anonymousId) {
        return isAnonymousChat() && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(anonymousId);
    }

    // ---- background music (SelectBGMActivity) ----

    /** The local voice stream is muted: background music mixed into it would not be heard. */
    private boolean muteMode;
    /** Who plays background music in the room. */
    private String bgmPlayerUid;

    /** The signed-in user sits on a mic whose speaking is forbidden. */
    public boolean isMicForbidden() {
        RoomUser me = micUsers.get(AppConfig.getUserId());
        return me != null && me.isMuted;
    }

    public boolean isOnMic() {
        return micUsers.containsKey(AppConfig.getUserId());
    }

    public boolean isMuteMode() {
        return muteMode;
    }

    public void setMuteMode(boolean muteMode) {
        this.muteMode = muteMode;
    }

    public String getBgmPlayerUid() {
        return bgmPlayerUid;
    }

    public void setBgmPlayerUid(String bgmPlayerUid) {
        this.bgmPlayerUid = bgmPlayerUid;
    }
}
