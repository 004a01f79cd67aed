/*
 * Keeps the state of the single room the user is in, as a process-wide singleton. That state is
 * the room's entry data and config, the running controller, the user's role and flags, and a seat
 * table mirrored by a map of seated members. setRoomInfo rebuilds the seat table from entry data,
 * setSeatUser keeps that table and micUsers in step, and leaveRoom tears down the IM, voice and
 * message pieces while keeping the entry data. Most identity getters derive their answer from
 * roomInfo each time, so they follow a new room with no further calls. No method here is
 * synchronized.
 */
package com.elnedex.yuebaobao.chat.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.h.a.RoomMessageStore;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomList;
import com.elnedex.yuebaobao.room.control.RoomController;
import com.elnedex.yuebaobao.room.model.RoomCategory;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.widget.RoomInfoPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The room the user is in: its entry data, the controller running it, the user's role, the mic
 * seats and who sits on them. One per process.
 *
 * The room is entered when the IM chat room is (isInRoom), active while its screen runs as the
 * user's own opened room (isRoomActive), and left by leaveRoom; releaseRoom also drops the room's data.
 */
public class ChatRoomManager {

    /** Mic seats besides the host seat 0. */
    public static final int DEFAULT_SEAT_COUNT = 8;

    private static final ChatRoomManager INSTANCE = new ChatRoomManager();

    private RespChatRoomInCome roomInfo;
    private RoomController roomController;
    private RoomInfoPanel roomInfoPanel;
    private String roomOpenTime;
    private int videoLiveNum;
    private RespChatRoomInCome.RoomConfig config;
    private int role;
    private int sdkType = 1;
    private int enterType;
    private boolean redBagReceiveEnabled;
    private String creatorFlag;
    /**
     * Off until setMicStatus stores "1"; isMicOpen compares against exactly "1", and leaveRoom
     * puts it back to "0".
     */
    private String micStatus = "0";
    private boolean micEnabled = true;
    private String anonymousHeadImg;
    private String anonymousId;
    private String anonymousNickName;
    private boolean inRoom;
    private boolean roomActive;
    private boolean roomEnabled = true;
    private boolean prepareStage;
    private boolean musicPlaying;
    private String musicName;
    private LuckyBagHandler luckyBagHandler;
    /** Seat number → seat; seat 0 is the host's. */
    private final List<RoomSeatData> seats = new ArrayList<>();
    /** User id → the member on a mic. */
    private final HashMap<String, RoomUser> micUsers = new HashMap<>();

    public static ChatRoomManager getInstance() {
        return INSTANCE;
    }

    /** Opens the room's lucky bag. */
    public interface LuckyBagHandler {
        void openLuckyBag();
    }

    // ---- room identity ----

    public RespChatRoomInCome getRoomInfo() {
        return roomInfo;
    }

    /**
     * Takes the entry data of the room about to run; the seats are laid out anew, empty, for the
     * room's seat count.
     */
    public void setRoomInfo(RespChatRoomInCome roomInfo) {
        this.roomInfo = roomInfo;
        this.config = roomInfo == null ? null : roomInfo.getConfig();
        // Both collections are cleared even for a null roomInfo, so releaseRoom ends with no seats
        // at all and getSeat returns null for every number.
        seats.clear();
        micUsers.clear();
        if (roomInfo != null && roomInfo.chatRoomInfo != null) {
            // A seatNum of 0 or less falls back to DEFAULT_SEAT_COUNT. Because the loop is
            // inclusive, 8 mic seats give 9 entries, seat 0 to seat 8, and the list index always
            // equals the seat number.
            int count = roomInfo.chatRoomInfo.seatNum > 0 ? roomInfo.chatRoomInfo.seatNum : DEFAULT_SEAT_COUNT;
            for (int i = 0; i <= count; i++) {
                seats.add(new RoomSeatData(i));
            }
            // Applied only after the seats exist, since each entry is looked up by its number.
            applySeatsInfo(roomInfo.chatRoomInfo.seatsInfo);
        }
    }

