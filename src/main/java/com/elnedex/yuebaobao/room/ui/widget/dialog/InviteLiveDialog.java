/*
 * Offers three rows and reports the chosen live type to the listener set with setOnInviteListener;
 * cancel closes the dialog without a report.
 */
package com.elnedex.yuebaobao.room.ui.widget.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.ui.widget.dialog.RoomDialog;

/**
 * Asks the owner which kind of live show to invite a member to: video (1) or voice (2).
 */
public class InviteLiveDialog extends RoomDialog {

    public interface OnInviteListener {
        void onInvite(int liveType);
    }

    private OnInviteListener listener;

    public void setOnInviteListener(OnInviteListener listener) {
        this.listener = listener;
    }

    private void invite(int liveType) {
        // Dismissed before the callback runs; without a listener the choice is simply dropped.
        dismissAllowingStateLoss();
        if (listener != null) listener.onInvite(liveType);
    }

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        addRow(root, "邀请视频直播", v -> invite(1));
        addRow(root, "邀请语音直播", v -> invite(2));
        addRow(root, "取消", v -> dismissAllowingStateLoss());
    }
}
