// Stand-in for the app's backend (HTTP API), which can't be had: RoomRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import stubserver.StubServer;

/**
 * Chat rooms: the data file's "rooms" map, keyed by room id. Asking for a room's entry data opens
 * its IM chat room as the app's own server does: the owner as creator, the admins, and the members
 * listed as online entered.
 */
public class RoomRoutes {

    public static void register(StubServer server) {
        // Entry data of a room for the caller: the room, its guide texts, the caller's standing, its props
        server.route("chatRoom/enterChatRoom", (options, common) -> {
            String userId = common.getString("userId");
            JSONObject room = room(server, options.getString("roomId"));
            if ("1".equals(room.getString("closed"))) return new JSONObject(); // a closed room has no chatRoomInfo
            openImRoom(room);
            JSONObject info = new JSONObject();
            for (String key : room.keySet()) {
                if (!key.equals("invitation") && !key.equals("lottery") && !key.equals("config") && !key.equals("members")
                        && !key.equals("props") && !key.equals("admins") && !key.equals("black") && !key.equals("applyMic")
                        && !key.equals("pkList") && !key.equals("playback") && !key.equals("invites") && !key.equals("muted")
                        && !key.equals("kicked")) {
                    info.put(key, room.get(key));
                }
            }
            JSONObject resp = new JSONObject();
            resp.put("chatRoomInfo", info);
            resp.put("chatRoomInvitationFriendConfigBean", room.getJSONObject("invitation"));
            resp.put("chatRoomSendLotteryTicketBean", room.getJSONObject("lottery"));
            resp.put("config", room.getJSONObject("config"));
            resp.put("roomType", room.getIntValue("roomType"));
            resp.put("token", "token-" + room.getString("roomId") + "-" + userId);
            resp.put("chatRoomOpenTime", room.getString("openTime"));
            resp.put("isBlack", list(room, "black").contains(userId) ? "1" : "0");
            resp.put("propList", room.getJSONArray("props"));
            resp.put("showTxt", room.getString("showTxt"));
            // A newcomer's red pack: the time until it comes
            Long newcomer = profile(server, userId).getLong("newcomerRedBagTime");
            if (newcomer != null) resp.put("redBagTimeInfoMap", JSONObject.parseObject("{\"redBagTimeInfo\":{\"time\":" + newcomer + "}}"));
            if (room.getIntValue("roomType") == 25) {
                resp.put("anonymousId", "a" + userId);
                resp.put("anonymousNickName", "神秘人" + userId.substring(Math.max(0, userId.length() - 2)));
                resp.put("anonymousHeadImg", "");
            }
            return resp;
        });
        // The room's props (the creator's gift props come from here)
        server.route("chatRoom/propList", (options, common) -> {
            JSONObject resp = new JSONObject();
            resp.put("propList", room(server, options.getString("roomId")).getJSONArray("props"));
            return resp;
        });
        // The background music the room plays
        server.route("chatRoom/playbackStates", (options, common) -> {
            JSONObject playback = room(server, options.getString("roomId")).getJSONObject("playback");
            return playback != null ? playback : new JSONObject();
        });
        // The PKs running in the room
        server.route("chatRoom/pkInfo", (options, common) -> {
            JSONObject resp = new JSONObject();
            resp.put("pkList", list(room(server, options.getString("roomId")), "pkList"));
            return resp;
        });
        // The caller applies for a seat; each user once
        server.route("chatRoom/applyMic", (options, common) -> {
            JSONObject room = room(server, options.getString("roomId"));
            JSONArray applies = list(room, "applyMic");
            String userId = common.getString("userId");
            for (Object o : applies) {
                if (userId.equals(((JSONObject) o).getString("userId"))) throw new StubServer.ApiError(2003, "您已申请过了");
            }
            JSONObject apply = new JSONObject();
            apply.put("userId", userId);
            apply.put("seat", options.getIntValue("seat"));
            apply.put("type", options.getIntValue("type"));
            applies.add(apply);
            return new JSONObject();
        });
        // Who applied for a seat, with their profiles
        server.route("chatRoom/applyMicList", (options, common) -> {
            JSONArray list = new JSONArray();
            for (Object o : list(room(server, options.getString("roomId")), "applyMic")) {
                JSONObject apply = (JSONObject) o;
                JSONObject user = profile(server, apply.getString("userId"));
                JSONObject entry = new JSONObject();
                entry.put("userId", apply.getString("userId"));
                entry.put("seat", apply.getIntValue("seat"));
                for (String key : new String[]{"nickName", "headImg", "sex", "age", "costLevel"}) entry.put(key, user.get(key));
                list.add(entry);
            }
            JSONObject resp = new JSONObject();
            resp.put("list", list);
            return resp;
        });
        // Invitations to go live (liveType) or onto a mic: recorded for the invited member
        server.route("chatRoom/inviteLive", (options, common) -> invite(server, options, common, options.getIntValue("liveType")));
        server.route("chatRoom/inviteMic", (options, common) -> invite(server, options, common, 0));
        // Mute ("1") or unmute ("2") a member
        server.route("chatRoom/setMute", (options, common) -> {
            JSONObject room = room(server, options.getString("roomId"));
            String userId = options.getString("userId");
            JSONArray muted = list(room, "muted");
            muted.remove(userId);
            if ("1".equals(options.getString("type"))) muted.add(userId);
            StubIMServer.get().setMuted(room.getString("roomId"), userId, muted.contains(userId));
            JSONObject resp = new JSONObject();
            resp.put("userId", userId);
            resp.put("isMuted", muted.contains(userId) ? "1" : "0");
            return resp;
        });
        // The owner makes a member an admin ("1") or not; the IM room follows
        server.route("chatRoom/setAdmin", (options, common) -> {
            JSONObject room = room(server, options.getString("roomId"));
            if (!common.getString("userId").equals(room.getString("managerUserId"))) throw new StubServer.ApiError(403, "权限不足");
            String userId = options.getString("userId");
            JSONArray admins = list(room, "admins");
            admins.remove(userId);
            boolean admin = "1".equals(options.getString("isAdmin"));
            if (admin) admins.add(userId);
            StubIMServer.get().setMemberType(room.getString("roomId"), userId, admin ? MemberType.ADMIN : MemberType.NORMAL);
            return new JSONObject();
        });
        // Seat changes, kept in seatsInfo: "up" / "down" by the caller, "lock" / "unlock" by the owner or an admin
        server.route("chatRoom/seat", (options, common) -> {
            JSONObject room = room(server, options.getString("roomId"));
            String userId = common.getString("userId");
            String action = options.getString("action");
            JSONArray seats = JSON.parseArray(room.getString("seatsInfo") == null ? "[]" : room.getString("seatsInfo"));
            JSONObject seat = null;
            for (Object o : seats) {
                if (((JSONObject) o).getIntValue("seatNum") == options.getIntValue("seat")) seat = (JSONObject) o;
            }
            if (seat == null) {
                seat = new JSONObject();
                seat.put("seatNum", options.getIntValue("seat"));
                seats.add(seat);
            }
            if (action.endsWith("lock")) {
                if (!userId.equals(room.getString("managerUserId")) && !list(room, "admins").contains(userId)) throw new StubServer.ApiError(403, "权限不足");
                seat.put("seatStateInt", action.equals("lock") ? 2 : 0);
            } else if (action.equals("up")) {
                if (seat.getIntValue("seatStateInt") == 2) throw new StubServer.ApiError(2005, "座位被锁");
                if (seat.getString("userId") != null && !userId.equals(seat.getString("userId"))) throw new StubServer.ApiError(2006, "该麦位已有人");
                for (Object o : seats) {
                    if (userId.equals(((JSONObject) o).getString("userId"))) free((JSONObject) o);
                }
                seat.put("seatStateInt", 1);
                seat.put("userId", userId);
                seat.put("nickName", profile(server, userId).getString("nickName"));
                seat.put("headImg", profile(server, userId).getString("headImg"));
            } else if (userId.equals(seat.getString("userId"))) {
                free(seat);
            }
            room.put("seatsInfo", seats.toJSONString());
            return new JSONObject();
        });
        // A member was kicked out of the room: their seat is freed
        server.route("chatRoom/kicked", (options, common) -> {
            JSONObject room = room(server, options.getString("roomId"));
            list(room, "kicked").add(options.getString("userId"));
            JSONArray seats = JSON.parseArray(room.getString("seatsInfo") == null ? "[]" : room.getString("seatsInfo"));
            for (Object o : seats) {
                if (options.getString("userId").equals(((JSONObject) o).getString("userId"))) free((JSONObject) o);
            }
            room.put("seatsInfo", seats.toJSONString());
            return new JSONObject();
        });
    }

