/*
 * Base for the app's fragments: the view comes from createContentView, is set up in initView once
 * it exists, and showing or hiding is folded into a single visible flag. Resume and pause, and
 * hide and show changes while resumed, all go through dispatchVisible, which ignores repeated
 * states, so onLazyLoad runs on the first real showing and onSupportVisible and onSupportInvisible
 * alternate.
 */
package com.elnedex.yuebaobao.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: builds its view through createContentView and initView, loads its
 * data once on first showing (onLazyLoad), and reports showing and hiding.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set on first showing and never cleared, so onLazyLoad runs once per fragment instance even
     * if its view is destroyed and rebuilt.
     */
    private boolean loaded;
    private boolean supportVisible;

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected void onLazyLoad() {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden, such as a background tab, must not count as shown; it
        // becomes visible later through onHiddenChanged.
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes only matter while resumed; otherwise onResume or onPause reports
        // the state later.
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        // Drops repeats, for example onPause on an already hidden fragment, so each visible call
        // pairs with one invisible call.
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!loaded) {
                // The flag is set before the call, so an onLazyLoad that re-enters the visibility
                // path cannot start a second load.
                loaded = true;
                onLazyLoad();
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }
}
