/*
 * Single-method result hook, so RoomMemberManager passes its fetch steps as lambdas.
 */
package com.elnedex.yuebaobao.domain.room.callback;

/**
 * Result of a member fetch; members is null when it failed.
 */
public interface RoomMembersCallback<T> {
    void onResult(boolean success, T members);
}
