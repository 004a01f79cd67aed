/*
 * Feeds a list of recommended online users into a RecyclerView through BaseMultiItemAdapter, which
 * supplies getItem and the inflater used here. Every position reports type 0, and createItemHolder
 * inflates the same near-user row for any viewType, so all rows share one holder class. bindItem
 * fills the nickname, sex and age, a resized avatar, the description, a seat-status icon and the
 * last-login text. It also wires the avatar tap to the optional listener set through setListener.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elnedex.ybb.R;
import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.image.ImageOptions;
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.TimeUtils;
import com.elnedex.yuebaobao.net.bean.resp.RespOnlineRecommend;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.SexAndAgeView;

import java.util.List;

public class OnlineUserRecommendAdapter extends BaseMultiItemAdapter<RespOnlineRecommend.UserEntity> {
    /**
     * Optional, and read when a tap happens rather than at bind time, so setting or clearing it
     * later also affects rows already shown.
     */
    private OnUserClickListener listener;

    public OnlineUserRecommendAdapter(Context context, List<RespOnlineRecommend.UserEntity> list) {
        super(context, list);
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected int[] getItemLayoutIds() {
        return new int[0];
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position, int type) {
        // The cast holds because createItemHolder only ever returns OnlineUserHolder.
        OnlineUserHolder onlineUserHolder = (OnlineUserHolder) holder;
        RespOnlineRecommend.UserEntity user = getItem(position);
        onlineUserHolder.mTvNick.setText(user.nickName);
        onlineUserHolder.mVSexAge.setSexAndAge(user.sex, user.age);
        // Loads the 300-size head image into the AvatarView's inner avatar image with the shared
        // avatar options. Glide.with(view) ties the request to that view.
        Glide.with(onlineUserHolder.mAvatar).load(ImageUrlUtils.getSizedUrl(user.headImg, ImageSize.SIZE_300))
                .apply(ImageOptions.avatarOptions()).into(onlineUserHolder.mAvatar.avatar);
        onlineUserHolder.mTvContent.setText(user.descr);
        // TextUtils.equals accepts null, so a missing status falls through to the final branch.
        // Only status 1 is loaded as a GIF, so only its icon animates.
        if (TextUtils.equals(user.userSeatStatus, "1")) {//直播中
            onlineUserHolder.mIvLiving.setVisibility(View.VISIBLE);
            Glide.with(onlineUserHolder.mIvLiving).asGif().load(R.mipmap.ic_dynamic_living).into(onlineUserHolder.mIvLiving);
        } else if (TextUtils.equals(user.userSeatStatus, "2")) {//语音聊天中
            onlineUserHolder.mIvLiving.setVisibility(View.VISIBLE);
            Glide.with(onlineUserHolder.mIvLiving).load(R.mipmap.ic_dynamic_chating).into(onlineUserHolder.mIvLiving);
        } else if (TextUtils.equals(user.userSeatStatus, "3")) {//在房间中
            onlineUserHolder.mIvLiving.setVisibility(View.VISIBLE);
            Glide.with(onlineUserHolder.mIvLiving).load(R.mipmap.ic_in_room).into(onlineUserHolder.mIvLiving);
        } else {
            // GONE lets the row reclaim the icon's space. Every branch sets visibility explicitly
            // because a recycled holder keeps the previous row's state.
            onlineUserHolder.mIvLiving.setVisibility(View.GONE);
        }
        onlineUserHolder.mTvTimes.setText(TimeUtils.formatLoginTime(user.latestLoginTime, "在线"));
        // Each bind installs a new listener that captures this row's user, so a recycled holder
        // reports the user it currently shows.
        onlineUserHolder.mAvatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(user.userId, user.nickName, user.headImg);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View layout = inflater.inflate(R.layout.item_near_user, parent, false);
        return new OnlineUserHolder(layout);
    }

    public interface OnUserClickListener {
        void onUserClick(String userId, String nick, String avatar);
    }

    static class OnlineUserHolder extends RecyclerView.ViewHolder {

        /**
         * This id comes from com.elnedex.pay.R, while the others come from com.elnedex.ybb.R. The
         * binder has to use the same ids.
         */
        @Bind(com.elnedex.pay.R.id.avatar)
        AvatarView mAvatar;
        @Bind(R.id.tv_nick)
        TextView mTvNick;
        @Bind(R.id.v_sex_age)
        SexAndAgeView mVSexAge;
        @Bind(R.id.iv_living)
        ImageView mIvLiving;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_times)
        TextView mTvTimes;

        public OnlineUserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
