/*
 * Pages the room's activity images in a ViewPager. Each page is a new ImageView that is added to
 * the container and returned as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomParty;

import java.util.List;

/**
 * The room's activities, one image per page; tapping one opens its page.
 */
public class ChatRoomPartyAdapter extends PagerAdapter {
    private final Context context;
    private final List<RespChatRoomParty.ChatroomActivityInfoEntity> data;

    public ChatRoomPartyAdapter(Context context, List<RespChatRoomParty.ChatroomActivityInfoEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RespChatRoomParty.ChatroomActivityInfoEntity item = data.get(position);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The title also serves as the image's accessibility description.
        image.setContentDescription(item.title);
        Glide.with(context).load(item.imgUrl).into(image);
        image.setOnClickListener(v -> {
            // An activity without a link is still shown but ignores taps.
            if (!TextUtils.isEmpty(item.linkUrl)) {
                ChatRoomJoinHelper.openWebUrl(context, item.linkUrl, item.title);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here balances addView in instantiateItem, so pages the pager drops do
        // not pile up in the container.
        container.removeView((View) object);
    }
}
