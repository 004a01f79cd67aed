/*
 * Base class for request bodies: each request carries a common block of identity, app and device
 * fields, filled by helper calls every time a request object is constructed. Subclasses add their
 * own options object beside it. token starts empty rather than null.
 */
package com.elnedex.yuebaobao.net.bean.req;

import com.elnedex.yuebaobao.f.DeviceIdUtil;
import com.elnedex.yuebaobao.i.ActivityUtil;
import com.elnedex.yuebaobao.net.util.NetConfig;
import com.elnedex.yuebaobao.net.util.NetworkUtil;

/**
 * 请求基类
 */

public class BaseReqEntity {
    public CommonInfo common = new CommonInfo();

    public static class CommonInfo {

        public String token = "";
        public String userId = DeviceIdUtil.getUserId();
        public String appVersion = ActivityUtil.getAppVersion();
        public String deviceGroupId = "android";
        public String channelId = ActivityUtil.getChannelId(null);
        /**
         * The platform API level as a decimal string, for example "30".
         */
        public String systemVersion = android.os.Build.VERSION.SDK_INT + "";
        public String projectId = ActivityUtil.getProjectId();
        public DeviceInfo device = new DeviceInfo();
    }



    public static class DeviceInfo {
        public String mac = NetworkUtil.getMacAddress(NetConfig.getContext());

        public String deviceId = DeviceIdUtil.getDeviceId();

        /**
         * Manufacturer and model joined by an underscore, so every device of the same model sends
         * the same value.
         */
        public String udid = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
    }
}
