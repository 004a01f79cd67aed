/*
 * Static factories for the app's plain dialogs: yes or no confirms, one-button notices and item
 * menus. The AlertDialog ones return dialogs that are built but not shown, while the menu ones
 * return DialogFragments that the caller must show. Menus made from labels turn the picked label
 * back into its position, and the seat menu is built only from the labels that are given.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's plain dialogs: confirms, notices and item menus.
 */
public class AlertDialogHelper {

    /** Picks an item of a menu by its position. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * A list of choices reporting the tapped index; the caller shows it.
     */
    public static CommonFilterDialog show(List<String> items, CommonFilterDialog.OnFilterSelectListener listener) {
        // Not shown here; the caller must show the returned fragment with a FragmentManager.
        CommonFilterDialog dialog = CommonFilterDialog.newInstance(items);
        dialog.setOnFilterSelectListener(listener);
        return dialog;
    }

    public static Dialog createConfirmDialog(Context context, String title, String msg, String positive, String negative,
                                             DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        // A null listener on either button still closes the dialog when that button is tapped, as
        // AlertDialog does for its buttons.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
    }

    /** A notice with one button. */
    public static Dialog create(Context context, String msg, String button, DialogInterface.OnClickListener onClick) {
        return new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(button, onClick).create();
    }

    public static Dialog create(Context context, String msg, String positive, String negative,
                                DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
    }

    /** A menu of labels; the listener gets the picked position. */
    public static DialogFragment create(final ArrayList<String> items, final OnItemSelectedListener listener) {
        // The index is found with indexOf, so duplicate labels map to the first one; in ["a", "b",
        // "a"], tapping the last "a" reports 0.
        return CommonFilterDialog2.newInstance(items, item -> listener.onItemSelected(items.indexOf(item)));
    }

    public static DialogFragment createMenuDialog(CommonFilterDialog2.OnMenuItemSelectedListener listener, List<String> items) {
        return CommonFilterDialog2.newInstance(items, listener);
    }

    /** The seat menu: invite, apply and lock/unlock; a null label is left out, none at all gives no menu. */
    public static DialogFragment createSeatMenuDialog(CommonFilterDialog2.OnMenuItemSelectedListener listener,
                                                      String invite, String apply, String lock) {
        // The order is always invite, apply, lock. For example, invite null with apply and lock
        // given makes a two-item menu.
        List<String> items = new ArrayList<>();
        if (invite != null) items.add(invite);
        if (apply != null) items.add(apply);
        if (lock != null) items.add(lock);
        // When all three labels are null this returns null, so callers must check before showing.
        return items.isEmpty() ? null : CommonFilterDialog2.newInstance(items, listener);
    }
}
