/*
 * Base RecyclerView adapter for recommendation lists over the caller's list: subclasses make the
 * holders and bind each item in bindRecommend, and this class wires a tap that reports the row's
 * position together with the list's size at tap time.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of recommendations; a tap reports the item's position and the list's size.
 */
public abstract class BaseRecommendAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<T> list;
    private OnRecommendItemClickListener listener;

    public BaseRecommendAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    protected abstract void bindRecommend(RecyclerView.ViewHolder holder, T item);

    public void setOnRecommendItemClickListener(OnRecommendItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRecommend(holder, list.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the row is tapped, so it follows later inserts and
            // removals; it is NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), getItemCount());
        });
    }

    public interface OnRecommendItemClickListener {
        void onItemClick(View view, int position, int adapterSize);
    }
}
