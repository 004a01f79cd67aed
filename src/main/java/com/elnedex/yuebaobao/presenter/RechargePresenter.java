/*
 * Drives recharge payment: createRecharge or createRechargeWithExtra asks the server for an order,
 * and on success handleRechargeResult sends it to Alipay when driverId is aliMember and to WeChat
 * otherwise, with WeChat splitting again into a web page or the SDK. payDisposable holds the one
 * pending order request, so starting a new order or detaching the view cancels it. Member-open
 * info and user info are fetched on their own and shown on the same view.
 */
package com.elnedex.yuebaobao.presenter;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.elnedex.pay.ali.PayResult;
import com.elnedex.pay.wechat.ShareToWechat;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.http.ApiUrls;
import com.elnedex.yuebaobao.network.api.PayApi;
import com.elnedex.yuebaobao.data.api.UserApi;
import com.elnedex.yuebaobao.network.rx.RxTransformers;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.presenter.view.RechargeView;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.net.bean.resp.RespMemberOpenInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespRecharge;
import com.elnedex.yuebaobao.net.bean.resp.RespUserInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class RechargePresenter implements BasePresenter<RechargeView> {

    private RechargeView view;
    /**
     * The pending order request; disposing it drops its callbacks, so a late response cannot
     * launch a payment after it is replaced or the view detaches.
     */
    private ApiObserver payDisposable;

    /**
     * The pending order is cancelled before view is cleared because its callbacks call view
     * without a null check.
     */
    @Override
    public void detachView() {
        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }
        this.view = null;
    }


    @Override
    public void attachView(RechargeView view) {
        this.view = view;
    }

    /**
     * 微信支付，网页方式时打开支付页面，否则调起微信 SDK 支付
     *
     * @param recharge 预充值的对象
     */
    private void payWithWeChat(RespRecharge recharge) {
        // driverId weixinMemberWeb selects the browser flow; every other value goes to the WeChat
        // SDK and needs the prepay fields in recharge.data.
        if (TextUtils.equals(recharge.driverId, "weixinMemberWeb")) {
            // The order id replaces the ${orderId} placeholder in the web URL template and ybb is
            // appended after it, so order 42 gives the template with 42 in place of the
            // placeholder, then ybb.
            String url = ApiUrls.getWeChatWebUrl().replace("${orderId}", recharge.orderId) + "ybb";
            ChatRoomJoinHelper.openUrl(this.view.getContext(), url);
        } else {
            IWXAPI iwxapi = ShareToWechat.getInstance().init(this.view.getActivity());
            PayReq request = new PayReq();
            request.appId = recharge.data.appid;
            request.partnerId = recharge.data.partnerid;
            request.prepayId = recharge.data.prepayid;
            request.nonceStr = recharge.data.noncestr;
            request.timeStamp = recharge.data.timestamp;
            request.packageValue = recharge.data.packageX;
            request.sign = recharge.data.sign;
            // sendReq only hands the request to WeChat; nothing in this method waits for or reads
            // the payment result.
            iwxapi.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     *
     * @param recharge 预充值的对象
     */
    private void payWithAlipay(final RespRecharge recharge) {
        // payV2 is called inside subscribe so that it runs on the thread ioToMain subscribes on,
        // not on the caller's thread; its result map then comes back through the chain.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                Map<String, String> map = new PayTask(view.getActivity()).payV2(recharge.data.payStr, true);
                e.onNext(map);
                e.onComplete();
            }
        }).compose(RxTransformers.<Map<String, String>>ioToMain()).subscribe(new Consumer<Map<String, String>>() {
            @Override
            public void accept(Map<String, String> map) {
                PayResult payResult = new PayResult(map);
                String resultStatus = payResult.getResultStatus();
                // Only resultStatus 6001 reaches onPayCancelled; every other status, 9000
                // included, triggers nothing here.
                if (!TextUtils.equals(resultStatus, "9000") && TextUtils.equals(resultStatus, "6001")) {
                    if (view != null) {
                        view.onPayCancelled();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Reached when PayTask or the chain throws; the view may already be detached by
                // then, hence the null check.
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtil.show("支付失败");
            }
        });
    }

    public void loadMemberOpenInfo() {

        // Every outcome hides the loading indicator, each behind a null check because the view may
        // have detached before the response arrives.
        PayApi.getMemberOpenInfo().compose(RxTransformers.<RespMemberOpenInfo>ioToMain()).subscribe(new ApiObserver<RespMemberOpenInfo>() {
            @Override
            public void onSuccess(RespMemberOpenInfo resp) {
                if (view != null) {
                    view.showMemberOpenInfo(resp);
                    view.hideLoading();
                }
            }

            @Override
            public void onApiError(int code, String msg, Object resp) {
                ToastUtil.show(msg);
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onNetError(String msg) {
                ToastUtil.show(msg);
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    public void createRecharge(String driverId, String feeId, String terminalId) {
        // Requires an attached view; the previous pending order is disposed before a new observer
        // replaces it, so at most one order request delivers callbacks.
        view.showLoading();

        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }

        payDisposable = new ApiObserver<RespRecharge>() {
            @Override
            public void onSuccess(RespRecharge resp) {
                handleRechargeResult(resp);
            }

            @Override
            public void onApiError(int code, String msg, Object resp) {
                view.hideLoading();
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.hideLoading();
                ToastUtil.show(msg);
            }
        };

        PayApi.createRecharge(driverId, feeId, terminalId).compose(RxTransformers.<RespRecharge>ioToMain()).subscribe(payDisposable);
    }

    /**
     * Same flow as createRecharge with extra passed to the server; both methods share
     * payDisposable, so either one cancels the other's pending order.
     */
    public void createRechargeWithExtra(String driverId, String feeId, String terminalId, String extra) {
        view.showLoading();

        if (payDisposable != null && !payDisposable.isDisposed()) {
            payDisposable.dispose();
        }

        payDisposable = new ApiObserver<RespRecharge>() {
            @Override
            public void onSuccess(RespRecharge resp) {
                handleRechargeResult(resp);
            }

            @Override
            public void onApiError(int code, String msg, Object resp) {
                view.hideLoading();
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.hideLoading();
                ToastUtil.show(msg);
            }
        };

        PayApi.createRechargeWithExtra(driverId, feeId, terminalId, extra).compose(RxTransformers.<RespRecharge>ioToMain()).subscribe(payDisposable);
    }

    public void loadUserInfo(String userId) {
        view.showLoading();
        // Unlike the other requests, this one is subscribed without ioToMain, so its callbacks run
        // on whatever thread UserApi.getUserInfo emits on.
        UserApi.getUserInfo(userId).subscribe(new ApiObserver<RespUserInfo>() {
            @Override
            public void onSuccess(RespUserInfo resp) {
                view.hideLoading();
                view.showUserInfo(resp);
            }

            @Override
            public void onApiError(int code, String msg, Object resp) {
                view.hideLoading();
                ToastUtil.show(msg);
            }

            @Override
            public void onNetError(String msg) {
                view.hideLoading();
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 处理充值结果
     *
     * @param recharge 充值结果
     */
    private void handleRechargeResult(RespRecharge recharge) {
        // Any driverId other than aliMember, null included, is treated as WeChat.
        if (TextUtils.equals(recharge.driverId, "aliMember")) {
            payWithAlipay(recharge);
        } else {
            payWithWeChat(recharge);
        }
    }

}
