/*
 * Starts MainActivity under Robolectric with the TestEnv rule and checks the mine tab. It shows
 * the account's nickname, counters and id once they load, its entries open the browsing-history
 * dialog and the task-center web page, and IM custom notifications light menu red dots and change
 * the stored profile. Values appear only after setup returns, so each check waits on the first
 * field it needs and asserts the rest at once.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MainActivity;
import com.elnedex.yuebaobao.ui.activity.WebActivity;
import com.elnedex.yuebaobao.ui.widget.MenuLineView;
import com.netease.nimlib.sdk.StubIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void startShowsTheUsersDataAndItsEntriesOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.tv_nick);
        TestEnv.waitFor(() -> "小月亮".equals(nick.getText().toString()));
        TextView lookMe = activity.findViewById(R.id.tv_look_me_count);
        // The look-me count is waited on apart from the nickname; the friend and dynamic counts
        // below are asserted without waiting, so they must already be set when it shows.
        TestEnv.waitFor(() -> "12".equals(lookMe.getText().toString()));
        assertEquals("8", ((TextView) activity.findViewById(R.id.tv_friends_count)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_dynamic_count)).getText().toString());
        // Matched with contains because the id view holds more text than the bare id.
        assertTrue(((TextView) activity.findViewById(R.id.personidView)).getText().toString().contains("888666"));

        // a non-member asks the backend: user 10001 is no trial member, so the dialog shows
        activity.findViewById(R.id.v_click_look_me).performClick();
        TestEnv.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("BrowsingHistoryDialog") != null);

        activity.findViewById(R.id.v_tab_3).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call would
        // not see it again.
        Intent task = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), task.getComponent().getClassName());
        // Only the end of the path is checked, which keeps the backend base URL out of the test.
        assertTrue(task.getStringExtra(WebActivity.EXTRA_URL).endsWith("h5/taskCenter"));
        // ButterKnife turns clicks back on in a posted task
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void systemNoticesChangeBadgesAndProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.tv_nick);
        TestEnv.waitFor(() -> "小月亮".equals(nick.getText().toString()));

        // msgType is a number in these two notices and a string in the next two, so the app has to
        // accept both forms.
        StubIMServer.get().deliverCustomNotification("{\"msgType\":40}");
        TestEnv.waitFor(() -> ((MenuLineView) activity.findViewById(R.id.v_tab_2)).isRedDotVisible());
        StubIMServer.get().deliverCustomNotification("{\"msgType\":101}");
        TestEnv.waitFor(() -> ((MenuLineView) activity.findViewById(R.id.v_backpack)).isRedDotVisible());

        // the intro first: a nickname notice makes the app reload the account from the backend
        StubIMServer.get().deliverCustomNotification("{\"msgType\":\"30\",\"msgEntity\":{\"modifyDescrStatus\":\"3\",\"oldDescr\":\"旧签名\"}}");
        // The intro is read from the account provider, not from a view, so the wait ends only once
        // the reloaded account carries oldDescr.
        TestEnv.waitFor(() -> "旧签名".equals(com.elnedex.yuebaobao.common.account.UserAccountProvider.getInstance().getUserAccount().getDescr()));
        StubIMServer.get().deliverCustomNotification("{\"msgType\":\"30\",\"msgEntity\":{\"modifyNickNameStatus\":\"2\",\"oldNickName\":\"旧昵称\"}}");
        TestEnv.waitFor(() -> "旧昵称".equals(nick.getText().toString()));
    }
}
