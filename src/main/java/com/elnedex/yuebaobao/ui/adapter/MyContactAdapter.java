/*
 * Shows a contact list that mixes two kinds of rows: friend entries, and a horizontal strip of
 * recommended users that is carried in the data as a List. getItemType picks the row type from the
 * item's runtime class, and createItemHolder inflates the matching layout. bindItem then casts the
 * item back and hands it to bindFriend or bindRecommend. Taps on a friend's avatar or attention
 * icon go to the ContactActionListener that is set from outside. A tap on a recommended user asks
 * RoomPresenter for room entry data and then opens that room. showPosition and showAttention are
 * read on each friend bind, so a change reaches the rows bound after it.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.data.api.EventTracker;
import com.elnedex.yuebaobao.util.BadgeUtils;
import com.elnedex.yuebaobao.util.MemberLabelUtils;
import com.elnedex.yuebaobao.util.TimeUtils;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;
import com.elnedex.yuebaobao.net.bean.resp.RespMyContactList;
import com.elnedex.yuebaobao.presenter.RoomPresenter;
import com.elnedex.yuebaobao.room.control.RoomEntranceController;
import com.elnedex.yuebaobao.ui.view.AvatarView;
import com.elnedex.yuebaobao.ui.view.MemberLabelView;
import com.elnedex.yuebaobao.ui.view.SexAndAgeView;
import com.elnedex.yuebaobao.ui.view.VipLevelView;

import java.util.List;

public class MyContactAdapter extends BaseMultiItemAdapter<Object> {

    /**
     * When false, every friend row's position and login-time line is set to empty text.
     */
    private boolean showPosition = true;

    /**
     * When true, bindFriend leaves the attention icon's visibility as the layout or an earlier
     * bind set it. Only when false does it show or hide the icon for each friend.
     */
    private boolean showAttention = true;

    public MyContactAdapter(Context context, List<Object> data) {
        super(context, data);
    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    public void setShowPosition(boolean showPosition) {
        this.showPosition = showPosition;
    }

    @Override
    protected int getItemType(int position) {
        // Any other item maps to type 0. createItemHolder builds no holder for type 0, so the data
        // should hold only these two kinds.
        int type = 0;
        Object data = getItem(position);
        if (data instanceof RespMyContactList.FriendEntity) {
            type = 1;
        } else if(data instanceof List){
            type = 2;
        }
        return type;
    }

    /**
     * An empty array, so no row type is sticky.
     */
    @Override
    protected int[] getStickyTypes() {
        return new int[0];
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            View view = getInflater().inflate(R.layout.item_my_contact_v2, parent, false);
            holder = new ViewHolder(view);
        } else if(viewType == 2){
            View view = getInflater().inflate(R.layout.item_my_contact_recommend, parent, false);
            holder = new RecommendHolder(view);
        }

        return holder;
    }

    /**
     * Must be set before a friend row can be tapped, because the avatar and attention click
     * handlers call it directly.
     */
    private ContactActionListener listener;

    public void setListener(ContactActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder baseHolder, int position, int itemType) {
        if (itemType == 1) {
            final RespMyContactList.FriendEntity friend = (RespMyContactList.FriendEntity) getItem(position);
            bindFriend((ViewHolder) baseHolder, friend, position);
        }else if(itemType == 2){
            // getItemType checked only that the item is a List. The elements are assumed to be
            // RecommendUserBean, and the inner adapter's click handler casts them again.
            List<RespMyContactList.RecommendUserBean> data = (List<RespMyContactList.RecommendUserBean>) getItem(position);
            bindRecommend((RecommendHolder) baseHolder, data);
        }
    }

    /**
     * Public, and cleared after the first recommend bind. Later binds keep the first inner adapter
     * and its data, even when a new list is passed, until something outside sets this back to
     * true.
     */
    public boolean needBindRecommend = true;
    private void bindRecommend(RecommendHolder holder, List<RespMyContactList.RecommendUserBean> data) {
        if(needBindRecommend) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            holder.rcv.setLayoutManager(layoutManager);
            RecommendAdapter recommendAdapter = new RecommendAdapter(data);
            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RespMyContactList.RecommendUserBean friend = (RespMyContactList.RecommendUserBean) adapter.getItem(position);
                    EventTracker.track("通讯录", "", "点击", "关注顶部推荐", friend.userId);
                    // Requests entry data for the tapped user's room, passing the fixed code "8".
                    // A null response is ignored. Otherwise showTxt is stored under
                    // DEFAULT_TEXT_KEY and then the room is opened.
                    RoomPresenter.requestRoomInCome(friend.roomId, "8", new RoomPresenter.RoomEnterCallback() {
                        @Override
                        public void onResult(RespChatRoomInCome respChatRoomInCome) {
                            if (respChatRoomInCome != null) {
                                SpHelper.put("DEFAULT_TEXT_KEY", respChatRoomInCome.showTxt);
                                openRoom(respChatRoomInCome);
                            }
                        }
                    });
                }
            });
            holder.rcv.setAdapter(recommendAdapter);
            needBindRecommend = false;
        }
    }

    private void openRoom(RespChatRoomInCome roomInCome) {
        RoomEntranceController.getInstance().enterRoom(context, roomInCome);
    }

    private void bindFriend(ViewHolder holder, final RespMyContactList.FriendEntity friend, final int position) {
        holder.avatarView.loadAvatar(friend.headImg);
        // A new listener is set on every bind, so a recycled holder always reports the friend it
        // was bound to last.
        holder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(friend);
            }
        });
        // String.replace removes every occurrence of 哩咔 from the shown name, for example "哩咔小明哩咔"
        // becomes "小明". friend.nickName itself is not changed.
        String nickName = friend.nickName;
        if (nickName.contains("哩咔")) {
            nickName = nickName.replace("哩咔", "");
        }
        holder.mTvNickName.setText(nickName);
        // An isOurUser of "1" hides sex/age and the VIP level. Both views are still filled below,
        // whatever their visibility.
        if ("1".equals(friend.isOurUser)) {
            holder.mVSexAge.setVisibility(View.GONE);
            holder.mTvVipLevel.setVisibility(View.GONE);
        } else {
            holder.mVSexAge.setVisibility(View.VISIBLE);
            holder.mTvVipLevel.setVisibility(View.VISIBLE);
        }
        holder.mVSexAge.setSexAndAge(friend.sex, friend.age);
        holder.mTvVipLevel.setVipLevel(friend.costLevel);
        if (!TextUtils.isEmpty(friend.descr)) {
            holder.mTvDescription.setVisibility(View.VISIBLE);
            holder.mTvDescription.setText(friend.descr);
        } else {
            holder.mTvDescription.setVisibility(View.GONE);
        }
        if (showPosition) {
            // An empty distance or "0" falls back to 全国. For example, distance "1.2km" gives
            // "1.2km | " followed by the text from TimeUtils.formatLoginTime.
            String formatDistance = (TextUtils.isEmpty(friend.distance) || TextUtils.equals(friend.distance, "0")) ? "全国" : friend.distance;

            String positionText = formatDistance + " | ";

            positionText += TimeUtils.formatLoginTime(friend.loginTime);
            holder.mTvPosition.setText(positionText);

            // For these two fixed user ids, the position line is blanked after it has been set.
            if(TextUtils.equals(friend.userId, "33333333") || TextUtils.equals(friend.userId, "12345678")){
                holder.mTvPosition.setText("");
            }
        } else {
            holder.mTvPosition.setText("");
        }
        // When showAttention is false, the icon shows only for friends whose isAttention is not
        // "1" and who are not one of the two fixed ids.
        if(!showAttention){
            if(!TextUtils.equals(friend.isAttention, "1") && !TextUtils.equals(friend.userId, "33333333") && !TextUtils.equals(friend.userId, "12345678")){
              holder.mIvAttention.setVisibility(View.VISIBLE);
            }else {
                holder.mIvAttention.setVisibility(View.GONE);
            }
        }
        holder.mIvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from this holder's latest bind and the fixed status 1.
                listener.onAttentionClick(position, 1);
            }
        });
        MemberLabelUtils.setLabel(friend.respMember, holder.memberLabelView, holder.avatarView, holder.mTvNickName, "#444444");
        BadgeUtils.showAnchorLevel(context, holder.anchorIv, friend.anchorLevel);
        // Without nobility data the badge is hidden. Otherwise BadgeUtils decides how it looks
        // from the id and the expiry flag.
        if (friend.respNobility != null) {
            BadgeUtils.showNobility(context, holder.nobilityIv, friend.respNobility.jueweiId, friend.respNobility.jueweiIsExpire);
        } else {
            holder.nobilityIv.setVisibility(View.GONE);
        }
        // The icon is made visible first, so a holder recycled from a hidden row can show it
        // again. Any userSeatStatus other than "1", "2" or "3", including null, hides it.
        holder.ivLiving.setVisibility(View.VISIBLE);
        if(TextUtils.equals(friend.userSeatStatus, "1")) {
            Glide.with(holder.ivLiving).load(R.mipmap.ic_dynamic_living).into(holder.ivLiving);
        }else if(TextUtils.equals(friend.userSeatStatus, "2")){
            Glide.with(holder.ivLiving).load(R.mipmap.ic_dynamic_chating).into(holder.ivLiving);
        }else if(TextUtils.equals(friend.userSeatStatus, "3")){
            Glide.with(holder.ivLiving).load(R.mipmap.ic_in_room).into(holder.ivLiving);
        } else{
            holder.ivLiving.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife fills rcv in the constructor, so the field is ready before bindRecommend runs.
     */
    static class RecommendHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rcv)
        RecyclerView rcv;

        public RecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * All the annotated views are bound in the constructor. bindFriend resets each one's
     * visibility or content on every bind, because holders are reused across rows.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(com.elnedex.pay.R.id.avatar)
        AvatarView avatarView;
        @Bind(R.id.tv_nick_name)
        TextView mTvNickName;
        @Bind(R.id.v_sex_age)
        SexAndAgeView mVSexAge;
        @Bind(R.id.tv_vip_level)
        VipLevelView mTvVipLevel;
        @Bind(R.id.tv_description)
        TextView mTvDescription;
        @Bind(R.id.tv_position)
        TextView mTvPosition;
        @Bind(R.id.iv_attention)
        ImageView mIvAttention;
        @Bind(R.id.iv_official_tag)
        ImageView mIvOfficialTag;
        @Bind(R.id.member)
        MemberLabelView memberLabelView;
        @Bind(R.id.nobilityIv)
        ImageView nobilityIv;
        @Bind(R.id.anchorIv)
        ImageView anchorIv;
        @Bind(R.id.iv_living)
        ImageView ivLiving;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * This adapter always passes 1 as newStatus to onAttentionClick, together with the row's
     * adapter position.
     */
    public interface ContactActionListener {
        void onAvatarClick(RespMyContactList.FriendEntity friend);

        void onAttentionClick(int position, int newStatus);
    }
}
