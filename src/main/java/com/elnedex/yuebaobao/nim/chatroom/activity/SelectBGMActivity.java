/*
 * Shows the recently played background music list and a playback bar for the shared MusicPlayer.
 * The list lives in a SongsRecentFragment added in initView, while this activity draws the current
 * song, play/pause state, queue mode and progress. Playback changes arrive as EventBus events
 * registered in onCreate, and each handler redraws the bar through updateSongUi or hides it.
 * Progress is polled every 500 ms by a self-reposting runnable on progressBar, which keeps going
 * while progressRunnable is non-null. Inside a chat room, starting playback first passes mic and
 * permission checks against ChatRoomManager.
 */
package com.elnedex.yuebaobao.nim.chatroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.SpUtil;
import com.elnedex.yuebaobao.common.account.UserAccountProvider;
import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.eventbus.EventClickPlayBGM;
import com.elnedex.yuebaobao.eventbus.EventCloseBgm;
import com.elnedex.yuebaobao.eventbus.EventPlayBGM;
import com.elnedex.yuebaobao.eventbus.EventRecentSongsUpdate;
import com.elnedex.yuebaobao.eventbus.EventSongsRecentLoadSuccess;
import com.elnedex.yuebaobao.media.music.player.MusicPlayer;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.util.TimeUtils;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.elnedex.yuebaobao.nim.chatroom.fragment.SongsRecentFragment;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity;
import com.elnedex.yuebaobao.ui.view.TitleView;
import com.elnedex.yuebaobao.ui.widget.dialog.AlertDialogHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 背景音乐
 * <p>
 * 最近播放页面
 */

public class SelectBGMActivity extends BaseActivity {

    /**
     * This id is resolved through the pay module's R class, matching the generated binder.
     */
    @Bind(com.elnedex.pay.R.id.title)
    TitleView title;
    @Bind(R.id.songsNumTv)
    TextView songsNumTv;
    @Bind(R.id.layout_song_recent)
    FrameLayout layoutSongRecent;
    @Bind(R.id.playLay)
    RelativeLayout playLay;
    @Bind(R.id.iv_song_cover)
    ImageView ivSongCover;
    @Bind(R.id.tv_song_name)
    TextView tvSongName;
    @Bind(R.id.tv_song_singer)
    TextView tvSongSinger;
    @Bind(R.id.songsQueueIv)
    ImageView songsQueueIv;
    @Bind(R.id.songsPlayIv)
    ImageView songsPlayIv;
    @Bind(R.id.currentTv)
    TextView currentTv;
    @Bind(R.id.durationTv)
    TextView durationTv;
    @Bind(R.id.progress)
    ProgressBar progressBar;


    //歌曲列表
    private SongsRecentFragment songsFragment;


    /**
     * Fills the bar from audioModel, which must be non-null. With isInitPlay true, it starts
     * playing the song and the progress loop. With false, it only mirrors the player's current
     * state, so restoring the bar never restarts a song. The bar is made visible on every call.
     */
    private void updateSongUi(RecentSongsEntity audioModel, boolean isInitPlay) {
        // With no album image, the cover view is hidden rather than left showing the previous
        // song's cover.
        if (TextUtils.isEmpty(audioModel.getAlbumImage())) {
            ivSongCover.setVisibility(View.GONE);
        } else {
            ivSongCover.setVisibility(View.VISIBLE);
            // Loads the cover with a corner radius of 5 and a margin of 0.
            Glide.with(ivSongCover).load(audioModel.getAlbumImage())
                    .transform(new jp.wasabeef.glide.transformations.RoundedCornersTransformation(5, 0))
                    .into(ivSongCover);
        }
        tvSongName.setText(audioModel.getName());
        String singer = audioModel.getSinger();
        if (TextUtils.isEmpty(singer)) {
            singer = "未知";
        }
        tvSongSinger.setText(singer);
        if (isInitPlay) {
            songsPlayIv.setImageResource(R.mipmap.icon_songs_pause);
            musicPlayer.play(audioModel);
            startProgressTimer();
        } else {
            // 1 表示正在播放
            if (musicPlayer.getPlayState() == 1) {
                songsPlayIv.setImageResource(R.mipmap.icon_songs_pause);
                startProgressTimer();
            } else {
                songsPlayIv.setImageResource(R.mipmap.icon_songs_play);
                stopProgressTimer();
                // When not playing, one update still shows the position where playback halted.
                updateProgress();
            }
        }
        playLay.setVisibility(View.VISIBLE);
    }

