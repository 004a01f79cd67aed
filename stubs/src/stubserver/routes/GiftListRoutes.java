// Stand-in for the app's backend (HTTP API), which can't be had: GiftListRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer;

/**
 * A room's gift lists: the gifts it received (data key "roomGifts", per room id), of one type
 * (1 钻石, 2 积分), with their totals, highest first
 */
public class GiftListRoutes {

    public static void register(StubServer server) {
        server.route("chatRoom/giftRank", (options, common) -> {
            JSONArray received = server.state().getJSONObject("roomGifts").getJSONArray(options.getString("roomId"));
            List<JSONObject> list = new ArrayList<>();
            for (int i = 0; received != null && i < received.size(); i++) {
                JSONObject gift = received.getJSONObject(i);
                if (gift.getIntValue("type") != options.getIntValue("type")) continue;
                JSONObject row = new JSONObject();
                row.put("giftId", gift.getString("giftId"));
                row.put("giftName", gift.getString("giftName"));
                row.put("giftImage", gift.getString("giftImage"));
                row.put("giftNum", gift.getIntValue("giftNum"));
                row.put("totalValue", gift.getLongValue("giftNum") * gift.getLongValue("price"));
                list.add(row);
            }
            list.sort(Comparator.comparingLong((JSONObject g) -> g.getLongValue("totalValue")).reversed());
            JSONObject data = new JSONObject();
            data.put("giftList", list);
            return data;
        });
    }
}
