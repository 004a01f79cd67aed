/*
 * Backpack endpoints for a paged prop list and for using one prop. Each posts a map of options
 * through HttpClient and returns an Observable of the parsed answer.
 */
package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class BackpackApi {

    /**
     * A page of the signed-in user's backpack: props of the type ("" = all) from offset.
     */
    public static Observable<RespBackpackV2> getBackpack(String typeId, int offset, int pageSize) {
        Map<String, Object> options = new HashMap<>();
        options.put("typeId", typeId);
        options.put("offset", offset);
        // All three paging fields are always sent, even when typeId is empty.
        options.put("pageSize", pageSize);
        return HttpClient.post("backpack/list", options, RespBackpackV2.class);
    }

    /**
     * Uses one of the prop; answers the prop with the count left.
     */
    public static Observable<RespBackpackV2.Prop> useProp(String id) {
        Map<String, Object> options = new HashMap<>();
        options.put("id", id);
        // The answer is parsed as a single Prop rather than as the whole backpack.
        return HttpClient.post("backpack/use", options, RespBackpackV2.Prop.class);
    }
}
