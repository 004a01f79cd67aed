/*
 * Shows a list of strings as an alert dialog and reports the tapped index to an optional listener.
 * The items travel in the arguments set by newInstance, so they survive recreation. The listener
 * is a plain field and does not.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices; a tap reports the choice's index and closes the dialog.
 */
public class CommonFilterDialog extends DialogFragment {

    private OnFilterSelectListener listener;

    public static CommonFilterDialog newInstance(List<String> items) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because that is the type the Bundle stores; a null list throws
        // here.
        args.putStringArrayList("items", new ArrayList<>(items));
        CommonFilterDialog dialog = new CommonFilterDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnFilterSelectListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the dialog to have been made by newInstance, because the items key is read
        // without a null check.
        List<String> items = requireArguments().getStringArrayList("items");
        return new AlertDialog.Builder(requireContext()).setItems(items.toArray(new String[0]), (dialog, which) -> {
            // The index is the position in the list given to newInstance; for example, tapping the
            // second item reports 1.
            if (listener != null) listener.onFilterSelected(which);
        }).create();
    }

    public interface OnFilterSelectListener {
        void onFilterSelected(int index);
    }
}
