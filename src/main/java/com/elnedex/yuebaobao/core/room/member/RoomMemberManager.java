/*
 * Caches, per room id, an ordered map of members fetched from the NIM chat room service, plus a
 * separate map of muted members. Every query goes through the private fetch, which turns each
 * ChatRoomMember into a RoomUser via toRoomUser and reports through a RoomMembersCallback. The
 * public methods then write the cache and pass the change to the registered RoomMemberListeners. A
 * room's data stays until clear is called for it.
 */
package com.elnedex.yuebaobao.core.room.member;

import android.text.TextUtils;

import com.elnedex.yuebaobao.core.listener.RoomMemberListener;
import com.elnedex.yuebaobao.domain.room.callback.RoomMembersCallback;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-room cache of the members the IM chat room lists, with the muted ones apart, and the
 * listeners that follow it.
 */
public class RoomMemberManager {
    private static final RoomMemberManager INSTANCE = new RoomMemberManager();
    /**
     * Each query type is asked once with this limit, so at most this many members come back per
     * type.
     */
    private static final int FETCH_LIMIT = 100;

    /**
     * Room id to members keyed by user id; LinkedHashMap keeps the order in which members were
     * first put.
     */
    private final Map<String, LinkedHashMap<String, RoomUser>> members = new HashMap<>();
    /**
     * Muted members per room, filled only by addMutedMember and kept apart from members.
     */
    private final Map<String, LinkedHashMap<String, RoomUser>> muted = new HashMap<>();
    private final List<RoomMemberListener> listeners = new ArrayList<>();

    public static RoomMemberManager getInstance() {
        return INSTANCE;
    }

    public void observeMembers(RoomMemberListener listener, boolean register) {
        // Removing first keeps each listener in the list at most once; register false just
        // unregisters it.
        listeners.remove(listener);
        if (register) listeners.add(listener);
    }

    /** The room's members by user id; null when nothing is known of the room. */
    public Map<String, RoomUser> getMembers(String roomId) {
        // The cached map itself is returned, so changes the caller makes to it alter the cache.
        return roomId == null ? null : members.get(roomId);
    }

    public RoomUser getMember(String roomId, String userId) {
        Map<String, RoomUser> map = getMembers(roomId);
        return map == null || userId == null ? null : map.get(userId);
    }

    /**
     * Fetches every online member of the room from the IM chat room: the fixed members (owner,
     * admins, normal, limited), then the guests. The room's list is replaced and the listeners get
     * the members.
     */
    public void fetchMembers(final String roomId, final RoomMembersCallback<List<RoomUser>> callback) {
        // Fixed members are fetched first; on failure the callback gets false and the guest query
        // is never sent.
        fetch(roomId, MemberQueryType.ONLINE_NORMAL, (ok, fixed) -> {
            if (!ok) {
                if (callback != null) callback.onResult(false, null);
                return;
            }
            fetch(roomId, MemberQueryType.GUEST_DESC, (ok2, guests) -> {
                // Fixed members come first, so in the rebuilt map they are ordered ahead of
                // guests.
                List<RoomUser> all = new ArrayList<>(fixed);
                if (guests != null) all.addAll(guests);
                // A fresh map replaces the old one, so members missing from this answer are
                // dropped; a failed guest query still leaves the fixed members stored.
                members.put(roomId, new LinkedHashMap<String, RoomUser>());
                putAll(roomId, all);
                // Looping over a copy lets a listener register or unregister inside its callback
                // without a ConcurrentModificationException.
                for (RoomMemberListener listener : new ArrayList<>(listeners)) {
                    listener.upsertMembers(all);
                }
                // The result is ok2, so a failed guest query reports false yet still passes the
                // fixed members.
                if (callback != null) callback.onResult(ok2, all);
            });
        });
    }

    /** Fetches the room's online guests (members without a fixed role) and stores them. */
    public void fetchNormalMembers(final String roomId, final RoomMembersCallback<List<RoomUser>> callback) {
        fetch(roomId, MemberQueryType.GUEST_DESC, (ok, guests) -> {
            // Merged into the existing map without a reset, so members fetched earlier and absent
            // now stay cached.
            if (ok) putAll(roomId, guests);
            if (callback != null) callback.onResult(ok, guests);
        });
    }

