/*
 * Builds a single-choice alert dialog from the serialized list of PK configs. Each config's time
 * is formatted as a label, and the one equal to selectedTime is pre-checked. A tap reports that
 * config's time and closes the dialog. An empty or missing list shows a loading message instead.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elnedex.yuebaobao.model.ChatRoomPKConfig;
import com.elnedex.yuebaobao.module.room.pk.util.TimeFormatter;
import com.elnedex.yuebaobao.util.ListUtils;

import java.util.List;

/**
 * Lists the PK durations ("data", null until they are loaded) with the current one
 * ("selectedTime") checked, and reports the one tapped.
 */
public class MasterCreatePKTimeDialog extends DialogFragment {

    public interface OnTimeSelectListener {
        void onTimeSelect(long time);
    }

    private OnTimeSelectListener listener;

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<ChatRoomPKConfig> configs = (List<ChatRoomPKConfig>) requireArguments().getSerializable("data");
        // A missing key reads as 0, which checks nothing unless some config has time 0.
        long selectedTime = requireArguments().getLong("selectedTime");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("选择PK时长");
        if (ListUtils.isEmpty(configs)) {
            return builder.setMessage("PK时长加载中，请稍后再试").create();
        }
        String[] labels = new String[configs.size()];
        // A value of -1 leaves no item checked when selectedTime matches no config; if several
        // match, the last one is checked.
        int checked = -1;
        for (int i = 0; i < labels.length; i++) {
            labels[i] = TimeFormatter.formatDuration(configs.get(i).time);
            if (configs.get(i).time == selectedTime) {
                checked = i;
            }
        }
        // The dialog is dismissed here by hand because tapping a single-choice item does not close
        // the dialog by itself.
        return builder.setSingleChoiceItems(labels, checked, (dialog, which) -> {
            if (listener != null) {
                listener.onTimeSelect(configs.get(which).time);
            }
            dialog.dismiss();
        }).create();
    }
}
