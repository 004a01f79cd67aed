/*
 * Robolectric tests of the room screen's side column and banners: the red-packet icon with its
 * list and detail dialogs, the lucky bag, the newcomer red pack, and the win banners that arrive
 * as room messages. Each test edits the stub backend through env.server.state() before
 * RoomEnterTest.enter, so the room's first load already sees those edits. The helpers find dialogs
 * and banners by walking view children or looking up ids. TestEnv.waitFor, main-looper idling and
 * animateUntil move asynchronous work forward until a condition holds.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyBagAttachment;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.widget.dialog.DiamondRedpacketDialog;
import com.elnedex.yuebaobao.ui.widget.dialog.RedpacketListDialog;
import com.netease.nimlib.sdk.StubIMServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RoomColumnTest {

    /**
     * A new TestEnv is built for each test; its server field holds the backend state that the
     * tests edit directly.
     */
    @Rule
    public final TestEnv env = new TestEnv();

    /**
     * Waits until the newest dialog is a DiamondRedpacketDialog, then reads the second child of
     * the content view's first child. It depends on that layout order, so reordering the dialog's
     * views breaks every caller.
     */
    private static String redpacketResult() {
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiamondRedpacketDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(1)).getText().toString();
    }

    @Test
    public void roomShowsItsRedPacketsAListForSeveralAndTheDetailForOne() {
        // Room 20001's seeded packets make the counter read "2". The lucky bag and newcomer views
        // are expected to stay GONE because nothing here turns them on.
        RoomActivity room = RoomEnterTest.enter("20001");
        View icon = room.findViewById(R.id.animview_redpacket);
        TextView count = room.findViewById(R.id.tv_redpacket_count);
        TestEnv.waitFor(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        // The party layout is awaited first, so the GONE checks run only after the room has
        // finished its setup.
        TestEnv.waitFor(() -> room.findViewById(R.id.layout_chat_room_party).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.findViewById(R.id.lucky_bag_lay).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.mNewcomerRed).getVisibility());

        // two packets: the list; its first row opens that packet
        icon.performClick();
        // The list is a fragment tagged "redpacketDialog". Its view exists only after the fragment
        // transaction runs, which is why there is a second wait.
        TestEnv.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("redpacketDialog") != null);
        RedpacketListDialog list = (RedpacketListDialog) room.getSupportFragmentManager().findFragmentByTag("redpacketDialog");
        TestEnv.waitFor(() -> list.getView() != null);
        // Rows are the LinearLayout's direct TextView children, in order; child 0 is the first
        // packet.
        TextView first = (TextView) ((LinearLayout) list.getView()).getChildAt(0);
        assertEquals("星河 的红包", first.getText().toString());
        first.performClick();
        assertEquals("抢到 30 钻石", redpacketResult());
        // After one packet is grabbed, the counter becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, count.getVisibility());
        Dialog opened = ShadowDialog.getLatestDialog();
        // The reference is kept so that the next wait can tell a newly opened dialog apart from
        // this dismissed one.
        opened.dismiss();

        // the first is used up: one packet left, straight to its detail
        icon.performClick();
        // With a single packet left, the icon goes straight to the detail. Waiting for a different
        // latest dialog keeps redpacketResult from reading the stale one.
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != opened);
        assertEquals("抢到 60 钻石", redpacketResult());
    }

    @Test
    public void leavingTheRoomBeforeTheRedPacketsArriveOpensNothing() {
        // Removing entry 0 leaves one packet in 20001, so a tap makes two requests in a row: the
        // list, and then that packet's detail.
        env.server.state().getJSONObject("redBags").getJSONArray("20001").remove(0);
        RoomActivity room = RoomEnterTest.enter("20001");
        View icon = room.findViewById(R.id.animview_redpacket);
        TestEnv.waitFor(() -> icon.getVisibility() == View.VISIBLE);
        // the requests wait until the room screen is gone
        TestScheduler held = new TestScheduler();
        // Every io-scheduled task is now held until triggerActions. The handler is installed only
        // after the icon is visible, so the room's own first load is not held.
        RxJavaPlugins.setIoSchedulerHandler(s -> held);
        try {
            icon.performClick();
            room.findViewById(R.id.iv_room_close).performClick();
            // The screen is paused, stopped and destroyed before any held answer is released, so
            // both answers arrive after the room screen is gone.
            RoomEnterTest.controller.pause().stop().destroy();
            // Each pass releases the held work and then drains the main looper. That lets the list
            // answer's callback queue the detail request, which the second pass releases.
            for (int i = 0; i < 2; i++) { // the list's answer, then the detail's
                held.triggerActions();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Resetting in finally restores the default schedulers even if a step throws.
            // Otherwise later tests would find their io work held.
            RxJavaPlugins.reset();
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof DiamondRedpacketDialog);
    }

    @Test
    public void luckyBagShowsWhenOpenAndTheNewcomerRedPackCountsDownThenHides() {
        // luckyBagOpen "1" in room 20002's config shows the lucky bag, and newcomerRedBagTime on
        // user 10001 starts the newcomer countdown.
        env.server.state().getJSONObject("rooms").getJSONObject("20002").getJSONObject("config").put("luckyBagOpen", "1");
        env.server.state().getJSONObject("users").getJSONObject("10001").put("newcomerRedBagTime", 4000);
        RoomActivity room = RoomEnterTest.enter("20002");
        View newcomer = room.findViewById(R.id.mNewcomerRed);
        assertEquals(View.VISIBLE, newcomer.getVisibility());
        TextView time = room.findViewById(R.id.mNewcomerTime);
        // A text starting with 00:00:0 means the countdown shows less than ten seconds left.
        TestEnv.waitFor(() -> time.getText().toString().startsWith("00:00:0"));

        assertEquals(View.VISIBLE, room.findViewById(R.id.lucky_bag_lay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-tap guard
        room.findViewById(R.id.lucky_bag_iv).performClick();
        // The lucky bag dialog is a child fragment of RoomFragment under tag "luckyBag", not a
        // fragment of the activity's manager.
        TestEnv.waitFor(() -> room.findFragment(RoomFragment.class).getChildFragmentManager().findFragmentByTag("luckyBag") != null);

        // The longer wait gives the countdown time to run out and hide the newcomer view.
        TestEnv.waitFor(() -> newcomer.getVisibility() == View.GONE, 8000);
    }

    /**
     * Delivers one banner message into room inRoom from user 10002: a LuckyBagAttachment when bag
     * is true, otherwise a LuckyDrawAttachment. roomId is the room that a tap on the banner
     * targets. Only the draw carries redPacketId "rb4".
     */
    private static void win(String inRoom, String roomId, boolean bag) {
        LuckyBagAttachment b = new LuckyBagAttachment();
        LuckyDrawAttachment d = new LuckyDrawAttachment();
        // The chained assignment gives both attachments the same target room.
        b.roomId = d.roomId = roomId;
        b.nickname = "小雨";
        d.nickname = "阿杰";
        b.poolName = "黄金池";
        b.prizeName = "跑车";
        d.prizeName = "钻戒";
        d.redPacketId = "rb4";
        b.prizeValue = "520";
        b.level = "2";
        StubIMServer.get().deliverRoomMessage(inRoom, "10002", null, bag ? b : d);
    }

    /** Runs the banner animations until the condition holds (at most 20 s of the clock). */
    private static void animateUntil(BooleanSupplier condition) {
        // The condition is checked before each 50 ms step, so the clock does not move when it
        // already holds. The final assert turns a timeout into a failure instead of a silent
        // return.
        for (int t = 0; t < 400 && !condition.getAsBoolean(); t++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    private static String text(ViewGroup box, int id) {
        // Banners are added to the streamer layout asynchronously, so the view is awaited before
        // its text is read.
        TestEnv.waitFor(() -> box.findViewById(id) != null);
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    @Test
    public void winBannersShowOneAtATimeAndATapEntersTheWinnersRoom() {
        RoomActivity room = RoomEnterTest.enter("20001");
        ViewGroup box = room.findViewById(R.id.layout_streamer);
        TextView count = room.findViewById(R.id.tv_redpacket_count);
        // Waiting for "2" makes sure the first packet load is done before rb4 is added, so a later
        // "3" can only come from a reload.
        TestEnv.waitFor(() -> "2".equals(count.getText().toString()));
        // This adds packet rb4, with one share of 20, to room 20001 in the backend. The room shows
        // it only after it loads its packets again.
        env.server.state().getJSONObject("redBags").getJSONArray("20001").add(JSON.parseObject("{redBagId:'rb4',nickName:'阿杰',shares:[20],received:{}}"));
        win("20001", "20002", true);
        // The two wins are delivered back to back, but the banners queue: the bag banner shows
        // first, and the draw banner is absent until it is removed.
        win("20001", "20002", false);

        assertEquals("恭喜小雨在黄金池中，获得\"跑车\" (价值520钻石)", text(box, R.id.lucky_bag_tv));
        assertNull(box.findViewById(R.id.lucky_draw_tv));
        // the draw's red packet: the room's packets are loaded again
        TestEnv.waitFor(() -> "3".equals(count.getText().toString()));
        // Runs the bag banner's animation until its view is removed, which is the point where the
        // queued draw banner takes its place.
        animateUntil(() -> box.findViewById(R.id.lucky_bag_tv) == null);
        assertEquals("恭喜 阿杰 在幸运大抽奖中，获得 钻戒 并撒出红包，快去抢吧～", text(box, R.id.lucky_draw_tv));

        // A tap on the draw banner leaves the current room and starts RoomActivity for the
        // banner's room, 20002.
        box.findViewById(R.id.lucky_draw_bg).performClick();
        TestEnv.waitFor(room::isFinishing);
        assertFalse(ChatRoomManager.getInstance().isInRoom());
        Intent next = shadowOf(room).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is turned into a new
        // screen by hand.
        RoomActivity other = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        TestEnv.waitFor(() -> other.findViewById(R.id.tv_room_name) != null);
        assertEquals("小月亮的房间", ((TextView) other.findViewById(R.id.tv_room_name)).getText().toString());
    }

    @Test
    public void tapsAreRefusedInTheUsersOwnOpenRoomForTheCurrentRoomAndForAClosedRoom() {
        RoomActivity own = RoomEnterTest.enter("20002");
        ViewGroup box = own.findViewById(R.id.layout_streamer);
        win("20002", "20001", true);
        win("20002", "20001", false);
        // Called only to wait until the bag banner is present.
        text(box, R.id.lucky_bag_tv);
        box.findViewById(R.id.lucky_bag_bgIv).performClick();
        assertEquals("请先关闭已开启的聊天室", ShadowToast.getTextOfLatestToast());
        animateUntil(() -> box.findViewById(R.id.lucky_draw_bg) != null);
        box.findViewById(R.id.lucky_draw_bg).performClick();
        assertEquals("请先关闭聊天室", ShadowToast.getTextOfLatestToast());
        // Leaving the user's own room first means the open-room refusal no longer applies in the
        // second half.
        own.onBackPressed();
        TestEnv.waitFor(own::isFinishing);

        // The closed flag is set after leaving, so a later tap toward 20002 meets a closed room.
        env.server.state().getJSONObject("rooms").getJSONObject("20002").put("closed", "1");
        // The toast record is cleared so that the null check below sees only toasts from this
        // point on.
        ShadowToast.reset();
        RoomActivity room = RoomEnterTest.enter("20001");
        ViewGroup roomBox = room.findViewById(R.id.layout_streamer);
        win("20001", "20001", true);
        win("20001", "20002", false);
        text(roomBox, R.id.lucky_bag_tv);
        roomBox.findViewById(R.id.lucky_bag_bgIv).performClick();
        // A banner pointing at the room the user is already in does nothing: no toast is shown and
        // the screen stays open.
        assertNull(ShadowToast.getTextOfLatestToast());
        animateUntil(() -> roomBox.findViewById(R.id.lucky_draw_bg) != null);
        roomBox.findViewById(R.id.lucky_draw_bg).performClick();
        // The closed-room answer comes back asynchronously, so it is awaited rather than asserted
        // straight away.
        TestEnv.waitFor(() -> "该聊天室已关闭！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isFinishing());
    }
}
