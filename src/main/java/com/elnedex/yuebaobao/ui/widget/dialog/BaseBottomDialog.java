/*
 * A dialog that sits at the bottom of the screen and spans its full width, with content sized to
 * fit. It keeps BaseDialogFragment's inflate-then-init order and turns init into a no-argument
 * initView. The window is placed in onStart, once the dialog and its window exist.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that sits at the bottom of the screen, full width: its layout is inflated, then
 * initView runs with the views in place.
 */
public abstract class BaseBottomDialog extends BaseDialogFragment {

    public abstract void initView();

    @Override
    public void init(View view) {
        // The inflated view is not passed on; initView has to reach views in some other way.
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is used without a dialog, and then the window step
        // is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
