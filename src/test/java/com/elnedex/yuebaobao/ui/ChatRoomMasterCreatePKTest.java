/*
 * Exercises the room owner's PK-invite screen in room 20002. open() enters the room through
 * RoomEnterTest, adds two members to the IM room and a running PK to the server state, then asks
 * the room controller for the PK screen and builds it from the intent it starts. pick clicks a
 * view and selects a row of the dialog it opens; click idles the looper after each click. The
 * server's pkInvites array shows what an invite carried, or that none was sent.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.room.RoomEnterTest;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.chat.ChatRoomMasterCreatePKActivity;
import com.netease.nimlib.sdk.StubIMServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomMasterCreatePKTest {

    @Rule
    public final TestEnv env = new TestEnv();

    /** The owner (10001) opens the PK screen in room 20002 (where 10004 is); 10002 and 10003 came in later, 10003 in a PK with 10004 */
    private ChatRoomMasterCreatePKActivity open() {
        RoomActivity room = RoomEnterTest.enter("20002");
        StubIMServer.get().enterRoom("20002", "10002", "星河", "");
        StubIMServer.get().enterRoom("20002", "10003", "阿杰", "");
        // The running PK (status 3) is added after entering and before the screen opens, so the
        // screen's load sees it.
        env.server.state().getJSONObject("rooms").getJSONObject("20002").getJSONArray("pkList")
                .add(JSONObject.parseObject("{\"fromUserId\": \"10003\", \"toUserId\": \"10004\", \"status\": 3}"));
        // The screen is started through the room controller, so it gets the intent the room builds
        // rather than a bare one.
        ChatRoomManager.getInstance().getRoomController().openPkScreen();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the one-element array for the lambda.
        TestEnv.waitFor(() -> (started[0] = shadowOf(room).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(ChatRoomMasterCreatePKActivity.class, started[0]).setup().get();
    }

    /** ButterKnife takes clicks again (on any screen) only once the looper ran */
    private static void click(ChatRoomMasterCreatePKActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view, then the item at index of the dialog it opens */
    private static void pick(ChatRoomMasterCreatePKActivity activity, int clickId, String tag, int index) {
        click(activity, clickId);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // With a null view the click goes by position only; index serves as both position and id.
        dialog.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONArray invites() {
        return env.server.state().getJSONArray("pkInvites");
    }

    @Test
    public void ownerPicksBothSidesAndATimeAndInvites() {
        ChatRoomMasterCreatePKActivity activity = open();
        TextView time = activity.findViewById(R.id.currentSelectTimeTv);
        // The time config loads asynchronously; waiting for the default "5分钟" ensures it arrived
        // before any pick.
        TestEnv.waitFor(() -> "5分钟".contentEquals(time.getText()));
        // The list holds one row, matching the single pkList entry added in open().
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());

        pick(activity, R.id.avatarLeftClick, "invite", 1);
        pick(activity, R.id.avatarRightClick, "invite", 0);
        // Time index 2 is "10分钟", which the invite sends as 600 seconds.
        pick(activity, R.id.clickTimeView, "time", 2);
        assertEquals("星河", ((TextView) activity.findViewById(R.id.userNameLeft)).getText().toString());
        assertEquals("10分钟", time.getText().toString());

        click(activity, R.id.btn);
        TestEnv.waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject invite = invites().getJSONObject(0);
        // the signed-in owner, picked on the right, goes first
        assertEquals("10001", invite.getString("fromUserId"));
        assertEquals("10002", invite.getString("toUserId"));
        assertEquals("20002", invite.getString("roomId"));
        assertEquals(600, invite.getLongValue("time"));
        // The screen finishes after a delay; idling 500 ms of looper time runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesWithoutBothSidesOrWithoutATime() {
        // With every time option flagged as default, the screen shows no selected time, which the
        // final refusal relies on.
        for (Object c : env.server.state().getJSONArray("pkTimeConfig")) ((JSONObject) c).put("isDefault", 1);
        ChatRoomMasterCreatePKActivity activity = open();
        click(activity, R.id.btn);
        assertEquals("请选择PK对象", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.avatarLeftClick, "invite", 1);
        click(activity, R.id.btn);
        assertEquals("请选择PK对象", ShadowToast.getTextOfLatestToast());
        // Both sides are now set, so only the missing time is refused.
        pick(activity, R.id.avatarRightClick, "invite", 2);
        click(activity, R.id.btn);
        assertEquals("请选择PK时长", ShadowToast.getTextOfLatestToast());
        // None of the three refusals sent a request.
        assertTrue(invites().isEmpty());
    }

    @Test
    public void failedInviteHidesTheLoadingAndStays() {
        // A pre-existing invite involving 10002 makes the server refuse a new one with 10002 as a
        // side.
        JSONObject running = new JSONObject();
        running.put("roomId", "20002");
        running.put("fromUserId", "10002");
        running.put("toUserId", "10004");
        invites().add(running);
        ChatRoomMasterCreatePKActivity activity = open();
        TextView time = activity.findViewById(R.id.currentSelectTimeTv);
        TestEnv.waitFor(() -> "5分钟".contentEquals(time.getText()));
        pick(activity, R.id.avatarLeftClick, "invite", 0);
        pick(activity, R.id.avatarRightClick, "invite", 1);

        // No idling after this click, so the loading indicator is checked while the request is
        // still pending.
        activity.findViewById(R.id.btn).performClick();
        assertTrue(activity.isLoadingShown());
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.waitFor(() -> "对方已在PK中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isLoadingShown());
        assertFalse(activity.isFinishing());
        // Only the pre-seeded invite remains: the refused one was not stored.
        assertEquals(1, invites().size());
    }
}
