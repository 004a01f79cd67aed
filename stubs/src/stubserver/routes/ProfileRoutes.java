// Stand-in for the app's backend (HTTP API), which can't be had: ProfileRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import stubserver.StubServer;

/**
 * Profile cards, follows (a user's "follows" in "users") and newcomer packages ("newPackages" by user id).
 */
public class ProfileRoutes {

    public static void register(StubServer server) {
        // A user's card for the caller; anonymousId while the user is in a room
        server.route("chatRoom/chatInfo", (options, common) -> {
            String userId = options.getString("userId");
            JSONObject users = server.state().getJSONObject("users");
            ChatRoomMember member = null;
            for (String roomId : server.state().getJSONObject("rooms").keySet()) {
                ChatRoomMember m = StubIMServer.get().getMember(roomId, userId);
                if (m != null && m.isOnline()) member = m;
            }
            if (member == null && !users.containsKey(userId)) throw new StubServer.ApiError(1001, "用户不存在");
            JSONObject card = new JSONObject();
            if (member != null) card.fluentPut("nickName", member.getNick()).put("anonymousId", "a" + userId);
            if (users.containsKey(userId)) card.putAll(users.getJSONObject(userId));
            card.put("isAttention", follows(users.getJSONObject(common.getString("userId"))).contains(userId) ? "1" : "0");
            return card;
        });
        // The caller follows the user
        server.route("user/attention", (options, common) -> {
            JSONObject me = server.state().getJSONObject("users").getJSONObject(common.getString("userId"));
            JSONArray follows = follows(me);
            if (!follows.contains(options.getString("userId"))) follows.add(options.getString("userId"));
            me.put("follows", follows);
            return new JSONObject().fluentPut("isAttention", "1");
        });
        // The caller's package while unclaimed
        server.route("user/newPackage", (options, common) -> {
            JSONObject pack = pack(server, common);
            return pack == null || pack.getBooleanValue("received") ? new JSONObject() : pack;
        });
        // Claims the package offered, once
        server.route("user/receiveNewPackage", (options, common) -> {
            JSONObject pack = pack(server, common);
            if (pack == null || !pack.getString("rewardId").equals(options.getString("rewardId"))) throw new StubServer.ApiError(3001, "奖励不存在");
            if (pack.getBooleanValue("received")) throw new StubServer.ApiError(3002, "奖励已领取");
            pack.put("received", true);
            return new JSONObject().fluentPut("dressUpHorseId", pack.getString("dressUpHorseId"));
        });
    }

    private static JSONArray follows(JSONObject user) {
        JSONArray list = user == null ? null : user.getJSONArray("follows");
        return list != null ? list : new JSONArray();
    }

    private static JSONObject pack(StubServer server, JSONObject common) {
        JSONObject packs = server.state().getJSONObject("newPackages");
        return packs == null ? null : packs.getJSONObject(common.getString("userId"));
    }
}
