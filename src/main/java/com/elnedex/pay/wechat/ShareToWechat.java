/*
 * Builds a WeChat API handle for an activity, with the app id read from a string resource and
 * registered before the handle is returned.
 */
package com.elnedex.pay.wechat;

import android.app.Activity;

import com.elnedex.pay.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API, registered with the app id from the setting wechat_app_id.
 */
public class ShareToWechat {

    /**
     * One shared instance that holds no state, so every init call creates and registers a new
     * handle.
     */
    private static final ShareToWechat INSTANCE = new ShareToWechat();

    public static ShareToWechat getInstance() {
        return INSTANCE;
    }

    public IWXAPI init(Activity activity) {
        String appId = activity.getString(R.string.wechat_app_id);
        // Passing the application context rather than the activity ties the handle to the app's
        // lifetime.
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }
}
