/*
 * Base for the bottom menus. onCreateView makes a vertical white column and lets the subclass fill
 * it through addRows, using addRow for each line. onStart then pins the dialog window to the
 * bottom at full width. Results from screens started here are passed on to child fragments.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Base of the room's bottom dialogs: a column of rows built from the arguments. Screens it opens
 * for a result answer to the room, which passes the result on here and to its children.
 */
public abstract class RoomDialog extends DialogFragment {

    /** Adds the dialog's rows. */
    protected abstract void addRows(LinearLayout root, Bundle args);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // Subclasses always get a bundle, empty when no arguments were set, so their reads return
        // default values instead of failing on null.
        addRows(root, getArguments() == null ? new Bundle() : getArguments());
        return root;
    }

    protected TextView addRow(LinearLayout root, String text, View.OnClickListener click) {
        TextView row = new TextView(getContext());
        // Converts 14dp of padding to pixels; for example, density 3.0 gives 42.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(text);
        // Rows given a null listener, such as headers, stay non-clickable.
        if (click != null) row.setOnClickListener(click);
        root.addView(row);
        // The row is returned so callers can style it; CommonFilterDialog2 centres its text this
        // way.
        return row;
    }

    /** Opens a screen from a row and closes the dialog. */
    protected void open(Intent intent) {
        // Starts the screen while the fragment is still attached, then dismisses; allowing state
        // loss lets it close even after the state has been saved.
        startActivity(intent);
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment receives the same result, with no filtering by request code.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists only after the dialog is created, which is why sizing happens
        // in onStart rather than in onCreateView.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
