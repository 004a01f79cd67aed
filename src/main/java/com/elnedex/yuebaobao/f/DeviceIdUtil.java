package com.elnedex.yuebaobao.f;

import android.provider.Settings;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.net.util.NetConfig;

public class DeviceIdUtil {

    public static String getUserId() {
        return AppConfig.getUserId();
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(NetConfig.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
