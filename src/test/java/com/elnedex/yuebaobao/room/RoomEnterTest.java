/*
 * Enters a room end to end and checks what the entered screen shows. enter() gets the room's entry
 * data through RoomPresenter, passes it to RoomEntranceController from a plain host activity, and
 * builds RoomActivity from the intent that call started. The static controller is shared with
 * other test classes so they can drive the entered screen's lifecycle. The test checks the header,
 * the seat panel and the stub IM server's online state, and then that back press leaves the room.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.presenter.RoomPresenter;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.netease.nimlib.sdk.StubIMServer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {

    @Rule
    public final TestEnv env = new TestEnv();

    /** The last entered room screen's controller: a test drives its life on from there. */
    static ActivityController<RoomActivity> controller;

    /** Asks the backend for the room's entry data and enters it from a host screen; returns the room screen. */
    public static RoomActivity enter(String roomId) {
        // A bare Activity is enough as the host: enterRoom only needs a starting point, and
        // Robolectric records the intent that it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the callback store its answer, and waitFor polls until the
        // answer is there.
        RespChatRoomInCome[] resp = new RespChatRoomInCome[1];
        RoomPresenter.requestRoomInCome(roomId, "8", r -> resp[0] = r);
        TestEnv.waitFor(() -> resp[0] != null);
        RoomEntranceController.getInstance().enterRoom(host, resp[0]);
        // If enterRoom refused and started nothing, there is no next intent and the component
        // check below fails.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen is live once it returns.
        controller = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        RoomActivity room = controller.get();
        // enter returns only once the fragment and the room name view exist, so callers can look
        // up views straight away.
        TestEnv.waitFor(() -> room.findFragment(RoomFragment.class) != null && room.findViewById(R.id.tv_room_name) != null);
        return room;
    }

    /**
     * Gives false both when the stub IM server has no member record for the user and when the
     * member is offline.
     */
    private static boolean online(String roomId, String userId) {
        ChatRoomMember member = StubIMServer.get().getMember(roomId, userId);
        return member != null && member.isOnline();
    }

    @Test
    public void userEntersRoomSeesItAndBackLeavesIt() {
        RoomActivity room = enter("20001");

        assertEquals("月光夜话", ((TextView) room.findViewById(R.id.tv_room_name)).getText().toString());
        assertEquals("星河", ((TextView) room.findViewById(R.id.tv_room_owner)).getText().toString());
        RoomFragment fragment = room.findFragment(RoomFragment.class);
        // The seat map holds nine seats, keyed 0 to 8; seat 0 shows the owner and seat 8 shows the
        // locked label.
        assertEquals(9, fragment.getSeatPanel().getSeatViews().size());
        assertEquals("星河", fragment.getSeatPanel().getSeatViews().get(0).getShownName().toString());
        assertEquals("阿杰", fragment.getSeatPanel().getSeatViews().get(2).getShownName().toString());
        assertEquals("已锁", fragment.getSeatPanel().getSeatViews().get(8).getShownName().toString());
        assertTrue(online("20001", AppConfig.getUserId()));
        // The online count is filled in asynchronously after entry, so it is awaited.
        TestEnv.waitFor(() -> ((TextView) room.findViewById(R.id.tv_online_count)).getText().toString().equals("在线 4"));

        room.onBackPressed();
        TestEnv.waitFor(room::isFinishing);
        // Going back takes the user offline in the stub IM server and clears ChatRoomManager's
        // in-room state.
        assertFalse(online("20001", AppConfig.getUserId()));
        assertFalse(ChatRoomManager.getInstance().isInRoom());
    }
}
