package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * The app's common dialogs.
 */
public class AlertDialogHelper {

    /**
     * A list of choices reporting the tapped index; the caller shows it.
     */
    public static CommonFilterDialog show(List<String> items, CommonFilterDialog.OnFilterSelectListener listener) {
        CommonFilterDialog dialog = CommonFilterDialog.newInstance(items);
        dialog.setOnFilterSelectListener(listener);
        return dialog;
    }

    /** A two-button confirm dialog; call show() on it. */
    public static Dialog createConfirmDialog(Context context, String title, String message, String positive, String negative,
                                             DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, onPositive)
                .setNegativeButton(negative, onNegative)
                .create();
    }
}
