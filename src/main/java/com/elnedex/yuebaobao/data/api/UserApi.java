package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.RespReceiveNewPackage;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The backend's user endpoints.
 */
public class UserApi {

    /** Claims the newcomer package's reward. */
    public static Observable<RespReceiveNewPackage> receiveNewPackage(String rewardId) {
        Map<String, Object> req = new HashMap<>();
        req.put("rewardId", rewardId);
        return HttpClient.post("user/receiveNewPackage", req, RespReceiveNewPackage.class);
    }
}
