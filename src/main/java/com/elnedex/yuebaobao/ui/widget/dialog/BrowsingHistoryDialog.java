/*
 * Builds an alert that tells a non-member how many people looked at them. Its button opens the
 * member centre page, using the URL from the app's init data.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper;
import com.elnedex.yuebaobao.net.bean.resp.RespAppInit;
import com.elnedex.yuebaobao.util.RedDotManager;

/**
 * Tells a user who is not a member how many people looked at them, and leads to the member
 * centre.
 */
public class BrowsingHistoryDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The count is read once when the dialog is built, so it does not change while the dialog
        // is open.
        return new AlertDialog.Builder(getActivity())
                .setTitle("谁看过我")
                .setMessage("最近有" + RedDotManager.getInstance().getFootPrintCount() + "人看过你，开通会员即可查看")
                .setPositiveButton("开通会员", (dialog, which) -> {
                    RespAppInit appInit = AppConfig.getAppInit();
                    // If the app's init data is not loaded yet, the button only closes the dialog
                    // and opens nothing.
                    if (appInit != null) {
                        // getActivity() is read when the button is tapped, so the fragment must
                        // still be attached at that point.
                        ChatRoomJoinHelper.openMemberCenter(getActivity(), appInit.memberCenterUrl, "会员中心");
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
