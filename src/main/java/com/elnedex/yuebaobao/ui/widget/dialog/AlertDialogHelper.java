package com.elnedex.yuebaobao.ui.widget.dialog;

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
}
