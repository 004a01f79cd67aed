/*
 * Connects each annotated view field of MineBackpackActivityV2 to its view in the layout and
 * clears them again, following ButterKnife's ViewBinder contract. bind looks up all 13 ids with
 * findRequiredView, so any missing id fails the bind with a message naming the field, then casts
 * each view to its field's type. unbind sets the same 13 fields back to null so the activity no
 * longer holds the views.
 */
package com.elnedex.yuebaobao.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elnedex.pay.R;

public class MineBackpackActivityV2$$ViewBinder<T extends MineBackpackActivityV2> implements
        ButterKnife.ViewBinder<T> {
    /**
     * Each field is assigned right after its own lookup, so a failure partway leaves earlier
     * fields set and later ones still null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title id comes from com.elnedex.pay.R while every other id comes from
        // com.elnedex.ybb.R, matching the @Bind annotation on the field.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // castView checks the found view against the field's declared type; a layout element of
        // another type fails with a message naming the field.
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, com.elnedex.ybb.R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, com.elnedex.ybb.R.id.refresh_layout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.iv_empty_image, "field 'mIvEmptyImage'");
        target.mIvEmptyImage = finder.castView(view, com.elnedex.ybb.R.id.iv_empty_image, "field 'mIvEmptyImage'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.tv_empty_text, "field 'mTvEmptyText'");
        target.mTvEmptyText = finder.castView(view, com.elnedex.ybb.R.id.tv_empty_text, "field 'mTvEmptyText'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.btn_network_refresh, "field 'mBtnNetworkRefresh'");
        target.mBtnNetworkRefresh = finder.castView(view, com.elnedex.ybb.R.id.btn_network_refresh, "field 'mBtnNetworkRefresh'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.layout_network_error, "field 'mLayoutNetworkError'");
        target.mLayoutNetworkError = finder.castView(view, com.elnedex.ybb.R.id.layout_network_error, "field 'mLayoutNetworkError'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.recommendRv, "field 'mRecommendRv'");
        target.mRecommendRv = finder.castView(view, com.elnedex.ybb.R.id.recommendRv, "field 'mRecommendRv'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.imageSingle, "field 'mImageSingle'");
        target.mImageSingle = finder.castView(view, com.elnedex.ybb.R.id.imageSingle, "field 'mImageSingle'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.ivSingle, "field 'mIvSingle'");
        target.mIvSingle = finder.castView(view, com.elnedex.ybb.R.id.ivSingle, "field 'mIvSingle'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.recommendSingle, "field 'mRecommendSingle'");
        target.mRecommendSingle = finder.castView(view, com.elnedex.ybb.R.id.recommendSingle, "field 'mRecommendSingle'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.otherLin, "field 'mOtherLin'");
        target.mOtherLin = finder.castView(view, com.elnedex.ybb.R.id.otherLin, "field 'mOtherLin'");
        view = (View) finder.findRequiredView(source, com.elnedex.ybb.R.id.empty, "field 'mEmpty'");
        target.mEmpty = finder.castView(view, com.elnedex.ybb.R.id.empty, "field 'mEmpty'");
    }

    /**
     * Must cover every field that bind sets; a field bound above but left out here keeps its view
     * after unbind.
     */
    @Override
    public void unbind(T target) {
        target.title = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.mIvEmptyImage = null;
        target.mTvEmptyText = null;
        target.mBtnNetworkRefresh = null;
        target.mLayoutNetworkError = null;
        target.mRecommendRv = null;
        target.mImageSingle = null;
        target.mIvSingle = null;
        target.mRecommendSingle = null;
        target.mOtherLin = null;
        target.mEmpty = null;
    }
}
