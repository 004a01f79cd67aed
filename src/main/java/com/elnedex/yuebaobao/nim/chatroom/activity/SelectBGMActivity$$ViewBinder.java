/*
 * Binds SelectBGMActivity's twelve view fields by id. It routes clicks from four views to the
 * activity's single onViewClicked handler: the queue mode and play buttons, plus the clear and
 * next buttons. The title view id is taken from the imported com.elnedex.pay R class, while every
 * other id comes from com.elnedex.ybb.R, matching the activity's @Bind annotations. Each lookup is
 * required, so a layout missing any of these ids fails during bind, with the description string
 * naming the field or method involved. unbind nulls the twelve fields again.
 */
package com.elnedex.yuebaobao.nim.chatroom.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.pay.R;
import com.elnedex.yuebaobao.ui.view.TitleView;

public class SelectBGMActivity$$ViewBinder<T extends SelectBGMActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id comes from the pay module's R class, but it must still resolve to a view inside the
    // layout the activity inflated.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.songsNumTv, "field 'songsNumTv'");
    target.songsNumTv = finder.castView(view, com.elnedex.ybb.R.id.songsNumTv, "field 'songsNumTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.layout_song_recent, "field 'layoutSongRecent'");
    target.layoutSongRecent = finder.castView(view, com.elnedex.ybb.R.id.layout_song_recent, "field 'layoutSongRecent'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.playLay, "field 'playLay'");
    target.playLay = finder.castView(view, com.elnedex.ybb.R.id.playLay, "field 'playLay'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_song_cover, "field 'ivSongCover'");
    target.ivSongCover = finder.castView(view, com.elnedex.ybb.R.id.iv_song_cover, "field 'ivSongCover'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_song_name, "field 'tvSongName'");
    target.tvSongName = finder.castView(view, com.elnedex.ybb.R.id.tv_song_name, "field 'tvSongName'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_song_singer, "field 'tvSongSinger'");
    target.tvSongSinger = finder.castView(view, com.elnedex.ybb.R.id.tv_song_singer, "field 'tvSongSinger'");
    // songsQueueIv and songsPlayIv are both stored as fields and made clickable; onViewClicked
    // separates them by id.
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.songsQueueIv, "field 'songsQueueIv' and method 'onViewClicked'");
    target.songsQueueIv = finder.castView(view, com.elnedex.ybb.R.id.songsQueueIv, "field 'songsQueueIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.songsPlayIv, "field 'songsPlayIv' and method 'onViewClicked'");
    target.songsPlayIv = finder.castView(view, com.elnedex.ybb.R.id.songsPlayIv, "field 'songsPlayIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.currentTv, "field 'currentTv'");
    target.currentTv = finder.castView(view, com.elnedex.ybb.R.id.currentTv, "field 'currentTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.durationTv, "field 'durationTv'");
    target.durationTv = finder.castView(view, com.elnedex.ybb.R.id.durationTv, "field 'durationTv'");
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.elnedex.ybb.R.id.progress, "field 'progressBar'");
    // The clear and next buttons get a listener but no field. The activity holds no reference to
    // them, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.songsClearTv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.elnedex.ybb.R.id.songsNextIv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the twelve stored fields; the click listeners stay attached to their views.
    target.title = null;
    target.songsNumTv = null;
    target.layoutSongRecent = null;
    target.playLay = null;
    target.ivSongCover = null;
    target.tvSongName = null;
    target.tvSongSinger = null;
    target.songsQueueIv = null;
    target.songsPlayIv = null;
    target.currentTv = null;
    target.durationTv = null;
    target.progressBar = null;
  }
}
