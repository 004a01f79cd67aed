/*
 * Opens the gift list for room 2001 and checks both ViewPager pages, the diamond and score
 * rankings, against the server's data, then the tab indicators, the back button, and the toast
 * when the server is down. rows() finds each page's fragment by the tag a FragmentPagerAdapter
 * gives it and flattens the laid-out rows into text. It only sees rows that are already attached,
 * so callers wait for non-empty output.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.nim.chatroom.activity.GiftListActivity;
import com.elnedex.yuebaobao.testutil.TestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftListTest {

    @Rule
    public final TestEnv env = new TestEnv();

    private GiftListActivity start(String roomId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftListActivity.class).putExtra("roomId", roomId);
        return Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
    }

    /** "name x num value" of each row of a page */
    private static String rows(GiftListActivity activity, int page) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", which
        // is how each page is found without a reference to the adapter.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + page);
        RecyclerView rv = f.getView().findViewById(R.id.rv_gift_list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            for (int id : new int[]{R.id.tv_gift_rank, R.id.tv_gift_name, R.id.tv_gift_num, R.id.tv_gift_value}) {
                sb.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            // Each row ends with "|" after its four fields, so the expected strings read "rank
            // name xcount value |".
            sb.append('|');
        }
        return sb.toString();
    }

    @Test
    public void showsBothListsOfTheRoomAndTabsSwitchPages() {
        GiftListActivity activity = start("2001");
        // Both pages exist at once because ViewPager keeps the neighbouring page; waiting on both
        // ensures both lists were loaded.
        TestEnv.waitFor(() -> rows(activity, 0).length() > 0 && rows(activity, 1).length() > 0);
        assertEquals("1 跑车 x2 2000钻石 |2 玫瑰 x30 300钻石 |3 棒棒糖 x120 120钻石 |", rows(activity, 0));
        assertEquals("1 爱心 x6 300积分 |2 小星星 x40 200积分 |", rows(activity, 1));

        ViewPager vp = activity.findViewById(R.id.vp);
        View diamond = activity.findViewById(R.id.tv_indicator_diamond);
        View score = activity.findViewById(R.id.tv_indicator_score);
        assertTrue(diamond.isSelected() && !score.isSelected());
        score.performClick();
        // idling also runs ButterKnife's re-enable of clicks, which is static
        TestEnv.waitFor(() -> vp.getCurrentItem() == 1);
        assertTrue(score.isSelected() && !diamond.isSelected());
        // Changing the page directly, not by a click, also moves the selected indicator.
        vp.setCurrentItem(0);
        assertTrue(diamond.isSelected() && !score.isSelected());

        activity.findViewById(R.id.iv_back_new).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServerShowsNetworkToast() {
        // Stopping the server before the activity starts makes the first request fail, which shows
        // the network toast.
        env.server.stop();
        start("2001");
        TestEnv.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
