/*
 * A list row that looks each child view up by id once and keeps it in a SparseArray, so later
 * binds of the same row skip the search through the view tree.
 */
package com.elnedex.yuebaobao.ui.adapter.common;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that finds its views by id once and keeps them.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        // A cached view is returned directly; a miss, including an id that was stored as null,
        // falls through to a fresh lookup.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used, not here.
        return (V) view;
    }

    /**
     * Returns the holder so that several setText calls can be chained; the id must belong to a
     * TextView inside this row.
     */
    public RecyclerViewHolder setText(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        return this;
    }
}
