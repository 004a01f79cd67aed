/*
 * Drives the room's action bar as a visitor of room 20001 and as owner of room 20002 against the
 * stub server and the stub IM server. Helpers click views, wait for dialogs by tag, click rows of
 * those dialogs by text and confirm heart-mode alerts. The tests check room messages, seat and mic
 * state, started intents, the heart game's mode and round, IM messages, toasts, and the bar's
 * reaction to AppConfig and pushed notifications. AppConfig and sticky EventBus events are
 * process-wide, so they are cleared after each test.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.core.RoomSdkManager;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.eventbus.EventChatRoomTaskShow;
import com.elnedex.yuebaobao.eventbus.EventVoucher;
import com.elnedex.yuebaobao.module.chatroom.heart.controller.AudioController;
import com.elnedex.yuebaobao.nim.chatroom.activity.GiftListActivity;
import com.elnedex.yuebaobao.nim.chatroom.module.EmojiAttachment;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.widget.RoomActionBarView;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.chat.ChatRoomMasterCreatePKActivity;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomActionBarTest {

    @Rule
    public final TestEnv env = new TestEnv();

    /**
     * AppConfig and the default EventBus are static, so a test that sets them would affect the
     * next test without this reset.
     */
    @After
    public void tearDown() {
        AppConfig.setAppInit(null);
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static DialogFragment dialog(RoomActivity room, String tag) {
        TestEnv.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Clicks the row of a room dialog that shows the text. */
    private static void row(DialogFragment dialog, String text) {
        // The dialog's root is a LinearLayout whose children are all TextView rows; any other
        // child type throws ClassCastException.
        LinearLayout rows = (LinearLayout) dialog.getView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by the end of their text, so the first row ending with the given
            // text is clicked.
            if (((TextView) rows.getChildAt(i)).getText().toString().endsWith(text)) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void click(RoomActivity room, int id) {
        room.findViewById(id).performClick();
        // The always-true condition passes control through TestEnv.waitFor once after the click.
        TestEnv.waitFor(() -> true);
    }

    @Test
    public void visitorSendsATextTakesASeatTogglesTheMicAndOpensTheGiftList() {
        // The signed-in user 10001 enters room 20001 as a visitor.
        RoomActivity room = RoomEnterTest.enter("20001");
        click(room, R.id.iv_send_text);
        DialogFragment input = dialog(room, "input");
        ((EditText) input.getView().findViewById(R.id.et_danmaku)).setText("晚上好");
        input.getView().findViewById(R.id.btn_danmaku_send).performClick();
        TextView messages = room.findViewById(R.id.tv_room_messages);
        // The sent text shows as the last text in the room's message view.
        TestEnv.waitFor(() -> messages.getText().toString().endsWith("晚上好"));
        // a muted user's text is refused by the IM: toasted, not listed
        StubIMServer.get().setMuted("20001", "10001", true);
        click(room, R.id.iv_send_text);
        input = dialog(room, "input");
        ((EditText) input.getView().findViewById(R.id.et_danmaku)).setText("再见");
        input.getView().findViewById(R.id.btn_danmaku_send).performClick();
        TestEnv.waitFor(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(messages.getText().toString().contains("再见"));
        // Unmuted again before taking a seat.
        StubIMServer.get().setMuted("20001", "10001", false);

        click(room, R.id.iv_join);
        TestEnv.waitFor(() -> room.findViewById(R.id.iv_mic_state_audience).getVisibility() == View.VISIBLE);
        // Joining puts the visitor on mic position 1 with the audio engine unmuted, and the
        // audience mic button then toggles it to muted.
        assertEquals(1, ChatRoomManager.getInstance().getMicPosition());
        assertFalse(ChatRoomManager.getInstance().getRoomController().getAudioEngine().isMuted());
        click(room, R.id.iv_mic_state_audience);
        assertTrue(ChatRoomManager.getInstance().getRoomController().getAudioEngine().isMuted());

        click(room, R.id.iv_more);
        row(dialog(room, "normalMore"), "礼物榜");
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(GiftListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20001", intent.getStringExtra("roomId"));
        // The gift list opens for room 20001 with room type 6 and rank "1".
        assertEquals(6, intent.getIntExtra("CHAT_ROOM_TYPE", 0));
        assertEquals("1", intent.getStringExtra("ROOM_RANK"));
    }

    /** Picks a heart mode in the emoji panel; confirms the dialog it brings and returns its text, or null. */
    private static String pick(RoomActivity room, String mode) {
        click(room, R.id.iv_tools);
        row(dialog(room, "emoji"), mode);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when the pick shows no alert, or the latest alert is no longer showing.
        if (alert == null || !alert.isShowing()) return null;
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> true);
        // The message is read after the positive button is clicked, so it is the text of the alert
        // that was confirmed.
        return shadowOf(alert).getMessage().toString();
    }

    @Test
    public void heartModesConfirmAndDriveTheGameAndEmojisGoToTheRoom() {
        RoomActivity room = RoomEnterTest.enter("20002");
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // Room type 3 is set and the bar is reset so it rebuilds its tools for the heart game.
        mgr.getRoomInfo().roomType = 3;
        ((RoomActionBarView) ((ViewGroup) room.findViewById(R.id.layout_action_bar)).getChildAt(0)).reset();
        AudioController game = mgr.getRoomController().getAudioManager().getAudioController();

        // Picking the stage the game is already in, mode 1, shows no alert.
        assertNull(pick(room, "准备阶段"));
        // A jump that is not allowed shows a refusal, and confirming it leaves the mode at 1.
        assertEquals("无法从【准备阶段】切换到【公布心动】哦~", pick(room, "公布心动"));
        assertEquals(1, game.getMode());
        assertEquals("确定开启\"心动选择\"？", pick(room, "心动选择"));
        assertEquals(2, game.getMode());
        assertEquals("确定开启\"准备阶段\"？", pick(room, "准备阶段"));
        // Mode 1 goes to 2, then 准备阶段 starts round 1 with the game running and the manager in its
        // prepare stage.
        assertTrue(game.isRunning() && mgr.isPrepareStage() && game.getRound() == 1);
        pick(room, "心动选择");
        assertEquals("确定开启\"公布心动\"？", pick(room, "公布心动"));
        // From 心动选择, 公布心动 gives mode 3 and stops the game; ending the round returns mode 1 and
        // round 0.
        assertTrue(game.getMode() == 3 && !game.isRunning());
        assertEquals("确定要结束本轮？", pick(room, "结束本轮"));
        assertTrue(game.getMode() == 1 && game.getRound() == 0);

        click(room, R.id.iv_tools);
        row(dialog(room, "emoji"), "[爱心]");
        List<ChatRoomMessage> sent = StubIMServer.get().getRoomMessages("20002");
        // A picked emoji is sent to the room as the last IM message, carrying an EmojiAttachment.
        assertTrue(sent.get(sent.size() - 1).getAttachment() instanceof EmojiAttachment);

        // the owner's more dialog opens the PK screen; a mic muted by an admin only toasts
        click(room, R.id.iv_more);
        // As owner, the more button opens the "masterAdminMore" dialog instead of "normalMore".
        row(dialog(room, "masterAdminMore"), "PK");
        Intent[] pk = new Intent[1];
        // The one-element array lets the lambda store the intent it found so it can be read after
        // the wait.
        TestEnv.waitFor(() -> (pk[0] = shadowOf(room).getNextStartedActivity()) != null);
        assertEquals(ChatRoomMasterCreatePKActivity.class.getName(), pk[0].getComponent().getClassName());
        // With the mic disabled by an admin, tapping the mic button only shows a toast.
        RoomSdkManager.get().notifyMicEnabled(false);
        click(room, R.id.iv_mic_state);
        assertEquals("您已被管理员禁麦", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Filled by onVoucher while this test is registered on the bus; null until an EventVoucher
     * arrives.
     */
    private Object voucher;

    @Subscribe
    public void onVoucher(EventVoucher event) {
        voucher = event;
    }

    @Test
    public void barFollowsAppInitAndTheEvents() {
        RespAppInit init = new RespAppInit();
        init.firstRecharge = "1";
        init.fristRechargeShowCountDown = "1";
        // Registration one hour ago, with both first-recharge flags "1", turns on the
        // first-recharge countdown.
        init.registerTime = System.currentTimeMillis() - 3_600_000L;
        AppConfig.setAppInit(init);
        // A private message delivered before entering the room makes the message red dot visible.
        StubIMServer.get().deliverP2PMessage("10002", "在吗", null);
        RoomActivity room = RoomEnterTest.enter("20001");
        TextView time = room.findViewById(R.id.tv_fitst_time);
        // The expected "22:59:" prefix is what a 24-hour window from registration leaves after one
        // hour and a few seconds.
        TestEnv.waitFor(() -> time.getText().toString().startsWith("22:59:"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.v_msg_red_dot).getVisibility());

        EventBus.getDefault().register(this);
        StubIMServer.get().deliverCustomNotification("{\"msgType\":\"22\",\"msgEntity\":{\"totalDiamond\":\"77\"}}");
        // Idling the main looper runs the work posted for notification type 22, which shows the
        // first-pay entry.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_first_pay_layout).getVisibility());
        // Type 23 hides the first-pay entry, stores the total diamond "88" in AppConfig and posts
        // an EventVoucher.
        StubIMServer.get().deliverCustomNotification("{\"msgType\":\"23\",\"msgEntity\":{\"totalDiamond\":\"88\"}}");
        TestEnv.waitFor(() -> voucher != null);
        // Unregistered before the assertions so the bus stops delivering to this test object.
        EventBus.getDefault().unregister(this);
        assertEquals(View.GONE, room.findViewById(R.id.iv_first_pay_layout).getVisibility());
        assertEquals("88", AppConfig.getTotalDiamond());
        assertNotNull(voucher);

        EventBus.getDefault().post(new EventChatRoomTaskShow());
        String task = shadowOf((WebView) dialog(room, "task").getView()).getLastLoadedUrl();
        // The task dialog is a WebView loading the server's h5/roomTask page with the room id and
        // room type 6.
        assertEquals(env.server.baseUrl() + "h5/roomTask?roomId=20001&roomType=6", task);
        assertEquals(View.GONE, room.findViewById(R.id.tv_award).getVisibility());
    }
}
