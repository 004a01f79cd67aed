/*
 * Adds a fixed gap under each list item by setting only the bottom offset of every row, including
 * the last one, so rows are pushed apart by the given pixel count.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space under every item of a list, in pixels.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
