/*
 * Builds a single row holding a text field and a send button. The field starts with the "content"
 * argument, if there is one. Sending trims the text, passes it with the "danmakuLevel" argument to
 * the room controller held by ChatRoomManager, and closes the dialog.
 */
package com.elnedex.yuebaobao.room.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.room.control.RoomController;
import com.elnedex.yuebaobao.ui.widget.dialog.RoomDialog;

/**
 * The room's text input (arguments "content", the text to start with, and "danmakuLevel"):
 * sending puts the text into the room.
 */
public class DanmakuInputDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        root.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(getContext());
        input.setId(R.id.et_danmaku);
        input.setHint("说点什么吧");
        String content = args.getString("content");
        if (!TextUtils.isEmpty(content)) {
            input.setText(content);
            // The cursor goes after the prefilled text so typing continues it.
            input.setSelection(content.length());
        }
        // Zero width with weight 1 lets the field take all the width the button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setId(R.id.btn_danmaku_send);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Blank or whitespace-only input is ignored and the dialog stays open.
            if (text.isEmpty()) return;
            RoomController controller = ChatRoomManager.getInstance().getRoomController();
            // An absent level reads as 0.
            int level = args.getInt("danmakuLevel");
            // With no controller the text is not sent, but the dialog still closes.
            if (controller != null) controller.sendMessage(null, text, level);
            dismissAllowingStateLoss();
        });
        root.addView(send);
    }
}
