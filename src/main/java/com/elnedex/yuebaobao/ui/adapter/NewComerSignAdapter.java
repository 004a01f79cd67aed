/*
 * Shows a list of new-comer rewards in a RecyclerView, one row per reward with a name, an optional
 * description and a gift image. onCreateViewHolder inflates the row and stores the parent's
 * context. onBindViewHolder later hands that context to Glide, so binding relies on a holder
 * having been created first.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.net.bean.resp.RespNewPackage;

import java.util.List;

public class NewComerSignAdapter  extends RecyclerView.Adapter<NewComerSignAdapter.ViewHolder>{

    /**
     * Public and held by reference, so callers that change it must notify the adapter themselves.
     * A null list yields zero rows.
     */
    public List<RespNewPackage.RewardListBean> rewards;
    private Context context;

    public NewComerSignAdapter(List<RespNewPackage.RewardListBean> rewards) {
        this.rewards = rewards;
    }

    @Override
    public NewComerSignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_comer_sign, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvName.setText(rewards.get(position).name);
        if(!TextUtils.isEmpty(rewards.get(position).descr)) {
            holder.mTvDescr.setVisibility(View.VISIBLE);
            holder.mTvDescr.setText(rewards.get(position).descr);
        } else {
            // INVISIBLE rather than GONE keeps the description's space, so rows with and without
            // text keep the same layout.
            holder.mTvDescr.setVisibility(View.INVISIBLE);
        }
        // Requests the 200-size variant of the reward image. Glide replaces any earlier load into
        // the recycled ImageView.
        Glide.with(context).load(ImageUrlUtils.getSizedUrl(rewards.get(position).image, ImageSize.SIZE_200)).into(holder.mIvGift);
    }

    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_descr) TextView mTvDescr;
        @Bind(R.id.iv_gift) ImageView mIvGift;
        @Bind(R.id.tv_name) TextView mTvName;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields through the generated ViewHolder binder.
            ButterKnife.bind(this, itemView);
        }
    }
}