    /**
     * 切换播放模式
     */
    private void switchQueueMode() {
        // 1: 列表循环, 2: 随机播放, 3: 单曲循环
        switch (queueMode) {
            // Each tap advances one step, 1 to 2 to 3 and back to 1. Any other value resets to 1.
            // A toast names the new mode.
            case 1:
                queueMode = 2;
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_random);
                ToastUtil.show("随机播放");
                break;
            case 2:
                queueMode = 3;
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_single);
                ToastUtil.show("单曲循环");
                break;
            default:
                queueMode = 1;
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_list);
                ToastUtil.show("列表循环");
                break;
        }
        // Hands the new mode to the shared player instance, not just to this screen's field.
        MusicPlayer.getInstance(this).setQueueMode(this, queueMode);
    }

    /**
     * Reads the stored mode, defaulting to 1 when unset, and shows the matching icon without a
     * toast. Any value other than 1 or 2 shows the single-song icon. For example, a stored 3 shows
     * that icon, and the next tap resets the mode to 1.
     */
    private void loadQueueMode() {
        queueMode = SpUtil.getInstance(this).getInt("playQueueMode", 1);
        switch (queueMode) {
            case 1:
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_list);
                break;
            case 2:
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_random);
                break;
            default:
                songsQueueIv.setImageResource(R.mipmap.icon_songs_queue_single);
                break;
        }
    }


    //==============歌曲进度==================================开始


    private Runnable progressRunnable;
    /**
     * Current queue mode; set by loadQueueMode in initData and changed only by switchQueueMode.
     */
    private int queueMode;

    /**
     * Uses duration as the progress bar maximum and position as its value, so the bar fills as
     * position nears duration. For example, position 30 of duration 120 fills a quarter of the
     * bar.
     */
    private void updateProgress() {
        int pos = musicPlayer.getCurrentPosition();
        int duration = musicPlayer.getDuration();
        currentTv.setText(TimeUtils.formatDuration(pos));
        durationTv.setText(TimeUtils.formatDuration(duration));
        progressBar.setMax(duration);
        progressBar.setProgress(pos);
    }


    /**
     * Replaces progressRunnable with a new tick and posts it after 500 ms. Each tick refreshes the
     * display, then reposts whatever progressRunnable holds at that moment.
     */
    private void startProgressTimer() {
        progressRunnable = () -> {
            // An exception from updateProgress is caught so it neither ends the loop nor escapes
            // the posted callback.
            try {
                updateProgress();
            } catch (Exception e) {
            }
            // After onDestroy unbinds the views, a late tick fails inside updateProgress and the
            // failure is caught. The tick then finds progressBar null and stops reposting.
            if (progressRunnable != null && progressBar != null) {
                progressBar.postDelayed(progressRunnable, 500);
            }
        };
        progressBar.postDelayed(progressRunnable, 500);
    }

    /**
     * Stopping only clears the field. A tick that is already posted still runs once, then sees
     * null and does not repost.
     */
    private void stopProgressTimer() {
        progressRunnable = null;
    }
    //==============歌曲进度==================================结束

    private MusicPlayer musicPlayer;

    @Override
    protected void initData() {
        // musicPlayer must be set here before updateSongUi or any click handler uses it.
        musicPlayer = MusicPlayer.getInstance(mContext);
        // Restores the bar for a song already loaded in the player without restarting it.
        if (musicPlayer.getCurrentSong() != null) {
            updateSongUi(musicPlayer.getCurrentSong(), false);
        }

        loadQueueMode();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setStatusBarColorRes(com.elnedex.pay.R.color.white);
        title.setOnActionClickListener(new TitleView.OnActionClickListener() {
            @Override
            public void onBackClick(View view) {
                finishPage();
            }

            @Override
            public void onExtraClick(View view) {
                ChatRoomJoinHelper.openSongLibrary(SelectBGMActivity.this);
            }
        });

        // The fragment is added into layout_song_recent under the tag "songLocal". songsFragment
        // is kept so event handlers and the clear dialog can ask it to refresh.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        songsFragment = new SongsRecentFragment();
        ft.add(R.id.layout_song_recent, songsFragment, "songLocal");
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recent_songs);
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering right after unbind stops further events from reaching views that have just
        // been cleared.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        stopProgressTimer();
        super.onDestroy();
    }

    /**
     * Shows the song count carried by the list's load event.
     */
    @Subscribe
    public void onEventMainThread(EventSongsRecentLoadSuccess event) {
        //显示歌曲数目
        songsNumTv.setText(event.num + "");
    }

    /**
     * One handler for four buttons, told apart by view id.
     */
    @OnClick({R.id.songsNextIv, R.id.songsPlayIv, R.id.songsQueueIv, R.id.songsClearTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.songsClearTv:
                // Only the confirm button acts: it empties the player's playlist and the stored
                // recent songs, hides the bar and reloads the list. Cancel does nothing.
                AlertDialogHelper.createConfirmDialog(this, "提示", "清空列表后，可能会影响正在播放的歌曲，是否确认清空", "确定", "取消",
                        (dialog, which) -> {
                            musicPlayer.clearPlaylist();
                            RecentSongsManager.getInstance().deleteAll();
                            playLay.setVisibility(View.GONE);
                            songsFragment.refreshSongs();
                        }, (dialog, which) -> {
                        }).show();
                break;
            case R.id.songsNextIv:
                musicPlayer.playNext();
                break;
            case R.id.songsPlayIv:
                // These checks apply only inside a room, and only when this user is not already
                // the one playing room BGM. The current player can therefore always toggle without
                // being checked.
                if (RoomEntranceController.getInstance().hasRoomId()) {
                    if (!isBgmPlayingByMe()) {
                        if (ChatRoomManager.getInstance().isMicForbidden()) {
                            ToastUtil.show("您当前被禁麦，无法播放音乐");
                            return;
                        }
                        if (!ChatRoomManager.getInstance().isOnSeat()) {
                            ToastUtil.show("仅麦上用户可播放背景音乐");
                            return;
                        }

                        // Looks for this user's own entry among the mic users, skipping entries
                        // with an empty key. If the user has no entry, no permission check blocks
                        // playback.
                        for (Map.Entry<String, RoomUser> entry : ChatRoomManager.getInstance().getMicUsers().entrySet()) {
                            if (!TextUtils.isEmpty(entry.getKey())) {
                                if (TextUtils.equals(entry.getKey(), UserAccountProvider.getInstance().getUserId())) {
                                    if (!entry.getValue().isHavePlayMusicPermissions()) {
                                        ToastUtil.show("暂无播放权限，请联系厅主或管理员获取权限");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // This check is separate from the room checks and also runs outside a room: with
                // player state 2 and mute mode on, the toggle is refused.
                if (2 == musicPlayer.getPlayState() && ChatRoomManager.getInstance().isMuteMode()) {
                    ToastUtil.show("请先关闭静音模式 ");
                    return;
                }

                // togglePlay returns the new state. Any value other than 1 is treated as not
                // playing, which stops the loop and freezes the shown position.
                int status = MusicPlayer.getInstance(mContext).togglePlay();
                if (status == 1) {
                    songsPlayIv.setImageResource(R.mipmap.icon_songs_pause);
                    startProgressTimer();
                } else {
                    songsPlayIv.setImageResource(R.mipmap.icon_songs_play);
                    stopProgressTimer();
                    updateProgress();
                }
                break;
            case R.id.songsQueueIv:
                switchQueueMode();
                break;
        }
    }


    /**
     * Reloads the list whenever the recent songs change.
     */
    @Subscribe
    public void onEventMainThread(EventRecentSongsUpdate update) {
        if (songsFragment != null) songsFragment.refreshSongs();
    }

    /**
     * Mirrors a song change without starting playback, and lets the list mark the song that is
     * playing.
     */
    @Subscribe
    public void onEventMainThread(EventPlayBGM event) {
        updateSongUi(event.audioFile, false);
        songsFragment.updatePlayingSong();
    }

    /**
     * Unlike the EventPlayBGM handler, this one starts playing the given song and the progress
     * loop.
     */
    @Subscribe
    public void onEventMainThread(EventClickPlayBGM event) {
        updateSongUi(event.audioFile, true);
    }


    /**
     * Resets the bar to a stopped state and reloads the list.
     */
    @Subscribe
    public void onEventMainThread(EventCloseBgm event) {
        playLay.setVisibility(View.GONE);
        songsPlayIv.setImageResource(R.mipmap.icon_songs_play);
        stopProgressTimer();
        updateProgress();

        if (songsFragment != null) songsFragment.refreshSongs();
        // Only the value "1" closes the screen; any other value, including null, keeps it open.
        if ("1".equals(event.finish)) {
            finishPage();
        }
    }

    /**
     * True only when the room has a non-empty BGM player id that equals the current user's id. For
     * example, with no one playing the id is empty and the result is false.
     */
    public boolean isBgmPlayingByMe() {
        return !TextUtils.isEmpty(ChatRoomManager.getInstance().getBgmPlayerUid()) &&
                TextUtils.equals(UserAccountProvider.getInstance().getUserId(),
                        ChatRoomManager.getInstance().getBgmPlayerUid());
    }

}
