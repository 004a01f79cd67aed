/*
 * Checks the newcomer dialog that MainActivity opens on start under the tag newcomer. The test
 * checks its title and day text, that a refused claim toasts and leaves the dialog open, and that
 * a granted claim toasts, enters RoomActivity, stores the newcomer flag and the horse for user
 * 10001 and then closes it. The backend's package record is edited in place between the two clicks
 * to pick the outcome.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewcomerSignTest {
    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void startWithAPackageShowsItAndClaimingItEntersTheLinkedRoom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = main.getSupportFragmentManager();
        TestEnv.waitFor(() -> fm.findFragmentByTag("newcomer") != null);
        // The view is fetched once and clicked twice, which holds only while the same dialog
        // instance stays shown.
        View dialog = fm.findFragmentByTag("newcomer").getView();
        assertEquals("新人之旅", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第一天", ((TextView) dialog.findViewById(R.id.tv_sign_days)).getText().toString());

        // an error toasts and keeps it open
        JSONObject pack = env.server.state().getJSONObject("newPackages").getJSONObject("10001");
        pack.put("received", true);
        dialog.findViewById(R.id.tv_receive).performClick();
        TestEnv.waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(fm.findFragmentByTag("newcomer"));

        pack.put("received", false);
        dialog.findViewById(R.id.tv_receive).performClick();
        // peek leaves the intent queued, so the next line can still read it.
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(RoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("奖励领取成功~", ShadowToast.getTextOfLatestToast());
        // A granted claim also stores flag 2 and horse h1 before the dialog goes.
        assertEquals("2", ChatRoomPrefs.getNewcomerFlag());
        assertEquals("h1", RecentSongsManager.getInstance().getDressUpHorse("10001"));
        assertNull(fm.findFragmentByTag("newcomer"));
    }
}
