// Stand-in for the app's backend (HTTP API), which can't be had: PayRoutes.
package stubserver.routes;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/**
 * Recharge: the offers and payment channels (data file's "pay.memberOpenInfo"), orders stored in "pay.orders"
 * (a new order is unpaid, status "0"), and the caller's paid orders as history, newest first, paged by offset.
 */
public class PayRoutes {

    public static void register(StubServer server) {
        JSONObject pay = server.state().getJSONObject("pay");
        server.route("pay/memberOpenInfo", (options, common) -> pay.getJSONObject("memberOpenInfo"));
        server.route("pay/createRecharge", (options, common) -> {
            JSONObject fee = find(pay.getJSONObject("memberOpenInfo").getJSONArray("feeList"), "feeId", options.getString("feeId"));
            if (fee == null) throw new StubServer.ApiError(2001, "套餐不存在");
            String driverId = options.getString("driverId");
            if (find(pay.getJSONObject("memberOpenInfo").getJSONArray("driverList"), "driverId", driverId) == null) {
                throw new StubServer.ApiError(2002, "不支持的支付方式");
            }
            JSONArray orders = pay.getJSONArray("orders");
            String orderId = String.format("YBB%05d", orders.size() + 1);
            JSONObject order = new JSONObject();
            order.put("orderId", orderId);
            order.put("userId", common.getString("userId"));
            order.put("driverId", driverId);
            order.put("feeId", fee.getString("feeId"));
            order.put("type", fee.getString("type"));
            order.put("title", fee.getString("title"));
            order.put("money", fee.getString("price"));
            order.put("terminalId", options.getString("terminalId"));
            order.put("extra", options.getString("extra"));
            order.put("status", "0");
            order.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            orders.add(order);
            JSONObject data = new JSONObject();
            if ("aliMember".equals(driverId)) {
                // This order string is unsigned in this stub; the order string Alipay's app SDK
                // takes also carries the app id and a signature over its fields.
                data.put("payStr", "out_trade_no=" + orderId + "&total_amount=" + fee.getString("price") + "&subject=" + fee.getString("title"));
            } else {
                data.put("appid", "wx0ybb0000000000");
                data.put("partnerid", "1900000109");
                data.put("prepayid", "wx" + orderId);
                data.put("noncestr", Integer.toHexString(orderId.hashCode()));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("package", "Sign=WXPay");
                // The prepay id and sign are made up here, whereas WeChat Pay issues the prepay id
                // and the sign is computed over the sorted parameters with the merchant key, so
                // the WeChat SDK cannot complete a payment with these values.
                data.put("sign", Integer.toHexString(data.toJSONString().hashCode()).toUpperCase());
            }
            JSONObject resp = new JSONObject();
            resp.put("driverId", driverId);
            resp.put("orderId", orderId);
            resp.put("data", data);
            return resp;
        });
        server.route("gift/rechargeList", (options, common) -> history(server, options, common, 10));
        server.route("gift/rechargeListMore", (options, common) -> history(server, options, common, 20));
    }

    /** The caller's paid orders of options.queryType (empty: all types) from options.offset, pageSize rows */
    private static JSONObject history(StubServer server, JSONObject options, JSONObject common, int pageSize) {
        String userId = common.getString("userId");
        if (!server.state().getJSONObject("users").containsKey(userId)) throw new StubServer.ApiError(1001, "用户不存在");
        String queryType = options.getString("queryType");
        JSONArray orders = server.state().getJSONObject("pay").getJSONArray("orders");
        JSONArray rows = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.getJSONObject(i);
            if (userId.equals(o.getString("userId")) && "1".equals(o.getString("status"))
                    && (queryType == null || queryType.isEmpty() || queryType.equals(o.getString("type")))) {
                rows.add(o);
            }
        }
        int offset = Math.min(options.getIntValue("offset"), rows.size());
        JSONObject page = new JSONObject();
        page.put("rowStart", offset);
        page.put("rechargeList", rows.subList(offset, Math.min(offset + pageSize, rows.size())));
        return page;
    }

    private static JSONObject find(JSONArray list, String key, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) return list.getJSONObject(i);
        }
        return null;
    }
}