    /** Seats as the backend knows them at entry: a JSON array of seats (seatNum, state, sitter). */
    private void applySeatsInfo(String seatsInfo) {
        if (TextUtils.isEmpty(seatsInfo)) return;
        List<RoomSeatData> known;
        try {
            // Malformed JSON is swallowed and leaves every seat free and unlocked, so a bad seat
            // list never blocks room entry.
            known = JSON.parseArray(seatsInfo, RoomSeatData.class);
        } catch (RuntimeException e) {
            return;
        }
        for (RoomSeatData data : known) {
            RoomSeatData seat = getSeat(data.seatNum);
            // Entries numbered outside 0 to the seat count are skipped.
            if (seat == null) continue;
            if (!data.isEmpty()) {
                RoomUser user = new RoomUser(data.userId, data.nickName);
                user.headImg = data.headImg;
                user.roomId = getRoomId();
                // Goes through setSeatUser so micUsers is filled too; a user listed on two seats
                // ends up on the later one, and the earlier seat is freed.
                setSeatUser(data.seatNum, user);
            } else if (data.seatStateInt == RoomSeatData.STATE_LOCKED) {
                seat.seatStateInt = RoomSeatData.STATE_LOCKED;
            }
        }
    }

    public RespChatRoomList.ChatRoomListEntity getRoomEntity() {
        return roomInfo == null ? null : roomInfo.chatRoomInfo;
    }

    public String getRoomId() {
        return roomInfo == null || roomInfo.chatRoomInfo == null ? null : roomInfo.chatRoomInfo.roomId;
    }

    public int getRoomType() {
        return roomInfo == null ? 0 : roomInfo.roomType;
    }

    public RoomCategory getRoomCategory() {
        return RoomCategory.of(getRoomType());
    }

    public boolean isSameRoom(String roomId) {
        // An empty or null id never matches, even while no room is set.
        return !TextUtils.isEmpty(roomId) && TextUtils.equals(roomId, getRoomId());
    }

    public String getRoomOpenTime() {
        return roomOpenTime;
    }

    public void setRoomOpenTime(String roomOpenTime) {
        this.roomOpenTime = roomOpenTime;
    }

    public void setVideoLiveNum(int videoLiveNum) {
        this.videoLiveNum = videoLiveNum;
    }

    public RespChatRoomInCome.RoomConfig getConfig() {
        return config;
    }

    public void setConfig(RespChatRoomInCome.RoomConfig config) {
        this.config = config;
    }

    private boolean configOn(String value) {
        // Flags arrive as strings, and only exactly "1" counts as on; null, "" or "true" are all
        // off.
        return "1".equals(value);
    }

    public String getRoomBgImg() {
        return getRoomEntity() == null ? null : getRoomEntity().chatRoomBgImg;
    }

    public String getRoomRank() {
        return getRoomEntity() == null ? null : getRoomEntity().roomRank;
    }

    public boolean isBgmOff() {
        return config != null && configOn(config.bgmOff);
    }

    public String getChannelName() {
        RespChatRoomList.ChatRoomListEntity entity = getRoomEntity();
        if (entity == null) return null;
        // Falls back to the room id when the channel id is empty; for example, an empty channelId
        // with roomId "r1" gives "r1".
        return TextUtils.isEmpty(entity.channelId) ? entity.roomId : entity.channelId;
    }

    public String getUserAccount() {
        return AppConfig.getUserId();
    }

    // ---- the user's standing ----

    public int getRole() {
        return role;
    }

    public void setRoleType(int role) {
        this.role = role;
    }

