/*
 * Response bean for a room's entry data. ChatRoomJoinHelper.joinRoom stores it whole under
 * "ROOM_INFO". It copies token, chatRoomOpenTime and chatRoomInfo's fields into a
 * RespChatRoomOpen, and compares chatRoomInfo.managerUserId with the signed-in user to pick the
 * role. Every nested type is Serializable as well, because Java serialization of the whole object
 * needs every field it reaches to be serializable.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Entry data of a room, answered by the backend when a user asks to enter it: the room, its
 * guide texts and timings, the user's standing in it and the room's gift props.
 */
public class RespChatRoomInCome implements Serializable {
    /**
     * Must be non-null, or joinRoom returns without opening anything.
     */
    public RespChatRoomList.ChatRoomListEntity chatRoomInfo;
    public InvitationFriendConfig chatRoomInvitationFriendConfigBean;
    public LotteryTicketConfig chatRoomSendLotteryTicketBean;
    /**
     * Copied into the open state by joinRoom, together with chatRoomOpenTime.
     */
    public String token;
    public String chatRoomOpenTime;
    public RoomConfig config;
    public String isBlack;
    /**
     * Reuses the backpack's prop type for the room's gift props.
     */
    public List<RespBackpack.propInfo> propList;
    /** 25 is an anonymous room. */
    public int roomType;
    public String anonymousHeadImg;
    public String anonymousId;
    public String anonymousNickName;
    /**
     * The red packet timing sits one level down, in redBagTimeInfo.
     */
    public RedBagTimeInfoMap redBagTimeInfoMap;
    /** Default text of the room's input box. */
    public String showTxt;

    public RoomConfig getConfig() {
        return config;
    }

    /**
     * Guide prompts for a visitor: the welcome text, then the apply-for-a-mic and follow prompts,
     * each after its delay in milliseconds (0 = not sent).
     */
    public static class InvitationFriendConfig implements Serializable {
        public String welcomeTxt;
        public String applyMicTxt;
        public String followTxt;
        /**
         * Each delay is in milliseconds. For example, 5000 sends the welcome text after five
         * seconds.
         */
        public int welcomeTime;
        public int applyMicTime;
        public int followTime;
    }

    /** Lottery ticket welcome of host rooms: sent when the countdown equals rewardTime. */
    public static class LotteryTicketConfig implements Serializable {
        public String welcomeTxt;
        public int rewardTime;
    }

    /** Room settings: "1" switches each on. */
    public static class RoomConfig implements Serializable {
        public String seatSwitchDisabled;
        public String redBagHidden;
        public String redpacketListHidden;
        public String bgmOff;
        public String luckyBagOpen;
        /** PK countdown of host rooms in milliseconds. */
        public int countdown;
        public String hostRoom;
        /** Seat captions, a JSON array of strings in seat order. */
        public String seatTexts;
    }

    public static class RedBagTimeInfoMap implements Serializable {
        public RedBagTimeInfo redBagTimeInfo;
    }

    /** Newcomer red packet: milliseconds until the next one. */
    public static class RedBagTimeInfo implements Serializable {
        /**
         * In milliseconds. For example, 60000 means the next packet comes in one minute.
         */
        public long time;
    }
}
