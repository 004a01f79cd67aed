/*
 * Shows a recharge record list fed by RechargeHistoryPresenter. Setting the layout in onCreate
 * makes BaseActivity run initView, which wires the list adapter and two retry taps, attaches this
 * screen as the presenter's view, passes the intent's filters on and calls reset. The presenter
 * answers through showHistory, which replaces or extends the rows, and through showError, which
 * reveals the error text.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.net.bean.resp.RespRechargeHistory;
import com.elnedex.yuebaobao.presenter.RechargeHistoryPresenter;
import com.elnedex.yuebaobao.presenter.view.RechargeHistoryView;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;

/**
 * 充值记录：extras "listMode"（1 为 rechargeList，否则 rechargeListMore）和 "queryType"（记录类型筛选）。
 */
public class RechargeHistoryActivity extends BaseActivity implements RechargeHistoryView {

    private final RechargeHistoryPresenter presenter = new RechargeHistoryPresenter();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through BaseActivity.setContentView, which is what calls initView; without it
        // the list is never wired.
        setContentView(R.layout.activity_recharge_history);
    }

    @Override
    protected void initView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_history)).setAdapter(adapter);
        findViewById(R.id.tv_history_more).setOnClickListener(v -> presenter.refresh());
        findViewById(R.id.tv_history_error).setOnClickListener(v -> presenter.refresh());
        presenter.attachView(this);
        // A missing extra reads as 0 here, and as null for queryType below.
        presenter.setListMode(getIntent().getIntExtra("listMode", 0));
        presenter.setQueryType(getIntent().getStringExtra("queryType"));
        presenter.reset();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    public void showHistory(RespRechargeHistory history, boolean isRefresh) {
        findViewById(R.id.tv_history_error).setVisibility(View.GONE);
        if (isRefresh) {
            adapter.clear();
        }
        for (RespRechargeHistory.RechargeRecord record : history.rechargeList) {
            adapter.add(record.title + "  ¥" + record.money + "  " + record.createTime);
        }
        // An empty page hides the more link, so the link shows only while the last page returned
        // rows.
        findViewById(R.id.tv_history_more).setVisibility(history.rechargeList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showError() {
        findViewById(R.id.tv_history_error).setVisibility(View.VISIBLE);
    }
}
