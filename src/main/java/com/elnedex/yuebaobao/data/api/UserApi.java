/*
 * User endpoints for profiles, follows and the newcomer package. Each posts its fields through
 * HttpClient and returns an Observable of the parsed answer.
 */
package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.req.ReqNewPackage;
import com.elnedex.yuebaobao.net.bean.resp.RespChatInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespNewPackage;
import com.elnedex.yuebaobao.net.bean.resp.RespReceiveNewPackage;
import com.elnedex.yuebaobao.net.bean.resp.RespUserInfo;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class UserApi {

    /**
     * Full profile of any user by id, parsed into RespUserInfo.
     */
    public static Observable<RespUserInfo> getUserInfo(String userId) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", userId);
        return HttpClient.post("user/info", options, RespUserInfo.class);
    }

    /** The caller follows the user; the answer carries isAttention. */
    public static Observable<RespChatInfo> attention(String userId) {
        Map<String, Object> options = new HashMap<>();
        options.put("userId", userId);
        // Parsed as RespChatInfo, the same type as the room's profile card.
        return HttpClient.post("user/attention", options, RespChatInfo.class);
    }

    /** The caller's newcomer package; no rewardId when there is none. */
    public static Observable<RespNewPackage> getNewPackage() {
        // The body is a ReqNewPackage object instead of a map of options.
        return HttpClient.post("user/newPackage", new ReqNewPackage(), RespNewPackage.class);
    }

    /** Claims the newcomer package's reward. */
    public static Observable<RespReceiveNewPackage> receiveNewPackage(String rewardId) {
        Map<String, Object> req = new HashMap<>();
        // Takes the rewardId from getNewPackage's answer.
        req.put("rewardId", rewardId);
        return HttpClient.post("user/receiveNewPackage", req, RespReceiveNewPackage.class);
    }
}
