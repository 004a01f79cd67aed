/*
 * Drives RechargeActivity and RechargeHistoryActivity against the TestEnv backend, whose state
 * keeps orders under pay.orders. The tests open recharge from the mine tab, order through the
 * Alipay and WeChat drivers, page through the history, and check that failures show as toasts or
 * as the history error view. openRecharge returns only once three driver rows exist and the
 * progress bar is gone, so every test starts from a loaded screen. pay clicks a driver row by its
 * index.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MainActivity;
import com.elnedex.yuebaobao.ui.activity.RechargeActivity;
import com.elnedex.yuebaobao.ui.activity.RechargeHistoryActivity;
import com.elnedex.yuebaobao.ui.activity.WebActivity;
import com.elnedex.yuebaobao.ui.fragment.tab.MineTabFragmentAuto;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public final TestEnv env = new TestEnv();

    /**
     * Read live from the backend. Each test finds 25 orders before its own, so its first new order
     * is at index 25 with id YBB00026, and the next one is at 26.
     */
    private JSONArray orders() {
        return env.server.state().getJSONObject("pay").getJSONArray("orders");
    }

    private RechargeActivity openRecharge() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ViewGroup drivers = activity.findViewById(R.id.ll_recharge_drivers);
        TestEnv.waitFor(() -> drivers.getChildCount() == 3 && activity.findViewById(R.id.pb_recharge).getVisibility() == View.GONE);
        return activity;
    }

    private void pay(RechargeActivity activity, int driver) {
        ((ViewGroup) activity.findViewById(R.id.ll_recharge_drivers)).getChildAt(driver).performClick();
    }

    @Test
    public void mineTabOpensRechargeWhereAnAlipayOrderIsMadeAndEndsUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the handler itself: ButterKnife's click debounce is static and may be left off by an earlier test
        main.findFragment(MineTabFragmentAuto.class).onClick(main.findViewById(R.id.v_tab_1));
        assertEquals(RechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        RechargeActivity activity = openRecharge();
        TextView user = activity.findViewById(R.id.tv_recharge_user);
        TestEnv.waitFor(() -> "小月亮  钻石：120".equals(user.getText().toString()));
        ((ViewGroup) activity.findViewById(R.id.ll_recharge_fees)).getChildAt(2).performClick();
        pay(activity, 0);
        // With no answer set, PayTask answers 6001, which this screen toasts as cancelled; the
        // order it made stays at status 0.
        TestEnv.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject order = orders().getJSONObject(25);
        assertEquals("aliMember", order.getString("driverId"));
        assertEquals("3", order.getString("feeId"));
        assertEquals("0", order.getString("status"));
        assertEquals(View.GONE, activity.findViewById(R.id.pb_recharge).getVisibility());
    }

    @Test
    public void historyPagesAdvanceTheOffset() {
        RechargeActivity recharge = openRecharge();
        recharge.findViewById(R.id.tv_recharge_history).performClick();
        Intent intent = shadowOf(recharge).getNextStartedActivity();
        RechargeHistoryActivity activity = Robolectric.buildActivity(RechargeHistoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_history);
        // Pages advance by offset: offset 0 gives 20 rows, offset 20 gives the last 5 (25 in all),
        // and offset 25 gives nothing, which hides the more link.
        TestEnv.waitFor(() -> list.getCount() == 20);
        assertTrue(list.getAdapter().getItem(0).toString().contains("2026-11-25"));
        View more = activity.findViewById(R.id.tv_history_more);
        more.performClick();
        TestEnv.waitFor(() -> list.getCount() == 25);
        more.performClick();
        TestEnv.waitFor(() -> more.getVisibility() == View.GONE);
        assertEquals(25, list.getCount());
    }

    @Test
    public void listModeOneAndQueryTypeSelectEndpointAndFilter() {
        // listMode 1 with queryType 1 loads 10 rows and then 6 more, so pages here hold 10 rows
        // where the default listing holds 20.
        Intent intent = new Intent().putExtra("listMode", 1).putExtra("queryType", "1");
        RechargeHistoryActivity activity = Robolectric.buildActivity(RechargeHistoryActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_history);
        TestEnv.waitFor(() -> list.getCount() == 10);
        activity.findViewById(R.id.tv_history_more).performClick();
        TestEnv.waitFor(() -> list.getCount() == 16);
    }

    @Test
    public void weChatDriversOpenTheWebPageOrGoToTheSdk() {
        RechargeActivity activity = openRecharge();
        pay(activity, 2);
        TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebActivity.EXTRA_URL).endsWith("h5/wechatPay?orderId=YBB00026&from=ybb"));

        // no WeChat installed: the SDK is asked and sends nothing
        pay(activity, 1);
        // The SDK logs the failed sendReq, but the order is still created first, as the next line
        // shows.
        TestEnv.waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("sendReq failed")));
        assertEquals("weixinMember", orders().getJSONObject(26).getString("driverId"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorsToastOrShowTheErrorView() {
        // Set before any screen is built, so the recharge and history loads both go out for user
        // 99999 and each is answered with the same error toast. The driver rows still appear,
        // since openRecharge waits for them.
        System.setProperty("ybb.userId", "99999");
        RechargeActivity activity = openRecharge();
        TestEnv.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        RechargeHistoryActivity history = Robolectric.buildActivity(RechargeHistoryActivity.class).setup().get();
        // Both toasts carry the same text, so only the count tells the second one apart.
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());

        // With the backend stopped, the next payment fails, which gives a third toast and hides
        // the progress bar again.
        env.server.stop();
        pay(activity, 0);
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_recharge).getVisibility());
        // The error view retries on click; the retry fails too, so the view ends up visible.
        history.findViewById(R.id.tv_history_error).performClick();
        TestEnv.waitFor(() -> history.findViewById(R.id.tv_history_error).getVisibility() == View.VISIBLE);
    }
}
