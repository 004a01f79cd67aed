package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomGiftList;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class RoomApi {

    // ---- gift list (GiftListActivity) ----

    /** The room's gift ranking; type 1 钻石, 2 积分. */
    public static Observable<RespChatRoomGiftList> getRoomGiftList(String roomId, int type) {
        Map<String, Object> req = new HashMap<>();
        req.put("roomId", roomId);
        req.put("type", type);
        return HttpClient.post("chatRoom/giftRank", req, RespChatRoomGiftList.class);
    }
    // ---- end gift list ----
}