    private void fetch(final String roomId, MemberQueryType type, final RoomMembersCallback<List<RoomUser>> callback) {
        // A null or empty room id fails at once, without a request.
        if (TextUtils.isEmpty(roomId)) {
            callback.onResult(false, null);
            return;
        }
        // One request per call, limited to FETCH_LIMIT; the answer comes back through setCallback.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, type, 0, FETCH_LIMIT)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        // Any code other than 200, or a null list, is reported as failure with
                        // null members.
                        if (code != 200 || result == null) {
                            callback.onResult(false, null);
                            return;
                        }
                        List<RoomUser> users = new ArrayList<>();
                        for (ChatRoomMember member : result) {
                            users.add(toRoomUser(member));
                        }
                        callback.onResult(true, users);
                    }
                });
    }

    /** The room's view of an IM member: role from the member type, flags as the IM room keeps them. */
    public static RoomUser toRoomUser(ChatRoomMember member) {
        RoomUser user = new RoomUser(member.getAccount(), member.getNick());
        user.headImg = member.getAvatar();
        user.roomId = member.getRoomId();
        MemberType type = member.getMemberType();
        // Other member types, such as NORMAL, leave role at the value RoomUser itself gives it.
        if (type == MemberType.CREATOR) {
            user.role = RoomUser.RoleType.CREATOR.value;
        } else if (type == MemberType.ADMIN) {
            user.role = RoomUser.RoleType.ADMIN.value;
        } else if (type == MemberType.LIMITED) {
            user.role = RoomUser.RoleType.LIMITED.value;
        } else if (type == MemberType.GUEST) {
            user.role = RoomUser.RoleType.GUEST.value;
        }
        user.isMuted = member.isMuted();
        user.isTempMuted = member.isTempMuted();
        Map<String, Object> ext = member.getExtension();
        if (ext != null) {
            // String.valueOf turns a missing value into "null", which counts as not verified; both
            // the text "1" and an integer 1 count as verified.
            user.liveVerified = "1".equals(String.valueOf(ext.get("liveVerified")));
            user.anonymousId = (String) ext.get("anonymousId");
            user.anonymousNickName = (String) ext.get("anonymousNickName");
            user.anonymousHeadImg = (String) ext.get("anonymousHeadImg");
        }
        return user;
    }

    private void putAll(String roomId, List<RoomUser> users) {
        LinkedHashMap<String, RoomUser> map = members.get(roomId);
        if (map == null) {
            map = new LinkedHashMap<>();
            members.put(roomId, map);
        }
        for (RoomUser user : users) {
            // A repeated user id replaces the stored record but keeps its first position in the
            // order.
            map.put(user.userId, user);
        }
    }

    /** A member joined or changed: stored, and the listeners told. */
    public void upsertMember(String roomId, RoomUser user) {
        if (roomId == null || user == null || user.userId == null) return;
        // Read before storing, so old tells a replaced record apart from a new one.
        RoomUser old = getMember(roomId, user.userId);
        List<RoomUser> one = new ArrayList<>();
        one.add(user);
        putAll(roomId, one);
        for (RoomMemberListener listener : new ArrayList<>(listeners)) {
            // Each listener gets onMemberUpdated only for a replaced record, then upsertMember
            // every time.
            if (old != null) listener.onMemberUpdated(user);
            listener.upsertMember(user);
        }
    }

    public void removeMember(String roomId, String userId) {
        Map<String, RoomUser> map = getMembers(roomId);
        // Null when the room, the user id or the member is unknown.
        RoomUser removed = map == null || userId == null ? null : map.remove(userId);
        for (RoomMemberListener listener : new ArrayList<>(listeners)) {
            // Listeners are called even when nothing was removed, and then get null.
            listener.onMemberRemoved(removed);
        }
    }

    public void addMutedMember(String roomId, RoomUser user) {
        if (roomId == null || user == null) return;
        LinkedHashMap<String, RoomUser> map = muted.get(roomId);
        if (map == null) {
            map = new LinkedHashMap<>();
            muted.put(roomId, map);
        }
        // Replaces any earlier muted record for the same user id.
        map.put(user.userId, user);
        notifyChanged(user);
    }

    public void removeMutedMember(String roomId, String userId) {
        Map<String, RoomUser> map = roomId == null ? null : muted.get(roomId);
        // A user id that was never muted changes nothing and notifies no one.
        RoomUser user = map == null ? null : map.remove(userId);
        if (user != null) notifyChanged(user);
    }

    private void notifyChanged(RoomUser user) {
        for (RoomMemberListener listener : new ArrayList<>(listeners)) {
            listener.onMemberChanged(user);
        }
    }

    /** Forgets the room's members. */
    public void clear(String roomId) {
        if (roomId == null) return;
        members.remove(roomId);
        muted.remove(roomId);
    }
}
