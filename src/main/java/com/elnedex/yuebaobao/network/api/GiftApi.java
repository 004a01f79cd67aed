/*
 * Fetches pages of recharge history. Both calls send offset and queryType as a Map, so HttpClient
 * wraps them under options next to the common block.
 */
package com.elnedex.yuebaobao.network.api;

import com.elnedex.yuebaobao.net.bean.resp.RespRechargeHistory;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class GiftApi {

    public static Observable<RespRechargeHistory> getRechargeList(int offset, String queryType) {
        return HttpClient.post("gift/rechargeList", pageOptions(offset, queryType), RespRechargeHistory.class);
    }

    /** Same records as getRechargeList, in longer pages */
    public static Observable<RespRechargeHistory> getRechargeListMore(int offset, String queryType) {
        return HttpClient.post("gift/rechargeListMore", pageOptions(offset, queryType), RespRechargeHistory.class);
    }

    /**
     * A new map is made for each call, so two requests in flight never share or change each
     * other's options.
     */
    private static Map<String, Object> pageOptions(int offset, String queryType) {
        Map<String, Object> options = new HashMap<>();
        options.put("offset", offset);
        options.put("queryType", queryType);
        return options;
    }
}
