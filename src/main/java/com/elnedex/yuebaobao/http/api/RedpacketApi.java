package com.elnedex.yuebaobao.http.api;

import com.elnedex.yuebaobao.net.bean.resp.RespDiamondRedpacketListEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespRedpacketDetail;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The backend's red packet endpoints.
 */
public class RedpacketApi {

    public static Observable<RespDiamondRedpacketListEntity> getRedpacketList(String roomId) {
        Map<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        return HttpClient.post("redBag/list", req, RespDiamondRedpacketListEntity.class);
    }

    /** The packet as this user sees it; opening it the first time receives a share. */
    public static Observable<RespRedpacketDetail> getRedpacketDetail(String redBagId) {
        Map<String, Object> req = new HashMap<>();
        req.put("redBagId", redBagId);
        return HttpClient.post("redBag/detail", req, RespRedpacketDetail.class);
    }
}
