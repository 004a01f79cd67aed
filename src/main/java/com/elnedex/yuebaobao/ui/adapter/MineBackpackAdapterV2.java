/*
 * Backpack list on BaseMultiItemAdapter over a mixed list of Identity and Prop objects.
 * getItemType tells the two apart, both types share one inflated layout, and bindItem fills the
 * name, an info line and the icon, showing a use button only on props. Taps on the use button go
 * to the action listener with the prop's id, and removeProp drops a prop by id and refreshes the
 * list.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.common.image.ImageSize;
import com.elnedex.yuebaobao.net.bean.resp.RespBackpackV2;
import com.elnedex.yuebaobao.util.ImageUrlUtils;

import java.util.List;

/**
 * The backpack's rows: identities (with their end date) and props (with their count and a use button).
 */
public class MineBackpackAdapterV2 extends BaseMultiItemAdapter<Object> {

    /**
     * Types 1 and 2 fall outside the empty layout list, so both go to createItemHolder.
     */
    private static final int TYPE_IDENTITY = 1;
    private static final int TYPE_PROP = 2;
    private OnBackpackActionListener actionListener;

    public MineBackpackAdapterV2(Context context, List<Object> data) {
        super(context, data);
    }

    public void setActionListener(OnBackpackActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void removeProp(String id) {
        for (int i = 0; i < data.size(); i++) {
            // Only the first prop with that id is removed, and identities are never matched. id
            // must not be null, since it is the receiver of equals.
            if (data.get(i) instanceof RespBackpackV2.Prop && id.equals(((RespBackpackV2.Prop) data.get(i)).id)) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    protected int getItemType(int position) {
        // Anything that is not an Identity is taken as a Prop, so the list must hold only these
        // two types or the cast in bindItem fails.
        return getItem(position) instanceof RespBackpackV2.Identity ? TYPE_IDENTITY : TYPE_PROP;
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_mine_backpack, parent, false)) {
        };
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position, int type) {
        View view = holder.itemView;
        TextView name = view.findViewById(R.id.tv_name);
        TextView info = view.findViewById(R.id.tv_info);
        View use = view.findViewById(R.id.btn_use);
        String image;
        if (type == TYPE_IDENTITY) {
            RespBackpackV2.Identity identity = (RespBackpackV2.Identity) getItem(position);
            name.setText(identity.name);
            info.setText(identity.expireTime + " 到期");
            image = identity.image;
            // Holders are recycled between both types, so the button's visibility is set on every
            // bind.
            use.setVisibility(View.GONE);
        } else {
            RespBackpackV2.Prop prop = (RespBackpackV2.Prop) getItem(position);
            name.setText(prop.name);
            info.setText("x" + prop.count);
            image = prop.image;
            use.setVisibility(View.VISIBLE);
            use.setOnClickListener(v -> {
                if (actionListener != null) actionListener.onUseClick(prop.id);
            });
        }
        // Both types load the 100 size image, with a placeholder shown while it loads.
        Glide.with(view).load(ImageUrlUtils.getSizedUrl(image, ImageSize.SIZE_100))
                .placeholder(R.drawable.icon_image_load_default).into((ImageView) view.findViewById(R.id.iv_icon));
        view.setOnClickListener(v -> {
            if (actionListener != null) actionListener.onPositionClick(holder.getAdapterPosition());
        });
    }

    public interface OnBackpackActionListener {
        void onUseClick(String id);

        void onPositionClick(int position);
    }
}
