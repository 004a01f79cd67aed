// Stand-in for the app's backend (HTTP API), which can't be had: RoomActivityRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer;

/**
 * The room's activity column: diamond red packets ("redBags", by room id; each packet's "shares" are the
 * amounts still to be taken, "received" who took how much) and party activities ("parties", by room type).
 */
public class RoomActivityRoutes {

    public static void register(StubServer server) {
        // The room's packets with shares left; new ones are those the caller has not opened
        server.route("redBag/list", (options, common) -> {
            String userId = common.getString("userId");
            JSONArray list = new JSONArray();
            int fresh = 0;
            JSONArray bags = server.state().getJSONObject("redBags").getJSONArray(options.getString("roomId"));
            for (Object o : bags == null ? new JSONArray() : bags) {
                JSONObject bag = (JSONObject) o;
                if (bag.getJSONArray("shares").isEmpty()) continue;
                list.add(bag);
                if (!bag.getJSONObject("received").containsKey(userId)) fresh++;
            }
            JSONObject resp = new JSONObject();
            resp.put("newRedBagNum", fresh);
            resp.put("redBagList", list);
            return resp;
        });
        // The packet for the caller: opening it the first time takes the next share, if any is left
        server.route("redBag/detail", (options, common) -> {
            String userId = common.getString("userId");
            String id = options.getString("redBagId");
            for (Object list : server.state().getJSONObject("redBags").values()) {
                for (Object o : (JSONArray) list) {
                    JSONObject bag = (JSONObject) o;
                    if (!bag.getString("redBagId").equals(id)) continue;
                    JSONObject received = bag.getJSONObject("received");
                    JSONArray shares = bag.getJSONArray("shares");
                    if (!received.containsKey(userId) && !shares.isEmpty()) received.put(userId, shares.remove(0));
                    JSONObject resp = new JSONObject();
                    resp.put("redBagId", id);
                    resp.put("nickName", bag.getString("nickName"));
                    resp.put("selfReceiveMoney", received.getIntValue(userId));
                    return resp;
                }
            }
            throw new StubServer.ApiError(3001, "红包不存在");
        });
        server.route("chatRoom/partyList", (options, common) -> {
            JSONObject resp = new JSONObject();
            JSONArray parties = server.state().getJSONObject("parties").getJSONArray(options.getString("roomType"));
            resp.put("chatroomActivityInfo", parties == null ? new JSONArray() : parties);
            return resp;
        });
    }
}
