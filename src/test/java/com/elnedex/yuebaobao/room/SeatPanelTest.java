/*
 * Tests the seat panel: what a tap, long press or menu item on a seat does for an audience member,
 * a room admin and the room owner. Each result is checked on screen and against the seat list the
 * backend keeps as a JSON string. menu() and pick() are shared with RoomPeopleTest. The last test
 * drives an AudioSeatPanel directly, without a room screen, for PK slot bookkeeping and seat
 * texts. tearDown restores the static AppConfig init and the black flag in ChatRoomPrefs that
 * tests change.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.nim.chatroom.module.GiftAttachment;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.room.ui.seat.AudioSeatPanel;
import com.elnedex.yuebaobao.room.ui.seat.BaseSeatPanel;
import com.elnedex.yuebaobao.room.ui.seat.SeatView;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.netease.nimlib.sdk.StubIMServer;

import com.elnedex.yuebaobao.ui.widget.dialog.ProfileDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SeatPanelTest {

    @Rule
    public final TestEnv env = new TestEnv();

    @After
    public void tearDown() {
        AppConfig.setAppInit(null);
        ChatRoomPrefs.setBlack("0");
    }

    /**
     * The map is keyed by seat number.
     */
    private static Map<Integer, SeatView> seats(RoomActivity room) {
        return room.findFragment(RoomFragment.class).getSeatPanel().getSeatViews();
    }

    /** The labels of the dialog shown under tag, or null when none shows. */
    static List<String> menu(RoomActivity room, String tag) {
        // Idling first lets a dialog opened by the last click commit and build its view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
        // Null both when no fragment has the tag and when the fragment has not built its view yet.
        if (dialog == null || dialog.getView() == null) return null;
        List<String> items = new ArrayList<>();
        ViewGroup root = (ViewGroup) dialog.getView();
        // The loop stops one child short, so the last child is never returned as a label; a dialog
        // with three children gives two labels.
        for (int i = 0; i < root.getChildCount() - 1; i++) items.add(((TextView) root.getChildAt(i)).getText().toString());
        return items;
    }

    static void pick(RoomActivity room, String tag, String item) {
        // Labels are read from children 0 upward in order, so a label's index is also its child's
        // index. The label must be present in the menu.
        int index = menu(room, tag).indexOf(item);
        ((ViewGroup) ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag)).getView()).getChildAt(index).performClick();
        // Idling runs whatever the clicked item posts before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The seat as the backend keeps it. */
    private RoomSeatData kept(String roomId, int seatNum) {
        // seatsInfo is parsed again on every call, so the result reflects the backend's latest
        // write. It gives null when no entry has that seat number.
        String info = env.server.state().getJSONObject("rooms").getJSONObject(roomId).getString("seatsInfo");
        for (RoomSeatData seat : JSON.parseArray(info, RoomSeatData.class)) if (seat.seatNum == seatNum) return seat;
        return null;
    }

    @Test
    public void audienceTakesASeatAndTheOwnerLocksAnother() {
        RoomActivity room = RoomEnterTest.enter("20001");
        Map<Integer, SeatView> seats = seats(room);
        assertEquals("主持", seats.get(0).getSeatText());
        // Seat 1 has no seat text, while seats 0 and 2 have theirs.
        assertNull(seats.get(1).getSeatText());
        assertEquals("歌手", seats.get(2).getSeatText());

        // For an audience member, tapping an empty seat takes it directly, with no menu.
        seats.get(3).performClick();
        TestEnv.waitFor(() -> "10001".equals(seats.get(3).getSeatUser().userId));
        assertTrue(ChatRoomManager.getInstance().isOnSeat());
        assertEquals("10001", kept("20001", 3).userId);
        // Taking a seat also sends a room message.
        assertFalse(StubIMServer.get().getRoomMessages("20001").isEmpty());
        room.onBackPressed();

        room = RoomEnterTest.enter("20002");
        SeatView seat5 = seats(room).get(5);
        seat5.performClick();
        // For the room owner, an empty seat's menu offers invite and lock.
        assertEquals(List.of("邀请上麦", "封闭座位"), menu(room, "seat_click"));
        pick(room, "seat_click", "封闭座位");
        TestEnv.waitFor(() -> "已锁".equals(seat5.getShownName().toString()));
        assertEquals(RoomSeatData.STATE_LOCKED, kept("20002", 5).seatStateInt);

        // the owner's 上麦 takes a seat of this room, not of the room visited before
        room.findViewById(R.id.iv_join).performClick();
        // Here the seat taken is seat 1 of room 20002.
        TestEnv.waitFor(() -> ChatRoomManager.getInstance().isOnSeat());
        assertEquals("10001", kept("20002", 1).userId);
    }

    @Test
    public void audienceTapsLongPressesAndSwitchesSeats() {
        RoomActivity room = RoomEnterTest.enter("20001");
        Map<Integer, SeatView> seats = seats(room);
        seats.get(8).performClick();
        // A locked seat only shows a toast.
        assertEquals("座位被锁", ShadowToast.getTextOfLatestToast());
        seats.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a taken seat opens the ProfileDialog, with the occupant's nickname among its
        // arguments.
        ProfileDialog card = room.findFragment(ProfileDialog.class);
        assertEquals("阿杰", card.getArguments().getString("userNickName"));
        card.dismiss();

        ChatRoomPrefs.setBlack("1");
        seats.get(2).performLongClick();
        // With the black flag set to "1", a long press opens no input dialog.
        assertNull(menu(room, "input"));
        ChatRoomPrefs.setBlack("0");
        seats.get(2).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment input = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("input");
        // With the flag at "0", the input opens filled with "@" plus the occupant's name and a
        // space.
        assertEquals("@阿杰 ", ((TextView) input.getView().findViewById(R.id.et_danmaku)).getText().toString());

        seats.get(3).performClick();
        TestEnv.waitFor(() -> ChatRoomManager.getInstance().isOnSeat());
        seats.get(4).performClick();
        // While already seated, tapping another seat is refused unless the app init allows
        // exchanging seats.
        assertEquals("您已经在麦上了", ShadowToast.getTextOfLatestToast());
        RespAppInit init = new RespAppInit();
        init.isAllowExchangeSeat = "1";
        AppConfig.setAppInit(init);
        seats.get(4).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> seats.get(3).isEmpty() && "10001".equals(seats.get(4).getSeatUser().userId));

        seats.get(4).performClick();
        // The user's own seat offers only these two items.
        assertEquals(List.of("打赏给自己", "我要下麦"), menu(room, "seat_click"));
        pick(room, "seat_click", "我要下麦");
        TestEnv.waitFor(() -> seats.get(4).isEmpty());
        // Leaving the seat clears its userId in the backend as well.
        assertNull(kept("20001", 4).userId);

        // a room emoji sent as a gift shows on the sender's seat; another gift does not
        StubIMServer.get().deliverRoomMessage("20001", "10003", null, new GiftAttachment(1, "[花]", 0));
        StubIMServer.get().deliverRoomMessage("20001", "10003", null, new GiftAttachment(2, "[骰子]", 3));
        TestEnv.waitFor(() -> seats.get(2).getShownEmoji() != null);
        // Only the second gift's emoji and its number appear on seat 2.
        assertEquals("[骰子] 3", seats.get(2).getShownEmoji().toString());
    }

    @Test
    public void managersGetTheSeatMenuAndTheOwnerOfType1SkipsTheHostSeat() {
        JSONObject rooms = env.server.state().getJSONObject("rooms");
        // 10001 becomes an admin of 20001, and 20002 is set to room type 1, before any entry.
        rooms.getJSONObject("20001").getJSONArray("admins").add("10001");
        rooms.getJSONObject("20002").put("roomType", 1);
        RoomActivity room = RoomEnterTest.enter("20001");
        // Admin status arrives after entry, so it is awaited before any seat is tapped.
        TestEnv.waitFor(() -> ChatRoomManager.getInstance().isRoomAdmin());
        Map<Integer, SeatView> seats = seats(room);
        seats.get(8).performClick();
        // On a locked seat an admin sees only the unlock item.
        assertEquals(List.of("解封座位"), menu(room, "seat_click"));
        pick(room, "seat_click", "解封座位");
        TestEnv.waitFor(() -> !seats.get(8).getShownName().toString().equals("已锁"));
        seats.get(5).performClick();
        // On an empty seat an admin sees invite, apply and lock.
        assertEquals(List.of("邀请上麦", "申请上麦", "封闭座位"), menu(room, "seat_click"));
        pick(room, "seat_click", "申请上麦");
        TestEnv.waitFor(() -> "申请成功，请等待房主同意".equals(ShadowToast.getTextOfLatestToast()));
        seats.get(5).performClick();
        pick(room, "seat_click", "邀请上麦");
        // Inviting opens the people layout to pick whom to invite.
        assertTrue(room.findViewById(R.id.layout_people).isShown());
        room.onBackPressed();

        room = RoomEnterTest.enter("20002");
        seats(room).get(0).performClick();
        // In a type-1 room, the owner's tap on seat 0 shows no menu.
        assertNull(menu(room, "seat_click"));
    }

    /** The refreshPkSlots example: slots [A, B] and current PKs {B, C} give [C, B]; a null seat entry is skipped. */
    @Test
    public void pkSlotsKeepTheirIndexAndSeatTextsFollowTheJsonArray() {
        BaseSeatPanel panel = new AudioSeatPanel();
        // The test writes into the map returned by getMicUsers, and refreshPkSlots reads the same
        // map.
        Map<String, RoomUser> onSeat = ChatRoomManager.getInstance().getMicUsers();
        onSeat.put("u1", pkUser("u1", "A", "u1"));
        onSeat.put("u2", pkUser("u2", "B", "u2"));
        // u3's fromUserId differs from its user id, and the assertion expects its PK id D to get
        // no slot.
        onSeat.put("u3", pkUser("u3", "D", "other"));
        panel.refreshPkSlots();
        assertEquals(List.of(0, 1, -1), List.of(panel.findPkSlot("A"), panel.findPkSlot("B"), panel.findPkSlot("D")));

        onSeat.put("x", null);
        // u1's PK changes from A to C, while B stays at index 1.
        onSeat.put("u1", pkUser("u1", "C", "u1"));
        panel.refreshPkSlots();
        assertEquals(List.of(0, 1, -1), List.of(panel.findPkSlot("C"), panel.findPkSlot("B"), panel.findPkSlot("A")));

        onSeat.clear();
        panel.refreshPkSlots();
        // An empty map leaves no slot, so every lookup gives -1.
        assertEquals(-1, panel.findPkSlot("B"));

        // A SeatView for seat 0 is built and put into the panel's map so that updateSeatTexts can
        // reach it.
        SeatView seat = new SeatView(org.robolectric.RuntimeEnvironment.getApplication(), 0);
        panel.getSeatViews().put(0, seat);
        // The string is a JSON array whose element 0 becomes seat 0's text.
        panel.updateSeatTexts("[\"主持\"]");
        assertEquals("主持", seat.getSeatText());
        panel.updateSeatTexts("not json");
        // A string that is not JSON clears the earlier text instead of keeping it.
        assertNull(seat.getSeatText());
    }

    /**
     * Builds a RoomUser whose name equals its id and attaches a PK queue entry with the given id
     * and fromUserId.
     */
    private static RoomUser pkUser(String userId, String pkId, String fromUserId) {
        RoomUser user = new RoomUser(userId, userId);
        user.pkQueueEntity = new ChatRoomPKQueueEntity();
        user.pkQueueEntity.id = pkId;
        user.pkQueueEntity.fromUserId = fromUserId;
        return user;
    }
}
