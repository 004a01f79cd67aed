/*
 * Binds GiftListActivity's seven view fields to views found in the source by id, and wires the two
 * tab indicator views to the activity's onViewClicked through debouncing click listeners. unbind
 * clears the same seven fields, so the activity keeps no view references afterwards. The string
 * passed with each lookup only describes the field or method, for the error raised when a required
 * view is missing or has the wrong type.
 */
package com.elnedex.yuebaobao.nim.chatroom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.ui.view.SystemBarPlaceHolder;

public class GiftListActivity$$ViewBinder<T extends GiftListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both indicator views share one handler, and onViewClicked tells them apart by view id.
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps are not
    // all dispatched.
    view = finder.findRequiredView(source, R.id.tv_indicator_diamond, "field 'mTvIndicatorDiamond' and method 'onViewClicked'");
    target.mTvIndicatorDiamond = finder.castView(view, R.id.tv_indicator_diamond, "field 'mTvIndicatorDiamond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_indicator_score, "field 'mTvIndicatorScore' and method 'onViewClicked'");
    target.mTvIndicatorScore = finder.castView(view, R.id.tv_indicator_score, "field 'mTvIndicatorScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining five fields are bound without listeners. The back button's click handler is
    // set by the activity itself in initView.
    view = finder.findRequiredView(source, R.id.iv_back_new, "field 'mIvBackNew'");
    target.mIvBackNew = finder.castView(view, R.id.iv_back_new, "field 'mIvBackNew'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.layout_background, "field 'mLayoutBackground'");
    target.mLayoutBackground = finder.castView(view, R.id.layout_background, "field 'mLayoutBackground'");
    view = finder.findRequiredView(source, R.id.v_system_holder, "field 'systemBarPlaceHolder'");
    target.systemBarPlaceHolder = finder.castView(view, R.id.v_system_holder, "field 'systemBarPlaceHolder'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the click listeners set in bind stay on the views.
    target.mTvIndicatorDiamond = null;
    target.mTvIndicatorScore = null;
    target.mIvBackNew = null;
    target.mTvTitle = null;
    target.mLayoutBackground = null;
    target.systemBarPlaceHolder = null;
    target.mVp = null;
  }
}
