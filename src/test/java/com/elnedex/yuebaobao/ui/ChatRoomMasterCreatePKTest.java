package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;
import com.elnedex.yuebaobao.nim.chatroom.model.InteractionMember;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.chat.ChatRoomMasterCreatePKActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomMasterCreatePKTest {

    private TestEnv env;

    @Before
    public void setUp() {
        env = TestEnv.start();
        HashMap<String, InteractionMember> members = new HashMap<>();
        for (String id : new String[]{"10001", "10002", "10003", "10004"}) {
            InteractionMember m = new InteractionMember();
            m.account = id;
            m.name = "用户" + id;
            members.put(id, m);
        }
        ChatRoomPKQueueEntity pk = new ChatRoomPKQueueEntity();
        pk.fromUserId = "10003";
        pk.toUserId = "10004";
        pk.status = 3;
        members.get("10003").pkQueue = pk;
        members.get("10004").pkQueue = pk;
        SpHelper.put("ANONYMOUS_DATA", members);
        SpHelper.put("PK_ROOM_ID", "room1");
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private static ChatRoomMasterCreatePKActivity open() {
        return Robolectric.buildActivity(ChatRoomMasterCreatePKActivity.class).setup().get();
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
        TestEnv.waitFor(() -> "5分钟".contentEquals(time.getText()));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());

        pick(activity, R.id.avatarLeftClick, "invite", 1);
        pick(activity, R.id.avatarRightClick, "invite", 0);
        pick(activity, R.id.clickTimeView, "time", 2);
        assertEquals("用户10002", ((TextView) activity.findViewById(R.id.userNameLeft)).getText().toString());
        assertEquals("10分钟", time.getText().toString());

        click(activity, R.id.btn);
        TestEnv.waitFor(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject invite = invites().getJSONObject(0);
        // the signed-in owner, picked on the right, goes first
        assertEquals("10001", invite.getString("fromUserId"));
        assertEquals("10002", invite.getString("toUserId"));
        assertEquals("room1", invite.getString("roomId"));
        assertEquals(600, invite.getLongValue("time"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesWithoutBothSidesOrWithoutATime() {
        for (Object c : env.server.state().getJSONArray("pkTimeConfig")) ((JSONObject) c).put("isDefault", 1);
        ChatRoomMasterCreatePKActivity activity = open();
        click(activity, R.id.btn);
        assertEquals("请选择PK对象", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.avatarLeftClick, "invite", 1);
        click(activity, R.id.btn);
        assertEquals("请选择PK对象", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.avatarRightClick, "invite", 2);
        click(activity, R.id.btn);
        assertEquals("请选择PK时长", ShadowToast.getTextOfLatestToast());
        assertTrue(invites().isEmpty());
    }

    @Test
    public void failedInviteHidesTheLoadingAndStays() {
        JSONObject running = new JSONObject();
        running.put("roomId", "room1");
        running.put("fromUserId", "10002");
        running.put("toUserId", "10004");
        invites().add(running);
        ChatRoomMasterCreatePKActivity activity = open();
        TextView time = activity.findViewById(R.id.currentSelectTimeTv);
        TestEnv.waitFor(() -> "5分钟".contentEquals(time.getText()));
        pick(activity, R.id.avatarLeftClick, "invite", 0);
        pick(activity, R.id.avatarRightClick, "invite", 1);

        activity.findViewById(R.id.btn).performClick();
        assertTrue(activity.isLoadingShown());
        shadowOf(Looper.getMainLooper()).idle();
        TestEnv.waitFor(() -> "对方已在PK中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isLoadingShown());
        assertFalse(activity.isFinishing());
        assertEquals(1, invites().size());
    }
}
