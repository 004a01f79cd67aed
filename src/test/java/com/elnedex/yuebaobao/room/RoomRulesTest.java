/*
 * Tests which controller a room gets and what each role may do. In the user's own room 20002,
 * ChatRoomManager returns RoomCreatorController and the audio engine speaks; in 20001 it returns
 * RoomAudienceController and the engine only listens. Guide timing is tested by advancing the
 * main-looper clock. guideTypes lists the RoomMsgAttachment types the stub IM server holds for a
 * room, to show that no guide messages were sent into it. The last test checks when
 * RoomEntranceController refuses entry.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.g.q.d.RoomMsgAttachment;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.nim.avchat.activity.AVChatActivity;
import com.elnedex.yuebaobao.nim.chatroom.module.EmojiAttachment;
import com.elnedex.yuebaobao.presenter.RoomPresenter;
import com.elnedex.yuebaobao.room.control.RoomAudienceController;
import com.elnedex.yuebaobao.room.control.RoomController;
import com.elnedex.yuebaobao.room.control.RoomCreatorController;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomRulesTest {

    @Rule
    public final TestEnv env = new TestEnv();

    @After
    public void tearDown() {
        AVChatActivity.isInCall = false;
    }

    /**
     * Gives the types in the order the stub IM server stores the messages; messages with any other
     * attachment, or none, are skipped.
     */
    private static List<Integer> guideTypes(String roomId) {
        List<Integer> types = new ArrayList<>();
        for (ChatRoomMessage msg : StubIMServer.get().getRoomMessages(roomId)) {
            if (msg.getAttachment() instanceof RoomMsgAttachment) {
                types.add(((RoomMsgAttachment) msg.getAttachment()).getType());
            }
        }
        return types;
    }

    @Test
    public void creatorGetsTheCreatorControllerSpeaksAndClosingReleasesTheRoom() {
        RoomActivity room = RoomEnterTest.enter("20002");
        RoomController controller = ChatRoomManager.getInstance().getRoomController();
        // The creator singleton itself is what ChatRoomManager hands out for the user's own room.
        assertSame(RoomCreatorController.getInstance(), controller);
        assertTrue(ChatRoomManager.getInstance().isMaster());
        assertNotNull(room.findViewById(R.id.iv_mic_state));
        // Both the channel join and the gift prop list are awaited, since each arrives
        // asynchronously after entry.
        TestEnv.waitFor(() -> controller.getAudioEngine().isInChannel() && !AppConfig.giftPropList.isEmpty());
        // For room 20002 the engine joins channel "ch20002".
        assertEquals("ch20002", controller.getAudioEngine().getChannel());
        assertTrue(controller.getAudioEngine().isSpeaking());
        assertEquals("401", AppConfig.giftPropList.get(0).propType);
        // The room id is also stored in preferences under PK_ROOM_ID.
        assertEquals("20002", SpHelper.getObject("PK_ROOM_ID"));

        // no guide messages for the room's own manager
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // After 45 s of clock, any timed guide would already have fired, so an empty list shows
        // that none was sent.
        assertTrue(guideTypes("20002").isEmpty());

        room.findViewById(R.id.iv_room_close).performClick();
        TestEnv.waitFor(room::isFinishing);
        // Closing clears the room info, leaves the audio channel and takes user 10001 offline in
        // the IM stub.
        assertNull(ChatRoomManager.getInstance().getRoomInfo());
        assertFalse(controller.getAudioEngine().isInChannel());
        assertFalse(StubIMServer.get().getMember("20002", "10001").isOnline());
    }

    @Test
    public void visitorGetsTheAudienceControllerListensAndTheGuideMessagesAreItsOwn() {
        RoomActivity room = RoomEnterTest.enter("20001");
        RoomController controller = ChatRoomManager.getInstance().getRoomController();
        // The audience controller is reached through its instance field rather than through a
        // getter.
        assertSame(RoomAudienceController.instance, controller);
        assertFalse(ChatRoomManager.getInstance().isMaster());
        assertNotNull(room.findViewById(R.id.iv_task));
        TestEnv.waitFor(() -> controller.getAudioEngine().isInChannel());
        assertFalse(controller.getAudioEngine().isSpeaking());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s the welcome popup shows, naming room 20001.
        assertEquals("欢迎来到月光夜话，先和大家打个招呼吧", RoomActivity.Companion.getRoomView(room).getMessage().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        // After 40 more seconds the popup has hidden.
        assertFalse(RoomActivity.Companion.getRoomView(room).isShowing());
        assertTrue(guideTypes("20001").isEmpty());
        TextView messages = room.findViewById(R.id.tv_room_messages);
        // The two guide lines appear only in this room's message view, one per line, while
        // guideTypes stays empty: they are local and not sent to the room.
        assertEquals("快来申请上麦和大家聊天吧\n喜欢这个房间就关注一下吧", messages.getText().toString());

        // other members' messages reach the room: text, a seat taken, an emoji on the sender's seat
        StubIMServer.get().deliverRoomMessage("20001", "10003", "大家好", null);
        RoomMsgAttachment seat = new RoomMsgAttachment(RoomMsgAttachment.TYPE_SEAT);
        // The seat message says user 10004 went up to seat 3; seat 3 then shows that nickname.
        seat.getData().put("seat", 3);
        seat.getData().put("action", "up");
        seat.getData().put("userId", "10004");
        seat.getData().put("nickName", "小雨");
        StubIMServer.get().deliverRoomMessage("20001", "10004", null, seat);
        // 10003 sits on seat 2, so the dice emoji with result 5 shows there.
        StubIMServer.get().deliverRoomMessage("20001", "10003", null, new EmojiAttachment("[骰子]", new int[]{5}));
        RoomFragment fragment = room.findFragment(RoomFragment.class);
        // The emoji is the last message delivered, so its effect is what the test waits on.
        TestEnv.waitFor(() -> fragment.getSeatPanel().getSeatViews().get(2).getShownEmoji() != null);
        assertEquals("[骰子] 5", fragment.getSeatPanel().getSeatViews().get(2).getShownEmoji().toString());
        assertEquals("小雨", fragment.getSeatPanel().getSeatViews().get(3).getShownName().toString());
        assertTrue(messages.getText().toString().endsWith("阿杰：大家好"));

        // put out by a manager: the room closes
        StubIMServer.get().kickOut("20001", "10001");
        // Being kicked through the IM stub finishes the room screen, shows a toast and clears the
        // in-room state.
        TestEnv.waitFor(room::isFinishing);
        assertEquals("你已被移出聊天室", ShadowToast.getTextOfLatestToast());
        assertFalse(ChatRoomManager.getInstance().isInRoom());
    }

    @Test
    public void enterRoomIsRefusedDuringACallAndWhileAnotherRoomIsOpen() {
        // This repeats the first half of RoomEnterTest.enter, leaving out the entry itself, so the
        // test can call enterRoom under each refusing condition.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RespChatRoomInCome[] other = new RespChatRoomInCome[1];
        RoomPresenter.requestRoomInCome("20001", "8", r -> other[0] = r);
        TestEnv.waitFor(() -> other[0] != null);

        AVChatActivity.isInCall = true;
        // During a call, enterRoom shows a toast and starts no activity.
        RoomEntranceController.getInstance().enterRoom(host, other[0]);
        assertEquals("当前正在进行音视频聊天无法进入聊天室", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        AVChatActivity.isInCall = false;

        RoomEnterTest.enter("20002"); // the user's own room
        // While the user's own room is open, entry to 20001 is refused and the current room stays
        // 20002.
        RoomEntranceController.getInstance().enterRoom(host, other[0]);
        assertEquals("请先关闭已开启的聊天室", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("20002", ChatRoomManager.getInstance().getRoomId());
    }
}
