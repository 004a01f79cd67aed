/*
 * Shows the locally stored recent songs in a RecyclerView and reports taps through EventBus
 * instead of calling the player. refreshSongs reloads the whole list from RecentSongsManager and
 * announces its size. updatePlayingSong only rebinds the rows, so the highlight follows
 * MusicPlayer's current song. Both do nothing until initView has created the adapter.
 */
package com.elnedex.yuebaobao.nim.chatroom.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.db.entity.RecentSongsEntity;
import com.elnedex.yuebaobao.db.util.RecentSongsManager;
import com.elnedex.yuebaobao.eventbus.EventClickPlayBGM;
import com.elnedex.yuebaobao.eventbus.EventSongsRecentLoadSuccess;
import com.elnedex.yuebaobao.media.music.player.MusicPlayer;
import com.elnedex.yuebaobao.ui.fragment.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近播放：the recent songs from the local database, the playing one marked. Tapping a song posts
 * EventClickPlayBGM; each load posts the count (EventSongsRecentLoadSuccess).
 */
public class SongsRecentFragment extends BaseFragment {

    /**
     * Owned by the fragment and read by the adapter. It is refilled in place, so the adapter
     * always holds the same list.
     */
    private final List<RecentSongsEntity> songs = new ArrayList<>();
    private SongAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_songs_recent, null);
    }

    @Override
    protected void initView(View view) {
        RecyclerView rv = view.findViewById(R.id.rv_songs);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SongAdapter();
        rv.setAdapter(adapter);
        // Loads once the adapter exists; earlier calls to refreshSongs return without loading.
        refreshSongs();
    }

    public void refreshSongs() {
        if (adapter == null) {
            return;
        }
        songs.clear();
        songs.addAll(RecentSongsManager.getInstance().getAll());
        adapter.notifyDataSetChanged();
        // Posted on every load, with 0 when the database has no songs.
        EventBus.getDefault().post(new EventSongsRecentLoadSuccess(songs.size()));
    }

    public void updatePlayingSong() {
        if (adapter != null) {
            // Rebinds every row, because the previously playing row also has to lose its colour.
            adapter.notifyDataSetChanged();
        }
    }

    private class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_recent, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecentSongsEntity song = songs.get(position);
            TextView name = holder.itemView.findViewById(R.id.tv_item_song_name);
            TextView singer = holder.itemView.findViewById(R.id.tv_item_song_singer);
            name.setText(song.getName());
            // An empty or null singer shows 未知 instead.
            singer.setText(TextUtils.isEmpty(song.getSinger()) ? "未知" : song.getSinger());
            boolean playing = song.isSameSong(MusicPlayer.getInstance(holder.itemView.getContext()).getCurrentSong());
            name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), playing ? R.color.song_playing : R.color.text_main));
            // The listener is set again on every bind and captures this row's song, so recycled
            // views post the right song.
            holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(new EventClickPlayBGM(song)));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }
    }
}
