/*
 * Wraps the backend's chat-room endpoints: each method builds a request map, posts it to its path
 * through HttpClient and returns an Observable of the response type. Object is used where the
 * answer's content is not read. Most bodies start from room(), so roomId is the first field, and
 * codes for source, type, action and liveType are passed through as given.
 */
package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomGiftList;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomParty;
import com.elnedex.yuebaobao.net.bean.resp.RespChatInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespGetApplyMicUserList;
import com.elnedex.yuebaobao.net.bean.resp.RespPkInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespPlaybackStates;
import com.elnedex.yuebaobao.net.bean.resp.RespServierMuteBean;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The backend's room endpoints. Each answer arrives on the main thread.
 */
public class RoomApi {

    /**
     * A new HashMap on each call, so callers can add fields without touching another request.
     */
    private static Map<String, Object> room(String roomId) {
        Map<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        return req;
    }

    /**
     * Entry data of a room; source says where the user came from (e.g. "8" the contacts'
     * recommendations, "14" a win banner).
     */
    public static Observable<RespChatRoomInCome> enterChatRoom(String roomId, String source) {
        Map<String, Object> req = room(roomId);
        // source stays a String even for numeric codes such as "8".
        req.put("source", source);
        return HttpClient.post("chatRoom/enterChatRoom", req, RespChatRoomInCome.class);
    }

    /** The room's props; the answer carries them in propList. */
    public static Observable<RespChatRoomInCome> getPropList(String roomId) {
        // Parsed into the entry response type, whose propList field holds the props.
        return HttpClient.post("chatRoom/propList", room(roomId), RespChatRoomInCome.class);
    }

    /** A user's profile card, as the caller sees it. */
    public static Observable<RespChatInfo> getChatInfo(String userId) {
        Map<String, Object> req = new HashMap<>();
        // Sent without a roomId; only the user id is in the body.
        req.put("userId", userId);
        return HttpClient.post("chatRoom/chatInfo", req, RespChatInfo.class);
    }

    public static Observable<RespPlaybackStates> getPlaybackStates(String roomId) {
        return HttpClient.post("chatRoom/playbackStates", room(roomId), RespPlaybackStates.class);
    }

    /** Activities shown in rooms of this type. */
    public static Observable<RespChatRoomParty> getChatRoomParty(String roomType) {
        Map<String, Object> req = new HashMap<>();
        // The body carries only the room type, not a room id.
        req.put("roomType", roomType);
        return HttpClient.post("chatRoom/partyList", req, RespChatRoomParty.class);
    }

    public static Observable<RespPkInfo> getPkInfo(String roomId) {
        return HttpClient.post("chatRoom/pkInfo", room(roomId), RespPkInfo.class);
    }

    public static Observable<RespGetApplyMicUserList> getApplyMicList(String roomId) {
        return HttpClient.post("chatRoom/applyMicList", room(roomId), RespGetApplyMicUserList.class);
    }

    /** Applies for a seat; type 2 is an application from the seat menu. */
    public static Observable<Object> applyMic(String roomId, int seat, int type) {
        Map<String, Object> req = room(roomId);
        // seat and type are sent as integers.
        req.put("seat", seat);
        req.put("type", type);
        return HttpClient.post("chatRoom/applyMic", req, Object.class);
    }

    /** A seat change the backend keeps: "up" / "down" for the caller, "lock" / "unlock" by a manager. */
    public static Observable<Object> changeSeat(String roomId, int seat, String action) {
        Map<String, Object> req = room(roomId);
        req.put("seat", seat);
        // action is passed through unchecked, so the caller must use one of the four strings.
        req.put("action", action);
        return HttpClient.post("chatRoom/seat", req, Object.class);
    }

    /** Invites a member to go live; liveType 5 invites to a host mic. */
    public static Observable<Object> inviteLive(String roomId, String userId, int liveType) {
        Map<String, Object> req = room(roomId);
        req.put("userId", userId);
        // liveType is sent as an integer, and values other than 5 are passed through unchanged.
        req.put("liveType", liveType);
        return HttpClient.post("chatRoom/inviteLive", req, Object.class);
    }

    public static Observable<Object> inviteMic(String roomId, String userId) {
        Map<String, Object> req = room(roomId);
        req.put("userId", userId);
        // Unlike inviteLive, no liveType is sent.
        return HttpClient.post("chatRoom/inviteMic", req, Object.class);
    }

    /** type "1" mutes, "2" unmutes. */
    public static Observable<RespServierMuteBean> setMute(String roomId, String userId, String type) {
        Map<String, Object> req = room(roomId);
        req.put("userId", userId);
        // type stays a String, "1" or "2", not a boolean.
        req.put("type", type);
        return HttpClient.post("chatRoom/setMute", req, RespServierMuteBean.class);
    }

    /** Makes a member an admin or not; seat is theirs when on a mic. */
    public static Observable<Object> setAdmin(String roomId, String userId, boolean isAdmin, String seat) {
        Map<String, Object> req = room(roomId);
        req.put("userId", userId);
        // The boolean is sent as the string "1" or "0".
        req.put("isAdmin", isAdmin ? "1" : "0");
        // seat may be null for a member not on a mic; the map then holds a null value.
        req.put("seat", seat);
        return HttpClient.post("chatRoom/setAdmin", req, Object.class);
    }

    /** Tells the backend a member was kicked out of the room; the request is sent at once. */
    public static void notifyKicked(io.reactivex.Observer<Object> observer, String roomId, String userId) {
        Map<String, Object> req = room(roomId);
        req.put("userId", userId);
        // Subscribing here starts the request; both the result and any error are discarded.
        HttpClient.post("chatRoom/kicked", req, Object.class).subscribe(o -> { }, e -> { });
    }

    /** The room's gift ranking; type 1 钻石, 2 积分. */
    public static Observable<RespChatRoomGiftList> getRoomGiftList(String roomId, int type) {
        // Builds the map itself rather than through room(), with the same roomId field.
        Map<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("type", type);
        return HttpClient.post("chatRoom/giftRank", req, RespChatRoomGiftList.class);
    }
}
