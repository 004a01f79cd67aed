/*
 * Response bean for a contacts list and the recommended users who are in a room. Each friend
 * carries the flags the list rows show.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * A contacts list (friends, following or fans), and the recommended users who are in a room.
 */
public class RespMyContactList implements Serializable {
    public List<FriendEntity> list;
    public List<RecommendUserBean> recommendList;

    public static class FriendEntity implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        /** "1" male, "2" female. */
        public String sex;
        public String age;
        /**
         * The consumption level, an int next to the string flags.
         */
        public int costLevel;
        public String descr;
        /** e.g. "3km"; empty or "0" when unknown. */
        public String distance;
        /** Last login, ms. */
        public long loginTime;
        /** "1" for the app's own accounts. */
        public String isOurUser;
        /** "1" when the signed-in user follows this user. */
        public String isAttention;
        /**
         * anchorLevel, membership and nobility match the fields that RespChatInfo and
         * RespGetApplyMicUserList carry.
         */
        public int anchorLevel;
        public RespMember respMember;
        public RespGetApplyMicUserList.Nobility respNobility;
        /** "1" living, "2" voice chatting, "3" in a room. */
        public String userSeatStatus;
    }

    /**
     * roomId is the room the recommended user is in, which ChatRoomJoinHelper.enterRoom or join
     * can open.
     */
    public static class RecommendUserBean implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        public String roomId;
    }
}
