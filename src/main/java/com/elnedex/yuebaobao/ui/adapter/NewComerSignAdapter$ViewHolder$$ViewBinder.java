/*
 * ButterKnife view binder for the reward row holder. bind looks up three required views by id in
 * the given source, casts each one and stores it in the holder's field. unbind sets the same three
 * fields back to null.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elnedex.ybb.R;

public class NewComerSignAdapter$ViewHolder$$ViewBinder<T extends NewComerSignAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the source, so a layout without any of
        // these views fails here at bind time.
        target.mTvDescr = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_descr, "field 'mTvDescr'"), R.id.tv_descr, "field 'mTvDescr'");
        target.mIvGift = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gift, "field 'mIvGift'"), R.id.iv_gift, "field 'mIvGift'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"), R.id.tv_name, "field 'mTvName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvDescr = null;
        target.mIvGift = null;
        target.mTvName = null;
    }
}
