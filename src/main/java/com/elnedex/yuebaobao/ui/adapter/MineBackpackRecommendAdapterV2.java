/*
 * Binds the empty backpack's recommendation cells on BaseRecommendAdapter: each cell inflates
 * item_mine_backpack_recommend and shows the item's title and image, while the base class reports
 * taps.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

import java.util.List;

/**
 * The empty backpack's recommendations, one cell each: image and title.
 */
public class MineBackpackRecommendAdapterV2 extends BaseRecommendAdapter<RespBackpackV2.Recommend> {

    public MineBackpackRecommendAdapterV2(Context context, List<RespBackpackV2.Recommend> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout, since this adapter has only one kind of cell.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_backpack_recommend, parent, false)) {
        };
    }

    @Override
    protected void bindRecommend(RecyclerView.ViewHolder holder, RespBackpackV2.Recommend item) {
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
        // This asks for the larger 300 size image, against the 100 size used for backpack rows,
        // with the default load image as the placeholder until it arrives.
        Glide.with(holder.itemView).load(ImageUrlUtils.getSizedUrl(item.image, ImageSize.SIZE_300))
                .placeholder(R.drawable.icon_image_load_default).into((ImageView) holder.itemView.findViewById(R.id.iv_image));
    }
}
