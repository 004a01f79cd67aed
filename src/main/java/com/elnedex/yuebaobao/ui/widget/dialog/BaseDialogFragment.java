/*
 * A dialog fragment that inflates getLayout() into the dialog and then calls init with the new
 * view, so subclasses only give a layout and fill it.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

/**
 * A centred dialog: its layout is inflated, then init runs with the views in place.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayout();

    public abstract void init(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the dialog fragment adds the view itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }
}
