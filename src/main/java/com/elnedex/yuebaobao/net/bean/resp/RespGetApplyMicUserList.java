/*
 * Response bean for a room's seat applicants, each with real and anonymous identity, membership
 * and nobility.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Users who applied for a seat in a room, in the order they applied.
 */
public class RespGetApplyMicUserList implements Serializable {
    /**
     * Has no initial value and stays null when the reply lacks it.
     */
    public ArrayList<ListEntity> list;

    public static class ListEntity implements Serializable {
        public String userId;
        public String nickName;
        public String headImg;
        public String anonymousId;
        public String anonymousHeadImg;
        public String anonymousNickName;
        /** "1" male, "2" female. */
        public String sex;
        public String age;
        public int costLevel;
        /**
         * The seat the user applied for, taken as it comes.
         */
        public int seat;
        public RespMember respMember;
        /**
         * Nobility is also used by RespMyContactList.FriendEntity.
         */
        public Nobility respNobility;
    }

    /** The user's nobility rank; jueweiIsExpire "1" when it ran out. */
    public static class Nobility implements Serializable {
        public int jueweiId;
        public String jueweiIsExpire;
    }
}
