package com.elnedex.yuebaobao.manager.user;

import androidx.lifecycle.Lifecycle;

import com.elnedex.yuebaobao.common.account.UserAccountProvider;
import com.elnedex.yuebaobao.data.api.UserApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.db.entity.UserAccountEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespUserInfo;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Fetches the signed-in user's info from the backend and stores it as the account.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    // ---- other users' nick and head for the chat UI (ProfileDialog) ----
    private final java.util.Map<String, String[]> users = new java.util.HashMap<>();

    public void saveUserInfo(String userId, String nickName, String headImg) {
        users.put(userId, new String[]{nickName, headImg});
    }

    /** The saved nick, else the id. */
    public String getNickName(String userId) {
        String[] user = users.get(userId);
        return user == null || user[0] == null ? userId : user[0];
    }

    public void refresh() {
        load().subscribe(new AccountObserver(null));
    }

    /**
     * Fetches and stores the account, then hands it on while the lifecycle lasts.
     */
    public void refresh(Consumer<UserAccountEntity> onLoaded, Lifecycle lifecycle) {
        load().as(AutoDispose.<RespUserInfo>autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new AccountObserver(onLoaded));
    }

    private Observable<RespUserInfo> load() {
        return UserApi.getUserInfo(UserAccountProvider.getInstance().getUserId());
    }

    private static class AccountObserver extends ApiObserver<RespUserInfo> {

        private final Consumer<UserAccountEntity> onLoaded;

        AccountObserver(Consumer<UserAccountEntity> onLoaded) {
            this.onLoaded = onLoaded;
        }

        @Override
        public void onSuccess(RespUserInfo info) {
            UserAccountEntity account = UserAccountProvider.getInstance().getUserAccount();
            account.setNickName(info.nickName);
            account.setHeadImg(info.headImg);
            account.setIdentityId(info.identityId);
            account.setIdNoLevel(info.idNoLevel);
            account.setIsBandPhone(info.isBandPhone);
            account.setDescr(info.descr);
            account.setVoucherCount(info.voucherCount);
            UserAccountProvider.getInstance().saveUserAccount(account);
            if (onLoaded != null) {
                try {
                    onLoaded.accept(account);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void onApiError(int code, String msg, Object data) {
        }

        @Override
        public void onNetError(String msg) {
        }
    }
}
