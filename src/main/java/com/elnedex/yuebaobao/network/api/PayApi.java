/*
 * Builds the payment requests: fetching member open info and creating a recharge order, both sent
 * as Map options.
 */
package com.elnedex.yuebaobao.network.api;

import com.elnedex.yuebaobao.net.bean.resp.RespMemberOpenInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespRecharge;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class PayApi {

    public static Observable<RespMemberOpenInfo> getMemberOpenInfo() {
        // An empty map still takes the Map path, so the body carries the common block with empty
        // options.
        return HttpClient.post("pay/memberOpenInfo", new HashMap<String, Object>(), RespMemberOpenInfo.class);
    }

    public static Observable<RespRecharge> createRecharge(String driverId, String feeId, String terminalId) {
        return createRechargeWithExtra(driverId, feeId, terminalId, null);
    }

    public static Observable<RespRecharge> createRechargeWithExtra(String driverId, String feeId, String terminalId, String extra) {
        Map<String, Object> options = new HashMap<>();
        options.put("driverId", driverId);
        options.put("feeId", feeId);
        options.put("terminalId", terminalId);
        // A null extra is kept in the map. With default settings, fastjson leaves null map values
        // out of the JSON.
        options.put("extra", extra);
        return HttpClient.post("pay/createRecharge", options, RespRecharge.class);
    }
}
