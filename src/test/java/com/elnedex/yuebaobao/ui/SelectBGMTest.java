/*
 * Tests SelectBGMActivity, which lists songs from RecentSongsManager and plays them through
 * MusicPlayer; inside a room the song is also mixed into the RtcEngine and recorded on
 * ChatRoomManager. setUp writes three short WAV files, gives ShadowMediaPlayer their length, saves
 * them as recent songs and waits until the count shows 3. tearDown destroys the activity and
 * clears the playlist and the room state, because the player and ChatRoomManager outlive each
 * test. Player states seen here are 0 with nothing loaded, 1 playing and 2 paused.
 */
package com.elnedex.yuebaobao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.SpUtil;
import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.media.music.player.MusicPlayer;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomList;
import com.elnedex.yuebaobao.nim.chatroom.activity.SelectBGMActivity;
import com.elnedex.yuebaobao.room.RoomEnterTest;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.testutil.TestEnv;
import com.elnedex.yuebaobao.ui.activity.WebActivity;

import io.agora.rtc.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectBGMTest {

    @Rule
    public final TestEnv env = new TestEnv();
    private ActivityController<SelectBGMActivity> controller;
    private SelectBGMActivity activity;
    private MusicPlayer player;

    @Before
    public void setUp() throws IOException {
        // The player outlives the activity, so mode 1 (list loop) is set here, since the queue
        // test leaves the mode changed.
        player = MusicPlayer.getInstance(RuntimeEnvironment.getApplication());
        player.setQueueMode(RuntimeEnvironment.getApplication(), 1);
        RecentSongsManager.getInstance().deleteAll();
        // Saved with an empty singer and cover; the bar later shows the singer as 未知.
        song("小幸运", "", "");
        song("后来", "刘若英", env.server.baseUrl() + "img/houlai.png");
        song("晴天", "周杰伦", env.server.baseUrl() + "img/qingtian.png");
        controller = Robolectric.buildActivity(SelectBGMActivity.class).setup();
        activity = controller.get();
        // Rows are listed newest first, so position 0 is 晴天, then 后来, then 小幸运.
        TestEnv.waitFor(() -> "3".equals(text(R.id.songsNumTv)));
    }

    @After
    public void tearDown() {
        controller.destroy();
        player.clearPlaylist();
        ChatRoomManager.getInstance().setRoomInfo(null);
        ChatRoomManager.getInstance().setMuteMode(false);
        ChatRoomManager.getInstance().setBgmPlayerUid(null);
    }

    private void song(String name, String singer, String cover) throws IOException {
        // Named by the title's hashCode, so tests can match the mixing file against the same hash.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name.hashCode() + ".wav");
        // A 44-byte WAV header plus 800 data bytes: PCM, one channel, 8000 Hz, byte rate 8000,
        // 1-byte frames and 8 bits, so the data lasts 0.1 s.
        ByteBuffer b = ByteBuffer.allocate(44 + 800).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 800).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(800);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        // The shadow player reports 3000 ms for this file with no preparation delay, whatever the
        // WAV holds; that length gives 00:03 and sets the 3100 ms waits.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        RecentSongsManager.getInstance().save(new RecentSongsEntity(name, singer, cover, file.getPath()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tapSong(int position) {
        RecyclerView rv = activity.findViewById(R.id.rv_songs);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, so the asserts after it see the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int playIcon() {
        // Compared with R.mipmap.icon_songs_pause to tell that a song is playing.
        return shadowOf(((ImageView) activity.findViewById(R.id.songsPlayIv)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapPlaysTheSongAndTheBarControlsIt() {
        assertEquals(View.GONE, activity.findViewById(R.id.playLay).getVisibility());
        // in a room, the song is the room's music, mixed into its voice channel
        RoomEnterTest.enter("20002");
        ChatRoomManager room = ChatRoomManager.getInstance();
        RtcEngine engine = RtcEngine.create(null, "ybb"); // the app's one voice engine
        tapSong(0);
        // The mix file ends with the hash of 晴天, so the first row is what plays as the room's
        // music.
        assertTrue(engine.getMixingFile().endsWith("晴天".hashCode() + ".wav"));
        assertTrue(room.isMusicPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playLay).getVisibility());
        assertEquals("晴天", text(R.id.tv_song_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_song_cover).getVisibility());
        assertEquals(1, player.getPlayState());
        assertEquals(R.mipmap.icon_songs_pause, playIcon());
        // 600 ms lets the duration text update; 00:03 comes from the 3000 ms given in setUp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("00:03", text(R.id.durationTv));

        // Pausing also stops the mix and clears the room's music flag; playing again sets the flag
        // again.
        click(R.id.songsPlayIv);
        assertEquals(2, player.getPlayState());
        assertNull(engine.getMixingFile());
        assertFalse(room.isMusicPlaying());
        click(R.id.songsPlayIv);
        assertEquals(1, player.getPlayState());
        assertTrue(room.isMusicPlaying());

        // Next follows list order 晴天, 后来, 小幸运, and the room takes each new song's name and file.
        click(R.id.songsNextIv);
        assertEquals("后来", text(R.id.tv_song_name));
        assertEquals("后来", room.getMusicName());
        assertTrue(engine.getMixingFile().endsWith("后来".hashCode() + ".wav"));
        click(R.id.songsNextIv);
        assertEquals("小幸运", text(R.id.tv_song_name));
        assertEquals("未知", text(R.id.tv_song_singer));

        click(R.id.iv_title_extra);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebActivity.EXTRA_URL).endsWith("h5/songLibrary"));

        click(R.id.songsClearTv);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.playLay).getVisibility());
        assertEquals("0", text(R.id.songsNumTv));
        assertEquals(0, player.getPlayState());
        assertNull(engine.getMixingFile());
        assertFalse(room.isMusicPlaying());
    }

    @Test
    public void queueModeCyclesAndDecidesWhatFollowsASong() {
        tapSong(0);
        click(R.id.songsQueueIv);
        assertEquals("随机播放", ShadowToast.getTextOfLatestToast());
        click(R.id.songsQueueIv);
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        // The cycle runs list loop, random, single loop (stored as 3), then back to list loop.
        assertEquals(3, SpUtil.getInstance(activity).getInt("playQueueMode", 1));
        // 3100 ms is just past one 3000 ms song, so single loop restarts 晴天 and keeps it playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("晴天", player.getCurrentSong().getName());
        assertEquals(1, player.getPlayState());

        click(R.id.songsQueueIv);
        assertEquals("列表循环", ShadowToast.getTextOfLatestToast());
        // Under list loop the next song end moves on to 后来, the row after 晴天.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals("后来", text(R.id.tv_song_name));
    }

    @Test
    public void inARoomOnlyAllowedMicUsersToggleTheMusic() {
        tapSong(0);
        // Setting a room with roomId r1 on ChatRoomManager makes the toggle apply the mic rules.
        RespChatRoomInCome room = new RespChatRoomInCome();
        room.chatRoomInfo = new RespChatRoomList.ChatRoomListEntity();
        room.chatRoomInfo.roomId = "r1";
        ChatRoomManager.getInstance().setRoomInfo(room);

        // The refusals come in order: no mic seat, muted, no permission, mute mode. Each one
        // toasts and leaves the player as it was.
        click(R.id.songsPlayIv);
        assertEquals("仅麦上用户可播放背景音乐", ShadowToast.getTextOfLatestToast());
        RoomUser me = new RoomUser("10001", "me");
        me.isMuted = true;
        ChatRoomManager.getInstance().getMicUsers().put("10001", me);
        click(R.id.songsPlayIv);
        assertEquals("您当前被禁麦，无法播放音乐", ShadowToast.getTextOfLatestToast());
        me.isMuted = false;
        click(R.id.songsPlayIv);
        assertEquals("暂无播放权限，请联系厅主或管理员获取权限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player.getPlayState());

        me.havePlayMusicPermissions = true;
        click(R.id.songsPlayIv);
        assertEquals(2, player.getPlayState());
        ChatRoomManager.getInstance().setMuteMode(true);
        click(R.id.songsPlayIv);
        // The expected text ends with a space, so it has to match exactly.
        assertEquals("请先关闭静音模式 ", ShadowToast.getTextOfLatestToast());
        assertEquals(2, player.getPlayState());

        // the one playing the room's music may always toggle it
        ChatRoomManager.getInstance().setMuteMode(false);
        me.havePlayMusicPermissions = false;
        ChatRoomManager.getInstance().setBgmPlayerUid("10001");
        click(R.id.songsPlayIv);
        assertEquals(1, player.getPlayState());
    }
}
