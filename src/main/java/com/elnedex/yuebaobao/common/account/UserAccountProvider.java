/*
 * Loads and saves the signed-in account as JSON in a private preferences file, keyed by "account"
 * plus the user id. One in-memory copy is shared by every getter and setter. The setters change
 * that copy and write it back only when asked.
 */
package com.elnedex.yuebaobao.common.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.db.entity.UserAccountEntity;
import com.elnedex.yuebaobao.net.util.NetConfig;

/**
 * The signed-in account, kept in preferences and cached in memory.
 */
public class UserAccountProvider {

    private static final UserAccountProvider INSTANCE = new UserAccountProvider();
    private static final String KEY_ACCOUNT = "account";

    /**
     * The cached copy is not tied to a user id: after the account changes, clearCache must be
     * called or the old account keeps being returned.
     */
    private UserAccountEntity cache;

    public static UserAccountProvider getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Needs NetConfig.init to have run, otherwise there is no context to open the file with.
        return NetConfig.getContext().getSharedPreferences("user_account", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return AppConfig.getUserId();
    }

    /**
     * Drops the in-memory copy so the next read comes from the stored account.
     */
    public void clearCache() {
        cache = null;
    }

    public UserAccountEntity getUserAccount() {
        if (cache == null) {
            // For example, user id 42 reads the key "account42"; with nothing stored, a fresh
            // empty account is used.
            String json = prefs().getString(KEY_ACCOUNT + getUserId(), null);
            cache = json == null ? new UserAccountEntity() : JSON.parseObject(json, UserAccountEntity.class);
            // The id is overwritten with the current one, so the object always matches the key it
            // was read under.
            cache.setUserId(getUserId());
        }
        return cache;
    }

    public void saveUserAccount(UserAccountEntity account) {
        cache = account;
        // The key uses the user id at save time, not any id held inside the account object.
        prefs().edit().putString(KEY_ACCOUNT + getUserId(), JSON.toJSONString(account)).apply();
    }

    public String getHeadImg() {
        return getUserAccount().getHeadImg();
    }

    /**
     * @param persist whether the change is stored, or kept for this run only
     */
    public void setHeadImg(String headImg, boolean persist) {
        // With persist false, the change lives only in the cached copy until clearCache drops it
        // or a later save writes it.
        getUserAccount().setHeadImg(headImg);
        if (persist) {
            saveUserAccount(getUserAccount());
        }
    }

    public void setNickName(String nickName, boolean persist) {
        getUserAccount().setNickName(nickName);
        if (persist) {
            saveUserAccount(getUserAccount());
        }
    }

    public int getVoucherCount() {
        return getUserAccount().getVoucherCount();
    }
}
