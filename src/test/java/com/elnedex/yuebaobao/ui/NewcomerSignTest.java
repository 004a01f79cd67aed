package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MainActivity;
import com.netease.nimlib.sdk.StubIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewcomerSignTest {
    private TestEnv env;

    @Before
    public void setUp() {
        env = TestEnv.start();
    }

    @After
    public void tearDown() {
        ChatRoomManager.getInstance().releaseRoom();
        StubIMServer.get().reset();
        env.stop();
    }

    private static View newcomerDialog(MainActivity main) {
        TestEnv.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("newcomer") != null);
        return main.getSupportFragmentManager().findFragmentByTag("newcomer").getView();
    }

    @Test
    public void startWithAPackageShowsItAndClaimingItEntersTheLinkedRoom() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = newcomerDialog(main);
        assertEquals("新人之旅", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("第一天", ((TextView) dialog.findViewById(R.id.tv_sign_days)).getText().toString());

        dialog.findViewById(R.id.tv_receive).performClick();
        TestEnv.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("奖励领取成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("2", ChatRoomPrefs.getNewcomerFlag());
        assertEquals("h1", RecentSongsManager.getInstance().getDressUpHorse("10001"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("newcomer"));

        // shown once: the next start asks nothing
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("tab4") != null);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("newcomer"));
    }

    @Test
    public void aFailedClaimToastsAndStaysOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = newcomerDialog(main);
        env.server.state().getJSONObject("newPackages").getJSONObject("10001").put("received", true);
        dialog.findViewById(R.id.tv_receive).performClick();
        TestEnv.waitFor(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        Fragment open = main.getSupportFragmentManager().findFragmentByTag("newcomer");
        assertNotNull(open);
        assertNull(ChatRoomPrefs.getNewcomerFlag());
    }
}
