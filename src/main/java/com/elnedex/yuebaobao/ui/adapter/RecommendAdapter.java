/*
 * Fills each recommended contact cell through BaseQuickAdapter, which inflates
 * item_contact_recommend for each row and calls convert to set the nickname and load the 100 size
 * avatar.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.image.ImageOptions;
import com.elnedex.yuebaobao.net.bean.resp.RespMyContactList;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

import java.util.List;

/**
 * The contacts list's strip of recommended users who are in a room: avatar and name.
 */
public class RecommendAdapter extends BaseQuickAdapter<RespMyContactList.RecommendUserBean, BaseViewHolder> {

    public RecommendAdapter(List<RespMyContactList.RecommendUserBean> data) {
        super(R.layout.item_contact_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RespMyContactList.RecommendUserBean item) {
        helper.setText(R.id.tv_nick, item.nickName);
        ImageView avatar = helper.getView(R.id.avatar);
        // Glide is bound to the avatar view, and avatarOptions are applied on top of the sized URL
        // before loading.
        Glide.with(avatar).load(ImageUrlUtils.getSizedUrl(item.headImg, ImageSize.SIZE_100)).apply(ImageOptions.avatarOptions()).into(avatar);
    }
}
