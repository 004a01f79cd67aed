/*
 * Keeps on/off flags for the red dots, plus a footprint count, in the private "red_dot"
 * preferences file opened through NetConfig's context, so they last across screens and process
 * restarts. Every accessor reopens that file through prefs(), so NetConfig must have its context
 * before the first call. Each key is a fixed string tied to one entry, and an unset key reads as
 * false, or 0 for the count.
 */
package com.elnedex.yuebaobao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * The red dots of the Mine tab's entries, kept across screens and runs. Each setter that returns
 * a boolean tells whether the dot changed.
 */
public class RedDotManager {

    /**
     * One eager instance shared by all callers; it holds no fields of its own, since all state
     * lives in the preferences file.
     */
    private static final RedDotManager INSTANCE = new RedDotManager();

    public static RedDotManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return NetConfig.getContext().getSharedPreferences("red_dot", Context.MODE_PRIVATE);
    }

    private boolean get(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * The old value is read before the write, so the result compares against what was stored. For
     * example, with nothing stored, set("vip", true) returns true and a second set("vip", true)
     * returns false. The key is written even when unchanged, and apply updates the in-memory copy
     * at once, so a get right after sees the new value.
     */
    private boolean set(String key, boolean shown) {
        boolean changed = get(key) != shown;
        prefs().edit().putBoolean(key, shown).apply();
        return changed;
    }

    public boolean isBackpackDotShown() {
        return get("backpack");
    }

    public boolean setBackpackDotShown(boolean shown) {
        return set("backpack", shown);
    }

    public boolean isTaskDotShown() {
        return get("task");
    }

    public void setTaskDotShown(boolean shown) {
        set("task", shown);
    }

    public boolean isIncomeDotShown() {
        return get("income");
    }

    public void setIncomeDotShown(boolean shown) {
        set("income", shown);
    }

    public void setVipDotShown(boolean shown) {
        set("vip", shown);
    }

    public boolean setHeadImgDotShown(boolean shown) {
        return set("headImg", shown);
    }

    public boolean setStateDotShown(boolean shown) {
        return set("state", shown);
    }

    public int getFootPrintCount() {
        return prefs().getInt("footPrint", 0);
    }

    public void setFootPrintCount(int count) {
        prefs().edit().putInt("footPrint", count).apply();
    }
}
