/*
 * Tests the room's online-people list and the manager menu that opens from a row. rows() opens the
 * list from the online count if it is not already open and reads each row as "name/mark"; an empty
 * mark means a plain member. tap() clicks a row by that text, and SeatPanelTest's menu() and
 * pick() read and click the "userController" dialog. Each action is checked on screen and against
 * the stub IM server and backend state.
 */
package com.elnedex.yuebaobao.room;

import static com.elnedex.yuebaobao.room.SeatPanelTest.menu;
import static com.elnedex.yuebaobao.room.SeatPanelTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.room.ui.seat.SeatView;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomPeopleTest {

    @Rule
    public final TestEnv env = new TestEnv();

    /** Opens the online list from the online count; returns its rows as "name/mark". */
    private static List<String> rows(RoomActivity room) {
        // The count is clicked only when no list view exists yet, so repeated calls inside waitFor
        // reuse the list that is already open.
        if (room.findViewById(R.id.rv) == null) room.findViewById(R.id.tv_online_count).performClick();
        // Idling lets the list bind its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = room.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        // Only laid-out children of the RecyclerView are read, not every entry of its adapter.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_user_name)).getText() + "/" + ((TextView) row.findViewById(R.id.tv_user_role)).getText());
        }
        return rows;
    }

    /**
     * The row must already be listed, which is why callers wait for it in rows() first; its
     * position in rows() is used as the child index.
     */
    private static void tap(RoomActivity room, String row) {
        ((RecyclerView) room.findViewById(R.id.rv)).getChildAt(rows(room).indexOf(row)).performClick();
    }

    @Test
    public void ownerMutesOneMemberAndKicksAnother() {
        JSONObject state = env.server.state().getJSONObject("rooms").getJSONObject("20002");
        // seatsInfo is kept as a JSON string. This puts user 10005 on seat 4 before entry, so seat
        // 4 shows that user from the start.
        state.put("seatsInfo", "[{\"seatNum\":4,\"seatStateInt\":1,\"userId\":\"10005\",\"nickName\":\"小林\"}]");
        RoomActivity room = RoomEnterTest.enter("20002");
        SeatView seat4 = room.findFragment(RoomFragment.class).getSeatPanel().getSeatViews().get(4);
        assertEquals("小林", seat4.getShownName().toString());
        TestEnv.waitFor(() -> rows(room).contains("小雨/"));
        // 10005 joins through the IM stub after the room is open, so the list must pick the new
        // member up while it is showing.
        StubIMServer.get().enterRoom("20002", "10005", "小林", "");
        TestEnv.waitFor(() -> rows(room).contains("小林/"));

        tap(room, "小雨/");
        // A plain member's menu offers four actions, in this order.
        assertEquals(List.of("邀请连麦", "设置管理", "踢出房间", "禁言"), menu(room, "userController"));
        pick(room, "userController", "禁言");
        TestEnv.waitFor(() -> rows(room).contains("小雨/禁言"));
        assertTrue(StubIMServer.get().getMember("20002", "10004").isMuted());
        // A mute shows in the row's mark, and in the IM server as a muted member of type LIMITED.
        assertEquals(MemberType.LIMITED, StubIMServer.get().getMember("20002", "10004").getMemberType());

        tap(room, "小林/");
        pick(room, "userController", "设置管理");
        TestEnv.waitFor(() -> rows(room).contains("小林/管理"));
        tap(room, "小林/管理");
        // Once the member is an admin, the menu offers the reverse action instead.
        assertTrue(menu(room, "userController").contains("取消管理"));
        pick(room, "userController", "踢出房间");
        TestEnv.waitFor(() -> !rows(room).contains("小林/管理") && !StubIMServer.get().getMember("20002", "10005").isOnline());
        // The kick is recorded in the room's kicked list, which is awaited separately from the row
        // and online changes.
        TestEnv.waitFor(() -> state.getJSONArray("kicked").contains("10005"));
        // the kicked member's seat is freed, on screen and in the backend
        assertTrue(seat4.isEmpty());
        assertFalse(state.getString("seatsInfo").contains("10005"));
    }

    @Test
    public void adminsComeFirstAndOnlyManagersGetTheMenu() {
        // 10004 becomes an admin of 20002 before entry, so the list loads with that role.
        env.server.state().getJSONObject("rooms").getJSONObject("20002").getJSONArray("admins").add("10004");
        RoomActivity owner = RoomEnterTest.enter("20002");
        TestEnv.waitFor(() -> rows(owner).size() == 2);
        // Two rows are listed and the admin comes first.
        assertEquals("小雨/管理", rows(owner).get(0));
        tap(owner, "小雨/管理");
        assertEquals(List.of("邀请连麦", "取消管理", "踢出房间"), menu(owner, "userController"));
        // The owner leaves 20002 before entering 20001, since entry is refused while the user's
        // own room is open.
        owner.onBackPressed();

        RoomActivity audience = RoomEnterTest.enter("20001");
        TestEnv.waitFor(() -> rows(audience).contains("阿杰/管理"));
        tap(audience, "阿杰/管理");
        // In 20001 the user manages nothing, so tapping even an admin's row shows no menu.
        assertNull(menu(audience, "userController"));
    }
}
