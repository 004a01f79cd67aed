/*
 * Recharge screen. The presenter loads the user's name and diamond total plus the lists of fees
 * and payment methods, then calls back into this activity through RechargeView. Fee rows are
 * single-select and the first is chosen by default. Each payment row starts a recharge with the
 * fee chosen at that moment. The presenter is attached in initView and detached in onDestroy.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.net.bean.resp.RespMemberOpenInfo;
import com.elnedex.yuebaobao.net.bean.resp.RespUserInfo;
import com.elnedex.yuebaobao.presenter.RechargePresenter;
import com.elnedex.yuebaobao.presenter.view.RechargeView;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.util.ToastUtil;

/**
 * 充值：选择套餐，用支付宝或微信支付；可打开充值记录。
 */
public class RechargeActivity extends BaseActivity implements RechargeView {

    /**
     * Terminal id sent with every recharge request.
     */
    private static final String TERMINAL_ID = "android";

    private final RechargePresenter presenter = new RechargePresenter();
    /**
     * Null until the first fee row is shown; after that it holds the last row tapped, or the first
     * row.
     */
    private String feeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_recharge_history).setOnClickListener(v -> startActivity(new Intent(this, RechargeHistoryActivity.class)));
        // Attached before the loads below, so their results have a view to report to.
        presenter.attachView(this);
        presenter.loadUserInfo(AppConfig.getUserId());
        presenter.loadMemberOpenInfo();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, pairing with attachView in initView.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** 页内进度条，不挡住页面：微信支付没有回调来关闭它 */
    @Override
    public void showLoading() {
        findViewById(R.id.pb_recharge).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.pb_recharge).setVisibility(View.GONE);
    }

    @Override
    public void onPayCancelled() {
        // A cancelled payment ends the wait, so the progress bar is hidden before the toast.
        hideLoading();
        ToastUtil.show("支付已取消");
    }

    @Override
    public void showUserInfo(RespUserInfo info) {
        ((TextView) findViewById(R.id.tv_recharge_user)).setText(info.nickName + "  钻石：" + info.totalDiamond);
    }

    @Override
    public void showMemberOpenInfo(RespMemberOpenInfo info) {
        LinearLayout fees = findViewById(R.id.ll_recharge_fees);
        // Rows are appended in list order.
        for (RespMemberOpenInfo.Fee fee : info.feeList) {
            TextView row = addRow(fees, fee.title + "  ¥" + fee.price);
            row.setOnClickListener(v -> selectFee(fees, row, fee.feeId));
            // Only the first fee is selected automatically, because feeId is set from then on.
            // With fees A, B and C, A is highlighted and its id is used until another row is
            // tapped.
            if (feeId == null) {
                selectFee(fees, row, fee.feeId);
            }
        }
        LinearLayout drivers = findViewById(R.id.ll_recharge_drivers);
        for (RespMemberOpenInfo.Driver driver : info.driverList) {
            // feeId is read at tap time, so the payment uses the fee highlighted at that moment.
            addRow(drivers, driver.name).setOnClickListener(v -> presenter.createRecharge(driver.driverId, feeId, TERMINAL_ID));
        }
    }

    private void selectFee(LinearLayout fees, View row, String id) {
        feeId = id;
        for (int i = 0; i < fees.getChildCount(); i++) {
            // Walks every child so that exactly one row, the tapped one, keeps the highlight.
            fees.getChildAt(i).setBackgroundResource(fees.getChildAt(i) == row ? R.color.divider : R.color.transparent);
        }
    }

    private TextView addRow(LinearLayout parent, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        // Padding is in raw pixels, not dp.
        row.setPadding(32, 24, 32, 24);
        parent.addView(row);
        return row;
    }
}
