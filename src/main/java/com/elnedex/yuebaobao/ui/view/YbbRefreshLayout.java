/*
 * A SwipeRefreshLayout with shorter names for showing and clearing the refresh indicator.
 */
package com.elnedex.yuebaobao.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh; autoRefresh only shows the indicator, it does not call the listener.
 */
public class YbbRefreshLayout extends SwipeRefreshLayout {

    public YbbRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoRefresh() {
        setRefreshing(true);
    }

    public void finishRefreshing() {
        // The caller must call this when loading ends, since the spinner stays up until it does.
        setRefreshing(false);
    }
}
