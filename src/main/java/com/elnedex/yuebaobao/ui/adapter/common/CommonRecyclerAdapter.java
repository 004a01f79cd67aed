/*
 * Turns a list of items into rows that all share one layout. Each row is inflated from layoutId,
 * and binding passes the position, its item and the view type to the subclass's convert. The list
 * is held by reference, so callers change it in place and then notify the adapter.
 */
package com.elnedex.yuebaobao.ui.adapter.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one row layout: subclasses fill each row in convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected final Context context;
    /**
     * Shared with the caller, not copied; a null list shows as an empty list rather than failing
     * in getItemCount.
     */
    protected final List<T> items;
    private final int layoutId;

    public CommonRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    /**
     * Called for every bind; viewType is whatever getItemViewType returns, which is 0 for every
     * row unless a subclass overrides it.
     */
    public abstract void convert(RecyclerViewHolder holder, int viewType, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row use the parent's layout params
        // without being added to it, as RecyclerView requires.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, getItemViewType(position), position, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
