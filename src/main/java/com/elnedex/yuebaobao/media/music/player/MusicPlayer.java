package com.elnedex.yuebaobao.media.music.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.SpUtil;
import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.eventbus.EventCloseBgm;
import com.elnedex.yuebaobao.eventbus.EventPlayBGM;
import com.elnedex.yuebaobao.eventbus.EventRecentSongsUpdate;
import com.elnedex.yuebaobao.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The background-music player, one per process: plays local song files over the recent-songs
 * playlist. State 1 playing, 2 paused, 0 nothing loaded. Queue modes: 1 list loop, 2 random,
 * 3 single loop ("playQueueMode" in SpUtil). Its events are posted on the main thread.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener {

    private static MusicPlayer instance;

    private final Random random = new Random();
    private MediaPlayer player;
    private List<RecentSongsEntity> playlist = new ArrayList<>();
    private RecentSongsEntity currentSong;
    private int playState;
    private int queueMode;

    private MusicPlayer(Context context) {
        queueMode = SpUtil.getInstance(context).getInt("playQueueMode", 1);
    }

    public static synchronized MusicPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new MusicPlayer(context);
        }
        return instance;
    }

    /** Plays the song picked by the user; it becomes the latest of the recent songs, which are the playlist. */
    public void play(RecentSongsEntity song) {
        RecentSongsManager.getInstance().save(song);
        playlist = RecentSongsManager.getInstance().getAll();
        start(song);
        post(new EventRecentSongsUpdate());
    }

    private void start(RecentSongsEntity song) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
        }
        player.reset();
        try {
            player.setDataSource(song.getPath());
            player.prepare();
            player.start();
            currentSong = song;
            playState = 1;
            // in a room, the one who starts the music is its player
            if (ChatRoomManager.getInstance().getRoomId() != null) {
                ChatRoomManager.getInstance().setBgmPlayerUid(AppConfig.getUserId());
            }
        } catch (Exception e) {
            player.reset();
            currentSong = null;
            playState = 0;
            ToastUtil.show("歌曲无法播放");
            post(new EventCloseBgm(null));
        }
        toRoom();
    }

    /**
     * In a room the music is the room's: the song playing is mixed into the room's voice channel
     * and the room's music follows it (name, playing); a paused or ended song leaves the channel.
     */
    private void toRoom() {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        if (mgr.getRoomId() == null || mgr.getRoomController() == null) return;
        if (playState == 1) {
            mgr.getRoomController().getAudioEngine().playAudioFile(0, currentSong.getPath(), 1);
        } else {
            mgr.getRoomController().getAudioEngine().stopAudioFile();
        }
        mgr.setMusic(currentSong == null ? null : currentSong.getName(), playState == 1);
    }

    /** Pauses or resumes; returns the new state. */
    public int togglePlay() {
        if (playState == 1) {
            player.pause();
            playState = 2;
        } else if (playState == 2) {
            player.start();
            playState = 1;
        }
        if (playState != 0) toRoom();
        return playState;
    }

    /** Moves on in the playlist: the next song, or in random mode another song at random. */
    public void playNext() {
        int size = playlist.size();
        if (size == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (playlist.get(i).isSameSong(currentSong)) index = i;
        }
        int next = queueMode == 2 && size > 1 ? (index + 1 + random.nextInt(size - 1)) % size : (index + 1) % size;
        start(playlist.get(next));
        if (currentSong != null) {
            post(new EventPlayBGM(currentSong));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (queueMode == 3 && currentSong != null) {
            start(currentSong);
        } else {
            playNext();
        }
    }

    /** Stops the music and empties the playlist. */
    public void clearPlaylist() {
        if (player != null) {
            player.release();
            player = null;
        }
        playlist = new ArrayList<>();
        currentSong = null;
        playState = 0;
        ChatRoomManager.getInstance().setBgmPlayerUid(null);
        toRoom();
        post(new EventCloseBgm(null));
    }

    public void setQueueMode(Context context, int mode) {
        queueMode = mode;
        SpUtil.getInstance(context).putInt("playQueueMode", mode);
    }

    public int getPlayState() {
        return playState;
    }

    public int getCurrentPosition() {
        return playState == 0 ? 0 : player.getCurrentPosition();
    }

    public int getDuration() {
        return playState == 0 ? 0 : player.getDuration();
    }

    public RecentSongsEntity getCurrentSong() {
        return currentSong;
    }

    private static void post(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }
}
