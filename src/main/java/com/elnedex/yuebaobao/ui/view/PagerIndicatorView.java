/*
 * A row of dots, one per pager page, with the current page's dot in solid white and the others in
 * translucent white. setViewPager builds the dots from the adapter's count and marks the current
 * page. It hides the row when there are fewer than two pages and keeps the marking in step through
 * a page change listener.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is white.
 */
public class PagerIndicatorView extends LinearLayout {

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The pager's adapter must be set first; with none the count is 0, no dots are made and the
     * row is hidden.
     */
    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        // The dots are 6 dp, with half a dot of margin on each side; at density 3 that is an 18 px
        // dot with 9 px on each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        select(pager.getCurrentItem());
        setVisibility(count > 1 ? VISIBLE : GONE);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Every dot gets a new oval drawable, with the full-white colour only at position, and is
     * marked selected to match; a position past the last dot leaves all dots dim.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            getChildAt(i).setBackground(dot);
            getChildAt(i).setSelected(i == position);
        }
    }
}
