/*
 * Two wrappers that post an empty map to a backend path through HttpClient and return an
 * Observable of the parsed response type.
 */
package com.elnedex.yuebaobao.data.api;

import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.net.bean.resp.RespMember;
import com.elnedex.yuebaobao.net.util.HttpClient;

import java.util.HashMap;

import io.reactivex.Observable;

public class AppApi {

    /**
     * The signed-in user's app-init: counts, badges, dress and the server's entries.
     */
    public static Observable<RespAppInit> getAppInit() {
        return HttpClient.post("app/init", new HashMap<String, Object>(), RespAppInit.class);
    }

    /**
     * Membership data of the signed-in user; like getAppInit, it sends no parameters.
     */
    public static Observable<RespMember> getMember() {
        return HttpClient.post("user/member", new HashMap<String, Object>(), RespMember.class);
    }
}
