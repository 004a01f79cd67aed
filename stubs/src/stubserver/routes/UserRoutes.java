// Stand-in for the app's backend (HTTP API), which can't be had: UserRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * Users: the data file's "users" map, keyed by user id
 */
public class UserRoutes {

    public static void register(StubServer server) {
        // A user's profile: options.userId, else the caller's own (common.userId)
        server.route("user/info", (options, common) -> {
            String userId = options.getString("userId") != null ? options.getString("userId") : common.getString("userId");
            JSONObject user = server.state().getJSONObject("users").getJSONObject(userId);
            if (user == null) throw new StubServer.ApiError(1001, "用户不存在");
            return user;
        });
    }
}
