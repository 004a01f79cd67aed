/*
 * Drives the backpack screen with the server's data: opening it from the mine tab, paging props
 * in, using one, the network-error retry, the type filter, and the recommendations shown to a user
 * with an empty backpack. Adapter item counts signal that a page arrived, polled with waitFor.
 * footerText reads the last row, which is the footer. filter opens the type dialog and clicks an
 * entry.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.MainActivity;
import com.elnedex.yuebaobao.ui.activity.MineBackpackActivityV2;
import com.elnedex.yuebaobao.ui.activity.WebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackpackTest {

    @Rule
    public final TestEnv env = new TestEnv();

    @Test
    public void mineTabOpensBackpackWhichPagesAndUsesAProp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.v_backpack).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RecyclerView rv = Robolectric.buildActivity(MineBackpackActivityV2.class, intent).setup().get().findViewById(R.id.recyclerView);
        // 2 identities, a page of 10 props, the footer
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        // Scrolling to the footer (row 12) loads the next page, and 17 = 2 identities + 14 props +
        // footer, so the second page brought 4 props, fewer than the page size of 10, which ends
        // paging and sets the footer to the no-more text.
        rv.scrollToPosition(12);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 17);
        assertEquals("暂无更多内容", footerText(rv));

        // Position 2 is the first prop row, after the two identity rows.
        rv.scrollToPosition(2);
        TestEnv.waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_use).performClick();
        // A successful use removes one row (17 to 16); the server state then shows the user's
        // first prop with a count of 2.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 16);
        assertEquals("使用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, env.server.state().getJSONObject("backpack").getJSONObject("props").getJSONArray("10001").getJSONObject(0).getIntValue("count"));
    }

    @Test
    public void netErrorRetriesAndTypeFilterEndsPagingAndAllLoadsEverything() {
        // Set before the activity is built, so its first load goes to loopback port 1, where the
        // connection fails and the network-error layout appears.
        System.setProperty("ybb.baseUrl", "http://127.0.0.1:1/");
        MineBackpackActivityV2 activity = Robolectric.buildActivity(MineBackpackActivityV2.class).setup().get();
        View error = activity.findViewById(R.id.layout_network_error);
        TestEnv.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("当前网络异常", ((TextView) activity.findViewById(R.id.tv_empty_text)).getText().toString());
        // The server URL is restored before the refresh click, so the retry reaches the server and
        // brings the first page of 13 rows.
        System.setProperty("ybb.baseUrl", env.server.baseUrl());
        activity.findViewById(R.id.btn_network_refresh).performClick();
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals(View.GONE, error.getVisibility());

        filter(activity, 1); // 座驾: 4 props, shorter than a page
        // 2 identities + 4 vehicle props + footer = 7 rows, and since 4 is under a page the footer
        // shows the no-more text at once.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 7);
        assertEquals("暂无更多内容", footerText(rv));
        filter(activity, 3); // 全部
        // Picking the all entry reloads from the first page, so the list is back to 13 rows.
        TestEnv.waitFor(() -> rv.getAdapter().getItemCount() == 13);
    }

    @Test
    public void emptyBackpackShowsRecommendationsThatRoute() {
        // User 10002 has an empty backpack on the server, so the screen fills the recommend list
        // instead of the prop list.
        System.setProperty("ybb.userId", "10002");
        MineBackpackActivityV2 activity = Robolectric.buildActivity(MineBackpackActivityV2.class).setup().get();
        RecyclerView recommends = activity.findViewById(R.id.recommendRv);
        TestEnv.waitFor(() -> recommends.getAdapter() != null && recommends.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, recommends.getAdapter().getItemCount());
        recommends.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A recommendation tap opens WebActivity with a URL built on the server's base URL.
        assertEquals(env.server.baseUrl() + "h5/backpackActivity", shadowOf(activity).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
    }

    /**
     * The last adapter position is always the footer; it is scrolled into view and waited for
     * because findViewHolderForAdapterPosition returns null for rows not laid out.
     */
    private static String footerText(RecyclerView rv) {
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        TestEnv.waitFor(() -> rv.findViewHolderForAdapterPosition(last) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(last).itemView).getText().toString();
    }

    private static void filter(MineBackpackActivityV2 activity, int index) {
        activity.findViewById(R.id.iv_title_extra).performClick();
        // Idling lets the dialog fragment's transaction commit, so it can be found by its "filter"
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("filter");
        shadowOf((AlertDialog) dialog.getDialog()).clickOnItem(index);
    }
}
