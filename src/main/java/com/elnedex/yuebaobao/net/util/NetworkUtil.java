/*
 * Finds a network interface's hardware address and formats it as text.
 */
package com.elnedex.yuebaobao.net.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络相关工具
 */
public class NetworkUtil {

    /**
     * 本机网卡的 MAC 地址（优先 wlan0），如 "3c:a0:67:1f:00:2b"；取不到时返回 ""
     */
    public static String getMacAddress(Context context) {
        String mac = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                if (hw == null || hw.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                // Each byte becomes two lowercase hex digits joined by colons; %02x prints a
                // negative byte unsigned, so 0xA0 gives a0.
                for (byte b : hw) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                if ("wlan0".equals(ni.getName())) return sb.toString();
                // Without wlan0, the first interface that has an address wins. Any exception ends
                // the scan and returns what was found so far.
                if (mac.isEmpty()) mac = sb.toString();
            }
        } catch (Exception ignored) {
            // 无权限或无网卡：视为未知
        }
        return mac;
    }
}
