package com.elnedex.yuebaobao.app;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * Sets up what the app reads from its start: the network layer's context (and with it the
 * settings: the backend's address and the signed-in account) and the image loader.
 */
public class YbbApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetConfig.init(this);
        Glide.get(this);
    }
}
