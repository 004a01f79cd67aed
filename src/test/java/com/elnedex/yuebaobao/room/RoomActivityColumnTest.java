package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.widget.dialog.DiamondRedpacketDialog;
import com.elnedex.yuebaobao.ui.widget.dialog.RedpacketListDialog;
import com.netease.nimlib.sdk.StubIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityColumnTest {

    private TestEnv env;

    @Before
    public void setUp() {
        env = TestEnv.start();
        StubIMServer.get().reset();
    }

    @After
    public void tearDown() {
        ChatRoomManager.getInstance().releaseRoom();
        StubIMServer.get().reset();
        env.stop();
    }

    /** The text the red packet dialog shows as its result, once it is the latest dialog. */
    private static String redpacketResult() {
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiamondRedpacketDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(1)).getText().toString();
    }

    @Test
    public void roomShowsItsRedPacketsAListForSeveralAndTheDetailForOne() {
        RoomActivity room = RoomEnterTest.enter("20001");
        View icon = room.findViewById(R.id.animview_redpacket);
        TextView count = room.findViewById(R.id.tv_redpacket_count);
        TestEnv.waitFor(() -> icon.getVisibility() == View.VISIBLE);
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        TestEnv.waitFor(() -> room.findViewById(R.id.layout_chat_room_party).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.findViewById(R.id.lucky_bag_lay).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.mNewcomerRed).getVisibility());

        // two packets: the list; its first row opens that packet
        icon.performClick();
        TestEnv.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("redpacketDialog") != null);
        RedpacketListDialog list = (RedpacketListDialog) room.getSupportFragmentManager().findFragmentByTag("redpacketDialog");
        TestEnv.waitFor(() -> list.getView() != null);
        TextView first = (TextView) ((LinearLayout) list.getView()).getChildAt(0);
        assertEquals("星河 的红包", first.getText().toString());
        first.performClick();
        assertEquals("抢到 30 钻石", redpacketResult());
        assertEquals(View.INVISIBLE, count.getVisibility());
        Dialog opened = ShadowDialog.getLatestDialog();
        opened.dismiss();

        // the first is used up: one packet left, straight to its detail
        icon.performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != opened);
        assertEquals("抢到 60 钻石", redpacketResult());
    }

    @Test
    public void luckyBagShowsWhenOpenAndTheNewcomerRedPackCountsDownThenHides() {
        env.server.state().getJSONObject("rooms").getJSONObject("20002").getJSONObject("config").put("luckyBagOpen", "1");
        env.server.state().getJSONObject("users").getJSONObject("10001").put("newcomerRedBagTime", 4000);
        RoomActivity room = RoomEnterTest.enter("20002");
        View newcomer = room.findViewById(R.id.mNewcomerRed);
        assertEquals(View.VISIBLE, newcomer.getVisibility());
        TextView time = room.findViewById(R.id.mNewcomerTime);
        TestEnv.waitFor(() -> time.getText().toString().startsWith("00:00:0"));

        assertEquals(View.VISIBLE, room.findViewById(R.id.lucky_bag_lay).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-tap guard
        room.findViewById(R.id.lucky_bag_iv).performClick();
        TestEnv.waitFor(() -> room.findFragment(RoomFragment.class).getChildFragmentManager().findFragmentByTag("luckyBag") != null);

        TestEnv.waitFor(() -> newcomer.getVisibility() == View.GONE, 8000);
    }
}
