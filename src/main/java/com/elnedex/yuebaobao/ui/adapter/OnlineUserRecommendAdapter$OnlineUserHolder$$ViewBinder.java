/*
 * ButterKnife view binder for the online-user row holder. bind fetches six required views from the
 * source by id, casts each to its field type and assigns it. unbind nulls the same six fields so
 * the holder no longer references the row's views.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnedex.pay.R;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.SexAndAgeView;

public class OnlineUserRecommendAdapter$OnlineUserHolder$$ViewBinder<T extends OnlineUserRecommendAdapter.OnlineUserHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The avatar id resolves through the imported com.elnedex.pay.R, while the other five ids
        // are written out as com.elnedex.ybb.R.
        target.mAvatar = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'"), R.id.avatar, "field 'mAvatar'");
        target.mTvNick = (TextView) finder.castView((View) finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_nick, "field 'mTvNick'"), com.elnedex.ybb.R.id.tv_nick, "field 'mTvNick'");
        target.mVSexAge = (SexAndAgeView) finder.castView((View) finder.findRequiredView(source, com.elnedex.ybb.R.id.v_sex_age, "field 'mVSexAge'"), com.elnedex.ybb.R.id.v_sex_age, "field 'mVSexAge'");
        target.mIvLiving = (ImageView) finder.castView((View) finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_living, "field 'mIvLiving'"), com.elnedex.ybb.R.id.iv_living, "field 'mIvLiving'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_content, "field 'mTvContent'"), com.elnedex.ybb.R.id.tv_content, "field 'mTvContent'");
        target.mTvTimes = (TextView) finder.castView((View) finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_times, "field 'mTvTimes'"), com.elnedex.ybb.R.id.tv_times, "field 'mTvTimes'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field releases the row's views once the binding is torn down.
        target.mAvatar = null;
        target.mTvNick = null;
        target.mVSexAge = null;
        target.mIvLiving = null;
        target.mTvContent = null;
        target.mTvTimes = null;
    }
}
