/*
 * Callbacks that RoomMemberManager makes to every registered listener, in registration order, as
 * its cached member lists change.
 */
package com.elnedex.yuebaobao.core.listener;

import com.elnedex.yuebaobao.room.model.RoomUser;

/**
 * Live changes to the room's member list.
 */
public interface RoomMemberListener {
    /** A member's record was replaced (same user). */
    void onMemberUpdated(RoomUser member);

    /**
     * Called with null when the user was not cached.
     */
    void onMemberRemoved(RoomUser user);

    /** A member's flags changed in place. */
    void onMemberChanged(RoomUser member);

    /** A member joined, or came back with a new record. */
    void upsertMember(RoomUser member);

    void upsertMembers(java.util.List<RoomUser> members);
}
