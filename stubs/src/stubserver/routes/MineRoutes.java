// Stand-in for the app's backend (HTTP API), which can't be had: MineRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The Mine tab: each user's app-init (counts, badges, dress, server entries) and membership
 */
public class MineRoutes {

    public static void register(StubServer server) {
        // The caller's app-init, from the data file's "appInit" map
        server.route("app/init", (options, common) -> {
            JSONObject init = server.state().getJSONObject("appInit").getJSONObject(common.getString("userId"));
            if (init == null) return new JSONObject();
            // the member centre answers this server's absolute address, as the real backend's does
            init = (JSONObject) init.clone();
            init.put("memberCenterUrl", server.baseUrl() + init.getString("memberCenterUrl"));
            return init;
        });
        // The caller's membership: a trial member may look at who viewed them
        server.route("user/member", (options, common) -> {
            JSONObject user = server.state().getJSONObject("users").getJSONObject(common.getString("userId"));
            if (user == null) throw new StubServer.ApiError(1001, "用户不存在");
            JSONObject member = new JSONObject();
            member.put("isTrial", user.getString("isTrial"));
            return member;
        });
    }
}
