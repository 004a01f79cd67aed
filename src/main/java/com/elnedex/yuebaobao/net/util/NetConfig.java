/*
 * Keeps the application context in a static field for the network layer; getContext returns null
 * until init runs.
 */
package com.elnedex.yuebaobao.net.util;

import android.content.Context;

/**
 * 网络层配置：保存应用的 Context，应用启动时 init 一次（请求实体构造前）
 */
public class NetConfig {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
