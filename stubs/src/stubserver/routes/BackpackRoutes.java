// Stand-in for the app's backend (HTTP API), which can't be had: BackpackRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The backpack: each user's identities and props (data file's "backpack"), paged and filtered by type; using a
 * prop takes one off its count, and a prop used up leaves the backpack
 */
public class BackpackRoutes {

    public static void register(StubServer server) {
        // Identities on the first page, then props of typeId ("" = all) from offset, at most pageSize
        server.route("backpack/list", (options, common) -> {
            JSONObject backpack = server.state().getJSONObject("backpack");
            String userId = common.getString("userId");
            String typeId = options.getString("typeId");
            int offset = options.getIntValue("offset");
            JSONArray props = new JSONArray();
            for (Object o : list(backpack, "props", userId)) {
                if (typeId == null || typeId.isEmpty() || typeId.equals(((JSONObject) o).getString("typeId"))) props.add(o);
            }
            JSONObject resp = new JSONObject();
            resp.put("identityList", offset == 0 ? list(backpack, "identities", userId) : new JSONArray());
            resp.put("propList", props.subList(Math.min(offset, props.size()), Math.min(offset + options.getIntValue("pageSize"), props.size())));
            // web recommendations answer this server's absolute address, as the real backend's do
            JSONArray recommends = new JSONArray();
            for (Object o : backpack.getJSONArray("recommends")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                if (item.getIntValue("skipType") == 1) item.put("content", server.baseUrl() + item.getString("content"));
                recommends.add(item);
            }
            resp.put("packgeBannerList", recommends);
            resp.put("propGiftTypeList", backpack.getJSONArray("propTypes"));
            return resp;
        });
        server.route("backpack/use", (options, common) -> {
            JSONArray props = list(server.state().getJSONObject("backpack"), "props", common.getString("userId"));
            for (int i = 0; i < props.size(); i++) {
                JSONObject prop = props.getJSONObject(i);
                if (prop.getString("id").equals(options.getString("id"))) {
                    prop.put("count", prop.getIntValue("count") - 1);
                    if (prop.getIntValue("count") <= 0) props.remove(i);
                    return prop;
                }
            }
            throw new StubServer.ApiError(2001, "道具不存在");
        });
    }

    private static JSONArray list(JSONObject backpack, String key, String userId) {
        JSONArray items = backpack.getJSONObject(key).getJSONArray(userId);
        return items != null ? items : new JSONArray();
    }
}
