/*
 * A room member as the room code passes it around. It is serializable, so it can go into a Bundle.
 * Role checks compare the role string with the RoleType codes. Equality depends on the user and
 * the room only, so maps and sets treat two records of the same user in the same room as one.
 */
package com.elnedex.yuebaobao.room.model;

import android.text.TextUtils;

import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;

import java.io.Serializable;

/**
 * A member of the room as the room screens see it: identity, role, mute flags and, when on a mic,
 * the seat.
 */
public class RoomUser implements Serializable {

    /**
     * Member roles; the value is the code the backend and the IM extension carry.
     */
    public enum RoleType {
        /**
         * The codes are fixed strings, not ordinals, so reordering the constants changes nothing.
         */
        CREATOR("1"), ADMIN("2"), NORMAL("0"), LIMITED("-1"), GUEST("3");

        public final String value;

        RoleType(String value) {
            this.value = value;
        }
    }

    public String userId;
    public String nickName;
    public String showNickName;
    public String headImg;
    public String anonymousId;
    public String anonymousNickName;
    public String anonymousHeadImg;
    public String roomId;
    /**
     * A member whose role is never set counts as NORMAL.
     */
    public String role = RoleType.NORMAL.value;
    public boolean isMuted;
    /**
     * Boxed, so it can be null, unlike isMuted.
     */
    public Boolean isTempMuted;
    /** Seat number as a string while on a mic, else null. */
    public String seat;
    public boolean liveVerified;
    public boolean havePlayMusicPermissions;
    public ChatRoomPKQueueEntity pkQueueEntity;

    public RoomUser() {
    }

    public RoomUser(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
        this.showNickName = nickName;
    }

    /** Only a verified anchor can be invited to go live. */
    public boolean canLive() {
        return liveVerified;
    }

    public boolean isHavePlayMusicPermissions() {
        // The creator may always play music, whatever the flag says.
        return havePlayMusicPermissions || RoleType.CREATOR.value.equals(role);
    }

    public boolean isAdmin() {
        return RoleType.ADMIN.value.equals(role);
    }

    public boolean isCreator() {
        return RoleType.CREATOR.value.equals(role);
    }

    /** Two records of the same user in the same room are the same member. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomUser)) return false;
        RoomUser other = (RoomUser) o;
        // Only the user id and room id count. The same user in two rooms gives two unequal
        // records, and nick, role and seat are ignored.
        return TextUtils.equals(userId, other.userId) && TextUtils.equals(roomId, other.roomId);
    }

    @Override
    public int hashCode() {
        // Matches equals; a null field adds 0.
        return (userId == null ? 0 : userId.hashCode()) * 31 + (roomId == null ? 0 : roomId.hashCode());
    }
}
