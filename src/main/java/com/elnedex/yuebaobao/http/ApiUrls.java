package com.elnedex.yuebaobao.http;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * 接口地址和 H5 页面地址。地址取自设置：系统属性 ybb.baseUrl，否则字符串资源 api_base_url
 */
public class ApiUrls {

    /** 接口根地址，以 "/" 结尾 */
    public static String getBaseUrl() {
        String url = System.getProperty("ybb.baseUrl");
        return url != null ? url : NetConfig.getContext().getString(R.string.api_base_url);
    }

    /** 漂流瓶页面，${userId} 由调用方替换 */
    public static String getCurrentBottle() {
        return getBaseUrl() + "h5/bottle?userId=${userId}";
    }

    /** 心动提醒页面 */
    public static String getHeartbeatReminder() {
        return getBaseUrl() + "h5/heartbeatReminder";
    }

    /** 动态评论页面 */
    public static String getDynamicComment() {
        return getBaseUrl() + "h5/dynamicComment";
    }

    /** 微信网页支付页面，${orderId} 由调用方替换，末尾拼接来源 */
    public static String getWeChatWebUrl() {
        return getBaseUrl() + "h5/wechatPay?orderId=${orderId}&from=";
    }

    /** 幸运大抽奖页面，${userId}、${roomId} 由调用方替换 */
    public static String getLuckyDraw() {
        return getBaseUrl() + "h5/luckyDraw?userId=${userId}&roomId=${roomId}";
    }

    /** 本应用不含的页面（个人资料、收入、设置等），按页面名取 H5 地址 */
    public static String getPageUrl(String page) {
        return getBaseUrl() + "h5/" + page;
    }

    /** 曲库页面 */
    public static String getSongLibrary() {
        return getBaseUrl() + "h5/songLibrary";
    }
}
