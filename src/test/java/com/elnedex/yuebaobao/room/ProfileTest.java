/*
 * Exercises the user card and the join-mic list inside a room against the stub server and the stub
 * IM server. The helpers enter a room through RoomEnterTest, find dialog fragments by tag, wait
 * for a card's loading view to disappear, and read texts by id. Results are checked in the views,
 * in the server's JSON state, in room membership and in the latest toast. In room 20001 the owner
 * 星河 is user 10002 and the signed-in user is 10001.
 */
package com.elnedex.yuebaobao.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.room.ui.RoomFragment;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.widget.dialog.EventCloseProfile;
import com.netease.nimlib.sdk.StubIMServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The rule starts and stops the test environment around each test and exposes its stub server.
     */
    @Rule
    public final TestEnv env = new TestEnv();
    /**
     * Set by the first helper or test that enters a room; JUnit makes a new instance per test, so
     * it starts null each time.
     */
    private RoomActivity room;


    /**
     * Blocks until a fragment with this tag is added, then returns it.
     */
    private DialogFragment dialog(String tag) {
        TestEnv.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void waitClosed(String tag) {
        TestEnv.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the owner's seat (星河) in room 20001; returns the loaded card. */
    private View ownersCard() {
        // Enters room 20001 only once per test, so calling it again reopens the card in the same
        // room.
        if (room == null) room = RoomEnterTest.enter("20001");
        // Seat 0 is the owner's seat.
        room.findFragment(RoomFragment.class).getSeatPanel().getSeatViews().get(0).performClick();
        return card();
    }

    private View card() {
        View card = dialog("userDetail").getView();
        // The card is treated as loaded once its loading view is GONE.
        TestEnv.waitFor(() -> card.findViewById(R.id.v_loading).getVisibility() == View.GONE);
        return card;
    }

    @Test
    public void seatTapShowsTheServersCardAndFollowFollows() {
        View card = ownersCard();
        assertEquals("星河", text(card, R.id.nick));
        assertEquals("杭州", text(card, R.id.locationTv));

        card.findViewById(R.id.attentionBtn).performClick();
        // The button text changes only after the server answers, so the test waits for it before
        // reading the server state.
        TestEnv.waitFor(() -> text(card, R.id.attentionBtn).equals("已关注"));
        // Following is recorded on the server as 10002 in the follows of user 10001.
        assertTrue(env.server.state().getJSONObject("users").getJSONObject("10001").getJSONArray("follows").contains("10002"));
    }

    @Test
    public void ownersInteractionButtonListsTheApplicants() {
        room = RoomEnterTest.enter("20002");
        // In room 20002 the signed-in user is the owner, so the interaction button opens the list
        // of users asking to join the mic.
        room.findViewById(R.id.interaction_btn).performClick();
        View list = dialog("joinMicList").getView();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list holds exactly one applicant once loaded.
        TestEnv.waitFor(() -> recycler.getChildCount() == 1);
        assertEquals("星河", text(recycler.getChildAt(0), R.id.tv_name));
        // The list's button closes the dialog.
        list.findViewById(R.id.btn).performClick();
        waitClosed("joinMicList");
    }

    @Test
    public void cardRulesInTheRoom() {
        // @TA closes the card and starts the room's input with '@nick '
        ownersCard().findViewById(R.id.reference).performClick();
        DialogFragment input = dialog("input");
        // The input opens with "@星河 " already typed.
        assertEquals("@星河 ", text(input.getView(), R.id.et_danmaku));
        input.dismiss();

        ownersCard();
        // Posting EventCloseProfile on the default bus closes an open card.
        EventBus.getDefault().post(new EventCloseProfile());
        waitClosed("userDetail");

        // a user who left: their seat is freed; their card is blurred, with no follow and no reward
        StubIMServer.get().exitRoom("20001", "10002");
        // The member is removed asynchronously, so the test waits before checking the seat.
        TestEnv.waitFor(() -> RoomMemberManager.getInstance().getMember("20001", "10002") == null);
        RoomFragment fragment = room.findFragment(RoomFragment.class);
        assertTrue(fragment.getSeatPanel().getSeatViews().get(0).isEmpty());
        // With the seat empty the card is opened directly, passing the user id, nick and a value
        // of 1.
        fragment.showUserDetail("10002", "星河", 1);
        View left = card();
        assertEquals(View.VISIBLE, left.findViewById(R.id.iv_blur).getVisibility());
        assertEquals(View.GONE, left.findViewById(R.id.attentionBtn).getVisibility());
        // Reward is refused for a user who left: the card closes and a toast names the reason.
        left.findViewById(R.id.sendBtn).performClick();
        waitClosed("userDetail");
        assertEquals("当前用户已离开聊天室", ShadowToast.getTextOfLatestToast());
    }
}
