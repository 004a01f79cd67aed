/*
 * Binds MyContactAdapter and OnlineUserRecommendAdapter directly with built beans, in a
 * RecyclerView hosted by a bare Activity, then reads each row's bound views. list() measures and
 * lays out the RecyclerView by hand, so every row's view holder exists at once without a frame;
 * calling it again after changing adapter flags rebinds the rows. Listener calls are collected in
 * taps, so clicks can be checked in order. The last test also checks TimeUtils.formatLoginTime,
 * which makes the time part of the position text.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespGetApplyMicUserList;
import com.elnedex.yuebaobao.net.bean.resp.RespMember;
import com.elnedex.yuebaobao.net.bean.resp.RespMyContactList.FriendEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespMyContactList.RecommendUserBean;
import com.elnedex.yuebaobao.net.bean.resp.RespOnlineRecommend.UserEntity;
import com.elnedex.yuebaobao.room.ui.RoomActivity;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.adapter.MyContactAdapter;
import com.elnedex.yuebaobao.ui.adapter.OnlineUserRecommendAdapter;
import com.elnedex.yuebaobao.util.TimeUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactRowsTest {
    /**
     * One minute in milliseconds, for login times relative to now.
     */
    private static final long MIN = 60000;
    @Rule
    public final TestEnv env = new TestEnv();
    private Activity host;
    /**
     * Each listener call appends a line here, so one assertEquals checks both what was reported
     * and its order.
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        rv.setAdapter(adapter);
        host.setContentView(rv);
        // EXACTLY specs of 1080x5000 make the layout bind all rows now; OR-ing the mode works
        // because the sizes fit below the mode bits.
        rv.measure(1080 | View.MeasureSpec.EXACTLY, 5000 | View.MeasureSpec.EXACTLY);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    private static View row(RecyclerView rv, int pos, int id) {
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
    }

    private static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos, id)).getText().toString();
    }

    private static void shown(int visibility, RecyclerView rv, int pos, int... ids) {
        for (int id : ids) assertEquals(visibility, row(rv, pos, id).getVisibility());
    }

    private static FriendEntity friend(String userId, String nick, String distance, long loginTime) {
        FriendEntity f = new FriendEntity();
        f.userId = userId;
        f.nickName = nick;
        // costLevel 3 shows as "V3"; setting it to 0 hides the level view.
        f.costLevel = 3;
        f.distance = distance;
        f.loginTime = loginTime;
        return f;
    }

    private MyContactAdapter contacts(List<Object> items) {
        MyContactAdapter adapter = new MyContactAdapter(host, items);
        adapter.setListener(new MyContactAdapter.ContactActionListener() {
            @Override
            public void onAvatarClick(FriendEntity friend) {
                taps.add("avatar " + friend.userId);
            }

            @Override
            public void onAttentionClick(int position, int newStatus) {
                taps.add("attention " + position + " " + newStatus);
            }
        });
        return adapter;
    }

    @Test
    public void contactRowBindsAndRecommendTapEntersRoom() {
        RecommendUserBean rec = new RecommendUserBean();
        rec.userId = "10002";
        rec.nickName = "星河";
        rec.roomId = "20002";
        // 125 minutes ago shows as "2小时前", so hours are rounded down, and an empty distance shows
        // as "全国".
        FriendEntity f = friend("10002", "哩咔星河哩咔", "", System.currentTimeMillis() - 125 * MIN);
        f.anchorLevel = 1;
        f.respNobility = new RespGetApplyMicUserList.Nobility();
        f.respNobility.jueweiId = 1;
        f.userSeatStatus = "3";
        // The first item is a list, bound as the recommend strip row, so the friend is at position
        // 1.
        MyContactAdapter adapter = contacts(new ArrayList<>(Arrays.asList(Arrays.asList(rec), f)));
        // With showAttention false the attention icon of a not-followed friend is still shown, as
        // row 1 checks below.
        adapter.setShowAttention(false);
        RecyclerView rv = list(adapter);

        assertEquals("星河", text(rv, 1, R.id.tv_nick_name));
        assertEquals("V3", text(rv, 1, R.id.tv_vip_level));
        assertEquals("全国 | 2小时前", text(rv, 1, R.id.tv_position));
        shown(View.VISIBLE, rv, 1, R.id.tv_vip_level, R.id.iv_attention, R.id.anchorIv, R.id.nobilityIv, R.id.iv_living);
        row(rv, 1, R.id.avatar).performClick();
        row(rv, 1, R.id.iv_attention).performClick();
        // The attention tap reports position 1 and new status 1, since the friend was not
        // followed.
        assertEquals(Arrays.asList("avatar 10002", "attention 1 1"), taps);

        RecyclerView strip = (RecyclerView) row(rv, 0, R.id.rcv);
        assertEquals("星河", text(strip, 0, R.id.tv_nick));
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The strip tap enters the room through a request, hence the wait; the room info and
        // default text are saved to SpHelper before RoomActivity starts.
        TestEnv.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(RoomActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20002", ((RespChatRoomInCome) SpHelper.getObject("ROOM_INFO")).chatRoomInfo.roomId);
        assertEquals("说点什么吧", SpHelper.getObject("DEFAULT_TEXT_KEY"));
    }

    @Test
    public void onlineRowBindsBadgeAndReportsTap() {
        UserEntity u = new UserEntity();
        u.userId = "10002";
        u.nickName = "星河";
        u.headImg = "h.png";
        u.userSeatStatus = "1";
        // One minute ago with seat status "1" gives "在线" and the living icon.
        u.latestLoginTime = System.currentTimeMillis() - MIN;
        UserEntity away = new UserEntity();
        // Three days ago gives "3天前", and with no seat status the living icon is hidden.
        away.latestLoginTime = System.currentTimeMillis() - 3 * 24 * 60 * MIN;
        OnlineUserRecommendAdapter adapter = new OnlineUserRecommendAdapter(host, new ArrayList<>(Arrays.asList(u, away)));
        adapter.setListener((userId, nick, avatar) -> taps.add(userId + " " + nick + " " + avatar));
        RecyclerView rv = list(adapter);

        assertEquals("星河", text(rv, 0, R.id.tv_nick));
        assertEquals("在线", text(rv, 0, R.id.tv_times));
        shown(View.VISIBLE, rv, 0, R.id.iv_living);
        assertEquals("3天前", text(rv, 1, R.id.tv_times));
        shown(View.GONE, rv, 1, R.id.iv_living);
        row(rv, 0, R.id.avatar).performClick();
        assertEquals(Arrays.asList("10002 星河 h.png"), taps);
    }

    @Test
    public void contactRowRules() {
        long now = System.currentTimeMillis();
        FriendEntity ours = friend("1", "官方", "3km", now);
        // isOurUser "1" hides the sex/age and level views; a set respMember shows the member
        // badge.
        ours.isOurUser = "1";
        ours.respMember = new RespMember();
        ours.userSeatStatus = "1";
        // The row for user 33333333 gets an empty position text and no attention icon.
        FriendEntity fixed = friend("33333333", "客服", "1km", now);
        // A distance of "0" shows as "全国", like an empty one, and 90 minutes ago rounds down to
        // "1小时前".
        FriendEntity followed = friend("2", "阿杰", "0", now - 90 * MIN);
        // A followed friend with costLevel 0 hides the attention icon, the level and the badges,
        // and with no seat status the living icon too.
        followed.isAttention = "1";
        followed.costLevel = 0;
        MyContactAdapter adapter = contacts(new ArrayList<>(Arrays.asList(ours, fixed, followed)));
        adapter.setShowAttention(false);
        RecyclerView rv = list(adapter);

        shown(View.GONE, rv, 0, R.id.v_sex_age, R.id.tv_vip_level);
        shown(View.VISIBLE, rv, 0, R.id.iv_attention, R.id.member, R.id.iv_living);
        assertEquals("3km | 刚刚", text(rv, 0, R.id.tv_position));
        assertEquals("", text(rv, 1, R.id.tv_position));
        shown(View.GONE, rv, 1, R.id.iv_attention);
        assertEquals("全国 | 1小时前", text(rv, 2, R.id.tv_position));
        shown(View.GONE, rv, 2, R.id.iv_attention, R.id.tv_vip_level, R.id.member, R.id.nobilityIv, R.id.anchorIv, R.id.iv_living);

        adapter.setShowPosition(false);
        adapter.setShowAttention(true);
        // list() is called again so the rows rebind with the changed flags.
        rv = list(adapter);
        assertEquals("", text(rv, 0, R.id.tv_position));
        shown(View.GONE, rv, 0, R.id.iv_attention);

        // A zero time formats as empty, 5 minutes ago stays in minutes even with the extra text
        // given, and a time at least a day old formats as a date.
        assertEquals("", TimeUtils.formatLoginTime(0));
        assertEquals("5分钟前", TimeUtils.formatLoginTime(now - 5 * MIN, "在线"));
        assertEquals("1970-01-02", TimeUtils.formatLoginTime(24 * 60 * MIN));
    }
}
