/*
 * Checks the message screen's system rows, fed by P2P messages that StubIMServer delivers from the
 * 00009901, 00009902 and 00009903 accounts, with 10002 as an ordinary chat. setUp delivers
 * messages before the screen starts and waits until row 0's unread badge reads 2, meaning both
 * 00009901 messages were counted. Tests tap rows, which open WebActivity with an H5 URL and may
 * clear that row's unread count. They also deliver new messages to see the rows follow, and
 * destroy the screen to see it stop following.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MakeFriendsActivity;
import com.elnedex.yuebaobao.ui.activity.WebActivity;
import com.elnedex.yuebaobao.ui.adapter.MessageAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendsTest {
    @Rule
    public final TestEnv env = new TestEnv();
    private ActivityController<MakeFriendsActivity> controller;
    private RecyclerView rv;

    @Before
    public void setUp() {
        StubIMServer.get().deliverP2PMessage("00009901", "有人捡到了你的瓶子", null);
        StubIMServer.get().deliverP2PMessage("00009901", "瓶子又被捡到了", null);
        StubIMServer.get().deliverP2PMessage("00009902", "有人对你心动了", null);
        StubIMServer.get().deliverP2PMessage("10002", "你好", null);
        controller = Robolectric.buildActivity(MakeFriendsActivity.class).setup();
        rv = controller.get().findViewById(R.id.rv);
        TestEnv.waitFor(() -> "2".equals(text(0, R.id.tv_message_unread)));
    }

    private String text(int row, int id) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(row);
        // Returns null for a row not yet bound, so waitFor conditions can poll before the row
        // exists.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private boolean unreadShown(int row) {
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_message_unread).getVisibility() == View.VISIBLE;
    }

    private String openedUrl(int row) {
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so each openedUrl call sees only
        // its own tap.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(WebActivity.EXTRA_URL);
    }

    @Test
    public void rowsShowSystemMessagesFollowNewOnesAndATapClearsAndOpens() {
        assertEquals("漂流瓶", text(0, R.id.tv_message_title));
        assertEquals("瓶子又被捡到了", text(0, R.id.tv_message_content));
        // Today's message time shows as hours and minutes.
        assertTrue(text(0, R.id.tv_message_time).matches("\\d\\d:\\d\\d"));
        assertEquals("有人对你心动了", text(1, R.id.tv_message_content));
        assertEquals("1", text(1, R.id.tv_message_unread));
        // Row 2 has no messages yet, so it shows placeholder text and no badge.
        assertEquals("暂时没有新消息~", text(2, R.id.tv_message_content));
        assertTrue(!unreadShown(2));

        assertTrue(openedUrl(0).endsWith("h5/bottle?userId=10001"));
        // Clearing row 0's count happens asynchronously; row 1's count is left as it was.
        TestEnv.waitFor(() -> !unreadShown(0));
        assertEquals("1", text(1, R.id.tv_message_unread));

        StubIMServer.get().deliverP2PMessage("00009903", "有人评论了你的动态", null);
        // A later 00009903 message fills row 2 with its content and a count of 1.
        TestEnv.waitFor(() -> "有人评论了你的动态".equals(text(2, R.id.tv_message_content)));
        assertEquals("1", text(2, R.id.tv_message_unread));
        assertEquals("1", text(1, R.id.tv_message_unread));
    }

    @Test
    public void aMessageInAnotherChatKeepsTheSystemRows() {
        StubIMServer.get().deliverP2PMessage("10003", "在吗", null);
        // A condition of true runs one looper pass, so the delivered message is handled before the
        // checks.
        TestEnv.waitFor(() -> true);
        MessageAdapter adapter = (MessageAdapter) rv.getAdapter();
        // The message from 10003 leaves both system rows' counts and contents unchanged.
        assertEquals(2, adapter.getItem(0).unReadCount);
        assertEquals("瓶子又被捡到了", adapter.getItem(0).content);
        assertEquals("有人对你心动了", adapter.getItem(1).content);
    }

    @Test
    public void heartbeatClearsItsCountCommentsKeepItsAndClosedScreenStopsFollowing() {
        StubIMServer.get().deliverP2PMessage("00009903", "有人评论了你的动态", null);
        TestEnv.waitFor(() -> "1".equals(text(2, R.id.tv_message_unread)));

        assertTrue(openedUrl(1).endsWith("h5/heartbeatReminder"));
        TestEnv.waitFor(() -> !unreadShown(1));
        assertTrue(openedUrl(2).endsWith("h5/dynamicComment"));
        // 4 = 00009901's 2 + 10002's 1 + 00009903's 1: tapping the heartbeat row cleared its
        // count, while tapping the comment row kept its count.
        assertEquals(4, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        MessageAdapter adapter = (MessageAdapter) rv.getAdapter();
        // The adapter is read before destroy, so the check below shows the destroyed screen no
        // longer updates its rows.
        controller.pause().stop().destroy();
        StubIMServer.get().deliverP2PMessage("00009902", "又有人心动了", null);
        TestEnv.waitFor(() -> true);
        assertEquals("有人对你心动了", adapter.getItem(1).content);
    }
}
