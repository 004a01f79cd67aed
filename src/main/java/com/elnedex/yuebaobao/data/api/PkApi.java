/*
 * PK endpoints that read the PK configuration and send a PK invitation between two users of a
 * room, both posted through HttpClient.
 */
package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.BaseResponseEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespPKConfig;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class PkApi {

    public static Observable<RespPKConfig> getPkConfig() {
        // Posts an empty map; the answer is parsed into RespPKConfig.
        return HttpClient.post("chatRoom/pk/config", new HashMap<String, Object>(), RespPKConfig.class);
    }

    /**
     * Invites fromUserId and toUserId of the room to a PK of time seconds.
     */
    public static Observable<BaseResponseEntity> invitePk(String roomId, String fromUserId, String toUserId, long time) {
        Map<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("fromUserId", fromUserId);
        req.put("toUserId", toUserId);
        // time is sent as a long, in the seconds the caller passes.
        req.put("time", time);
        return HttpClient.post("chatRoom/pk/invite", req, BaseResponseEntity.class);
    }
}
