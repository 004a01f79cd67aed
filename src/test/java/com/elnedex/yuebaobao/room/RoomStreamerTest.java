package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyBagAttachment;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.netease.nimlib.sdk.StubIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RoomStreamerTest {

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

    private static void win(String inRoom, String roomId, boolean bag) {
        if (bag) {
            LuckyBagAttachment a = new LuckyBagAttachment();
            a.roomId = roomId;
            a.nickname = "小雨";
            a.poolName = "黄金池";
            a.prizeName = "跑车";
            a.prizeValue = "520";
            a.level = "2";
            StubIMServer.get().deliverRoomMessage(inRoom, "10002", null, a);
        } else {
            LuckyDrawAttachment a = new LuckyDrawAttachment();
            a.roomId = roomId;
            a.nickname = "阿杰";
            a.prizeName = "钻戒";
            StubIMServer.get().deliverRoomMessage(inRoom, "10002", null, a);
        }
    }

    /** Runs the banner animations until the condition holds (at most 20 s of the clock). */
    private static void animateUntil(BooleanSupplier condition) {
        for (int t = 0; t < 400 && !condition.getAsBoolean(); t++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(condition.getAsBoolean());
    }

    private static String text(ViewGroup box, int id) {
        TestEnv.waitFor(() -> box.findViewById(id) != null);
        return ((TextView) box.findViewById(id)).getText().toString();
    }

    @Test
    public void winBannersShowOneAtATimeAndATapEntersTheWinnersRoom() {
        RoomActivity room = RoomEnterTest.enter("20001");
        ViewGroup box = room.findViewById(R.id.layout_streamer);
        win("20001", "20002", true);
        win("20001", "20002", false);

        assertEquals("恭喜小雨在黄金池中，获得\"跑车\" (价值520钻石)", text(box, R.id.lucky_bag_tv));
        assertNull(box.findViewById(R.id.lucky_draw_tv));
        animateUntil(() -> box.findViewById(R.id.lucky_bag_tv) == null);
        assertEquals("恭喜 阿杰 在幸运大抽奖中，获得 钻戒 ", text(box, R.id.lucky_draw_tv));

        box.findViewById(R.id.lucky_draw_bg).performClick();
        TestEnv.waitFor(room::isFinishing);
        assertFalse(ChatRoomManager.getInstance().isInRoom());
        Intent next = shadowOf(room).getNextStartedActivity();
        RoomActivity other = Robolectric.buildActivity(RoomActivity.class, next).setup().get();
        TestEnv.waitFor(() -> other.findViewById(R.id.tv_room_name) != null);
        assertEquals("小月亮的房间", ((TextView) other.findViewById(R.id.tv_room_name)).getText().toString());
    }

    @Test
    public void tapsAreRefusedInTheUsersOwnOpenRoomForTheCurrentRoomAndForAClosedRoom() {
        RoomActivity own = RoomEnterTest.enter("20002");
        ViewGroup box = own.findViewById(R.id.layout_streamer);
        win("20002", "20001", true);
        text(box, R.id.lucky_bag_tv);
        box.findViewById(R.id.lucky_bag_bgIv).performClick();
        assertEquals("请先关闭已开启的聊天室", ShadowToast.getTextOfLatestToast());
        animateUntil(() -> box.getChildCount() == 0);
        win("20002", "20001", false);
        text(box, R.id.lucky_draw_tv);
        box.findViewById(R.id.lucky_draw_bg).performClick();
        assertEquals("请先关闭聊天室", ShadowToast.getTextOfLatestToast());
        animateUntil(() -> box.getChildCount() == 0);
        own.onBackPressed();
        TestEnv.waitFor(own::isFinishing);

        env.server.state().getJSONObject("rooms").getJSONObject("20002").put("closed", "1");
        ShadowToast.reset();
        RoomActivity room = RoomEnterTest.enter("20001");
        ViewGroup roomBox = room.findViewById(R.id.layout_streamer);
        win("20001", "20001", true);
        text(roomBox, R.id.lucky_bag_tv);
        roomBox.findViewById(R.id.lucky_bag_bgIv).performClick();
        animateUntil(() -> roomBox.getChildCount() == 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        win("20001", "20002", false);
        text(roomBox, R.id.lucky_draw_tv);
        roomBox.findViewById(R.id.lucky_draw_bg).performClick();
        TestEnv.waitFor(() -> "该聊天室已关闭！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isFinishing());
        animateUntil(() -> roomBox.getChildCount() == 0);
    }
}