    private static JSONObject invite(StubServer server, JSONObject options, JSONObject common, int liveType) {
        JSONObject room = room(server, options.getString("roomId"));
        String userId = options.getString("userId");
        if (StubIMServer.get().getMember(room.getString("roomId"), userId) == null) throw new StubServer.ApiError(2004, "该用户不在房间");
        JSONObject invite = new JSONObject();
        invite.put("userId", userId);
        invite.put("from", common.getString("userId"));
        invite.put("liveType", liveType);
        list(room, "invites").add(invite);
        return new JSONObject();
    }

    private static void free(JSONObject seat) {
        seat.remove("userId");
        seat.remove("nickName");
        seat.remove("headImg");
        seat.put("seatStateInt", 0);
    }

    static JSONObject room(StubServer server, String roomId) {
        JSONObject rooms = server.state().getJSONObject("rooms");
        JSONObject room = roomId == null ? null : rooms.getJSONObject(roomId);
        if (room == null) throw new StubServer.ApiError(2001, "聊天室不存在");
        return room;
    }

    static JSONArray list(JSONObject room, String key) {
        JSONArray list = room.getJSONArray(key);
        if (list == null) {
            list = new JSONArray();
            room.put(key, list);
        }
        return list;
    }

    private static JSONObject profile(StubServer server, String userId) {
        JSONObject user = server.state().getJSONObject("users").getJSONObject(userId);
        return user != null ? user : new JSONObject();
    }

    /** The IM room with its owner as creator, its admins, and its listed members online. */
    private static void openImRoom(JSONObject room) {
        StubIMServer im = StubIMServer.get();
        String roomId = room.getString("roomId");
        im.createRoom(roomId, room.getString("managerUserId"));
        for (Object admin : list(room, "admins")) {
            im.setMemberType(roomId, (String) admin, MemberType.ADMIN);
        }
        for (Object o : list(room, "members")) {
            JSONObject member = (JSONObject) o;
            ChatRoomMember known = im.getMember(roomId, member.getString("userId"));
            if (known == null || !known.isOnline()) {
                im.enterRoom(roomId, member.getString("userId"), member.getString("nickName"), member.getString("headImg"));
            }
        }
    }
}
