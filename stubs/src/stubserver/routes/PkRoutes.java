// Stand-in for the app's backend (HTTP API), which can't be had: PkRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Room PKs: the PK durations ("pkTimeConfig") and the owner's invites, stored under "pkInvites".
 */
public class PkRoutes {

    public static void register(StubServer server) {
        server.route("chatRoom/pk/config", (options, common) -> {
            JSONObject data = new JSONObject();
            data.put("pkTimeConfig", server.state().getJSONArray("pkTimeConfig"));
            return data;
        });
        // Two different members and a configured duration; neither may be in an open invite of the room
        server.route("chatRoom/pk/invite", (options, common) -> {
            String roomId = options.getString("roomId");
            String from = options.getString("fromUserId");
            String to = options.getString("toUserId");
            if (roomId == null || roomId.isEmpty()) throw new StubServer.ApiError(2001, "房间不存在");
            if (from == null || to == null || from.equals(to)) throw new StubServer.ApiError(2002, "请选择两位不同的PK对象");
            long time = options.getLongValue("time");
            boolean known = false;
            for (Object c : server.state().getJSONArray("pkTimeConfig")) known |= ((JSONObject) c).getLongValue("time") == time;
            if (!known) throw new StubServer.ApiError(2003, "PK时长无效");
            JSONArray invites = server.state().getJSONArray("pkInvites");
            for (Object o : invites) {
                JSONObject pk = (JSONObject) o;
                String a = pk.getString("fromUserId"), b = pk.getString("toUserId");
                if (roomId.equals(pk.getString("roomId")) && (from.equals(a) || from.equals(b) || to.equals(a) || to.equals(b)))
                    throw new StubServer.ApiError(2004, "对方已在PK中");
            }
            JSONObject invite = new JSONObject();
            invite.put("id", "pk" + (invites.size() + 1));
            invite.put("roomId", roomId);
            invite.put("fromUserId", from);
            invite.put("toUserId", to);
            invite.put("time", time);
            invite.put("inviterId", common.getString("userId"));
            invites.add(invite);
            return invite;
        });
    }
}