    public void setSdkType(int sdkType) {
        this.sdkType = sdkType;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public void setCreatorFlag(String creatorFlag) {
        this.creatorFlag = creatorFlag;
    }

    public boolean isCreator() {
        // Set by setCreatorFlag and cleared by releaseRoom; only the string "1" counts.
        return "1".equals(creatorFlag);
    }

    /** The owner is the room's manager user. */
    public boolean isRoomOwner() {
        RespChatRoomList.ChatRoomListEntity entity = getRoomEntity();
        // The non-empty check keeps a missing manager id from matching when the user id is also
        // null.
        return entity != null && !TextUtils.isEmpty(entity.managerUserId)
                && TextUtils.equals(entity.managerUserId, AppConfig.getUserId());
    }

    /** An admin as the IM room lists the signed-in user. */
    public boolean isRoomAdmin() {
        // Depends on RoomMemberManager's member list for the current room, so this is false until
        // that list holds the user and again after leaveRoom clears it.
        RoomUser me = RoomMemberManager.getInstance().getMember(getRoomId(), AppConfig.getUserId());
        return me != null && me.isAdmin();
    }

    public boolean hasManagePermission() {
        return isRoomOwner() || isRoomAdmin();
    }

    /** Owner and admins get the master action bar. */
    public boolean isMaster() {
        return hasManagePermission();
    }

    public boolean isLiveRoom() {
        return getRoomCategory() == RoomCategory.Video;
    }

    /** A live room is open while at least one stream runs. */
    public boolean isLiveOpen() {
        // videoLiveNum changes only through setVideoLiveNum and goes back to 0 on releaseRoom.
        return isLiveRoom() && videoLiveNum > 0;
    }

    public boolean isAnonymousChat() {
        return getRoomType() == 25;
    }

    /** In an anonymous room a user shows anonymously when they have an anonymous id. */
    public boolean isAnonymous(String userId, String anonymousId) {
        // The anonymousId argument is only checked for being non-empty; its value is not compared
        // with anything.
        return isAnonymousChat() && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(anonymousId);
    }

    public String getAnonymousHeadImg() {
        return anonymousHeadImg;
    }

    public void setAnonymousHeadImg(String anonymousHeadImg) {
        this.anonymousHeadImg = anonymousHeadImg;
    }

    public String getAnonymousId() {
        return anonymousId;
    }

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public String getAnonymousNickName() {
        return anonymousNickName;
    }

    public void setAnonymousNickName(String anonymousNickName) {
        this.anonymousNickName = anonymousNickName;
    }

    // ---- controller and screen ----

    public RoomController getRoomController() {
        return roomController;
    }

    public void setRoomController(RoomController roomController) {
        this.roomController = roomController;
    }

    public void setRoomInfoPanel(RoomInfoPanel roomInfoPanel) {
        this.roomInfoPanel = roomInfoPanel;
    }

    /** The IM chat room is entered. */
    public boolean isInRoom() {
        return inRoom;
    }

    public void setInRoom(boolean inRoom) {
        this.inRoom = inRoom;
    }

    /** The user's own room is opened: its screen runs with the user as creator. */
    public boolean isRoomActive() {
        // All three must hold: after leaveRoom clears inRoom, or while creatorFlag is not "1",
        // this is false whatever setRoomActive or onRoomReady stored.
        return roomActive && inRoom && isCreator();
    }

    public void setRoomActive(boolean roomActive) {
        this.roomActive = roomActive;
    }

    /** The room is ready to show: its screen is the active room. */
    public void onRoomReady() {
        // Leaves inRoom alone, so isRoomActive stays false until setInRoom(true) has also been
        // called.
        roomActive = true;
        roomEnabled = true;
    }

    /** The IM session of this room is still open (its screen may be gone). */
    public boolean isRoomOpen(String roomId) {
        // Unlike isRoomActive, this ignores roomActive and the creator flag.
        return inRoom && isSameRoom(roomId);
    }

    public void setRoomEnabled(boolean enabled) {
        this.roomEnabled = enabled;
    }

    /**
     * Leaves the room: exits the IM chat room and the voice channel and gets off the mic. The
     * entry data stays until releaseRoom or the next room.
     */
    public void leaveRoom() {
        // Read before anything is cleared, since both the IM exit and the member cleanup need it.
        String roomId = getRoomId();
        // Exits the IM room only if it was entered, so a second leaveRoom makes no IM call.
        if (inRoom && !TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
        // The controller is kept, so every call asks its audio engine to leave the channel again.
        if (roomController != null) {
            roomController.getAudioEngine().leaveChannel();
        }
        // Nothing in this class switches message sending or observing back on; entering the next
        // room has to do that.
        RoomMessageStore.ChatMessageSender.get().setEnabled(false);
        RoomMessageStore.get().observe(false);
        RoomMemberManager.getInstance().clear(roomId);
        inRoom = false;
        roomActive = false;
        micStatus = "0";
        micUsers.clear();
        // Seats keep their count and lock state; only the sitters are removed, and taken seats
        // become free.
        for (RoomSeatData seat : seats) {
            seat.userId = null;
            seat.nickName = null;
            seat.showNickName = null;
            seat.headImg = null;
            if (seat.seatStateInt == RoomSeatData.STATE_TAKEN) seat.seatStateInt = RoomSeatData.STATE_FREE;
        }
        ChatRoomPrefs.setRoomId(null);
    }

    /** Leaves the room and drops everything known about it. */
    public void releaseRoom() {
        // Leaves first, while roomInfo and roomController are still set, because leaveRoom needs
        // the room id and the audio engine.
        leaveRoom();
        // A null roomInfo also drops the config and empties the seat list and micUsers.
        setRoomInfo(null);
        roomController = null;
        roomInfoPanel = null;
        roomOpenTime = null;
        videoLiveNum = 0;
        role = 0;
        creatorFlag = null;
        anonymousHeadImg = null;
        anonymousId = null;
        anonymousNickName = null;
        // Mic enabling, red-bag receiving, roomEnabled, enterType, sdkType, muteMode and
        // bgmPlayerUid are not reset here and carry over to the next room.
        prepareStage = false;
        musicPlaying = false;
        musicName = null;
        luckyBagHandler = null;
    }

    // ---- mic and seats ----

    public boolean isMicOpen() {
        return "1".equals(micStatus);
    }

    public void setMicStatus(String micStatus) {
        this.micStatus = micStatus;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    public List<RoomSeatData> getSeats() {
        // Returns the live list rather than a copy; a caller changing seat entries directly
        // bypasses micUsers.
        return seats;
    }

    public RoomSeatData getSeat(int seatNum) {
        // Negative numbers or numbers past the last seat give null instead of throwing; the seat
        // methods rely on this to ignore bad input.
        return seatNum >= 0 && seatNum < seats.size() ? seats.get(seatNum) : null;
    }

    public HashMap<String, RoomUser> getMicUsers() {
        return micUsers;
    }

    /** The members on a mic, in seat order. */
    public List<RoomUser> getSeatUsers() {
        List<RoomUser> list = new ArrayList<>();
        for (RoomSeatData seat : seats) {
            // A seat whose userId has no micUsers entry is skipped, so the result can be shorter
            // than the number of taken seats.
            RoomUser user = seat.userId == null ? null : micUsers.get(seat.userId);
            if (user != null) list.add(user);
        }
        return list;
    }

    public boolean isOnSeat() {
        return micUsers.containsKey(AppConfig.getUserId());
    }

    /** The signed-in user's seat number, -1 when off the mic. */
    public int getMicPosition() {
        RoomUser me = micUsers.get(AppConfig.getUserId());
        // The seat number is held as a string and parsed here; for example, "3" gives 3.
        return me == null || me.seat == null ? -1 : Integer.parseInt(me.seat);
    }

    /**
     * Puts a member on a seat (or, with a null member, frees it). A member already seated
     * elsewhere leaves that seat.
     */
    public void setSeatUser(int seatNum, RoomUser user) {
        RoomSeatData seat = getSeat(seatNum);
        if (seat == null) return;
        // The current sitter is dropped from micUsers first, so putting someone on an occupied
        // seat unseats the previous sitter entirely.
        if (seat.userId != null) {
            micUsers.remove(seat.userId);
        }
        if (user == null) {
            seat.userId = null;
            seat.nickName = null;
            seat.showNickName = null;
            seat.headImg = null;
            // A locked seat stays locked when emptied; only a taken seat turns free.
            if (seat.seatStateInt == RoomSeatData.STATE_TAKEN) seat.seatStateInt = RoomSeatData.STATE_FREE;
            return;
        }
        // Example: for a user on seat 2 being put on seat 5, the recursive call first frees seat
        // 2, and then seat 5 is filled.
        RoomUser old = micUsers.get(user.userId);
        if (old != null && old.seat != null) {
            setSeatUser(Integer.parseInt(old.seat), null);
        }
        user.seat = String.valueOf(seatNum);
        seat.userId = user.userId;
        seat.nickName = user.nickName;
        seat.showNickName = user.showNickName != null ? user.showNickName : user.nickName;
        seat.headImg = user.headImg;
        // Any earlier state, locked included, becomes taken when someone is put on the seat.
        seat.seatStateInt = RoomSeatData.STATE_TAKEN;
        micUsers.put(user.userId, user);
    }

    /** Locks a free seat, or unlocks a locked one; returns whether it is now locked. */
    public boolean toggleSeatLock(int seatNum) {
        RoomSeatData seat = getSeat(seatNum);
        if (seat == null) return false;
        // A locked seat becomes free; any other state, taken included, becomes locked, and
        // micUsers is left as it was.
        seat.seatStateInt = seat.seatStateInt == RoomSeatData.STATE_LOCKED
                ? RoomSeatData.STATE_FREE : RoomSeatData.STATE_LOCKED;
        return seat.seatStateInt == RoomSeatData.STATE_LOCKED;
    }

    /** Heart game (room type 3): the prepare stage. */
    public boolean isPrepareStage() {
        return prepareStage;
    }

    public void setPrepareStage(boolean prepareStage) {
        this.prepareStage = prepareStage;
    }

    // ---- music ----

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusic(String musicName, boolean playing) {
        this.musicName = musicName;
        this.musicPlaying = playing;
    }

    // ---- red packets and lucky bag ----

    public void setRedBagReceiveEnabled(boolean enabled) {
        this.redBagReceiveEnabled = enabled;
    }

    /** The room hides its send-red-bag button. */
    public boolean isRedBagHidden() {
        return config != null && configOn(config.redBagHidden);
    }

    /** The room shows no red packet list at all. */
    public boolean isRedpacketListHidden() {
        return config != null && configOn(config.redpacketListHidden);
    }

    /** The room's red bag button is on. */
    public Boolean isRedpacketEnabled() {
        RespChatRoomList.ChatRoomListEntity entity = getRoomEntity();
        // The expression is computed as a primitive and boxed, so the returned Boolean is never
        // null.
        return entity != null && "1".equals(entity.redBagBtnShow);
    }

    /** The user may receive red packets here. */
    public boolean canShowRedpacket() {
        // Starts false and changes only through setRedBagReceiveEnabled; releaseRoom does not
        // reset it.
        return redBagReceiveEnabled;
    }

    public Boolean isLuckyBagOpen() {
        // Boxed from a primitive expression, so the result is never null; false when no config is
        // set.
        return config != null && configOn(config.luckyBagOpen);
    }

    public LuckyBagHandler luckyBagHandler() {
        return luckyBagHandler;
    }

    public void setLuckyBagHandler(LuckyBagHandler luckyBagHandler) {
        this.luckyBagHandler = luckyBagHandler;
    }

    // ---- background music (SelectBGMActivity) ----

    /** The local voice stream is muted: background music mixed into it would not be heard. */
    private boolean muteMode;
    /** Who plays background music in the room. */
    private String bgmPlayerUid;

    /** The signed-in user sits on a mic whose speaking is forbidden. */
    public boolean isMicForbidden() {
        // Reads the isMuted flag of the user's micUsers entry; off the mic this is always false.
        RoomUser me = micUsers.get(AppConfig.getUserId());
        return me != null && me.isMuted;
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

    // ---- win banners (ChatRoomLuckyBagStreamer, ChatRoomLuckyDrawStreamer) ----

    /** Taps on the room's banners may enter other rooms. */
    public boolean isEnabled() {
        // Starts true and is set true again by onRoomReady; only setRoomEnabled turns it off.
        return roomEnabled;
    }

    /** Drops the current room before another is entered: leaves it. */
    public void clear() {
        // Unlike releaseRoom, this keeps the entry data, controller and flags; the seats are
        // replaced when setRoomInfo takes the next room.
        leaveRoom();
    }

    /** The user is a member of this room, the one shown. */
    public boolean isCurrentRoom(String userId, String roomId) {
        // True only when roomId is the current room and RoomMemberManager lists the given user in
        // it.
        return isSameRoom(roomId) && RoomMemberManager.getInstance().getMember(roomId, userId) != null;
    }

    public String getCurrentUserId() {
        return AppConfig.getUserId();
    }
}
