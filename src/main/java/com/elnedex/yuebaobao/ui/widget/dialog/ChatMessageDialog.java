/*
 * Shows a one-to-one chat with the user from the "userId" argument inside a dialog. The view is
 * built in code, and the send button pushes text messages through the NIM message service. An
 * observer registered while the view exists appends incoming messages from that same user. Sent
 * and received lines both go through append into one text view, so the history holds only what
 * passed while the view was alive. The observer is registered in onCreateView and unregistered in
 * onDestroyView, and history is cleared there so late callbacks do nothing.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * A private chat with one user (argument "userId"), opened over the room: the messages of this
 * conversation while it is open, and a text input.
 */
public class ChatMessageDialog extends DialogFragment {
    /**
     * Single text view holding every line of the conversation, joined by newlines; it is null
     * before onCreateView and after onDestroyView, which append checks.
     */
    private TextView history;

    /**
     * Receives every batch of incoming messages, not just this chat's, so each one is filtered by
     * session id and session type; a team message whose session id equals the user id is still
     * skipped by the P2P test.
     */
    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (TextUtils.equals(message.getSessionId(), getUserId()) && message.getSessionType() == SessionTypeEnum.P2P) {
                    append(message.getContent());
                }
            }
        }
    };

    /**
     * The empty constructor lets the fragment framework recreate the dialog; the user id then
     * comes back through the saved arguments.
     */
    public ChatMessageDialog() {
    }

    /**
     * Stores the id in the arguments rather than a field so it survives recreation through the
     * empty constructor.
     */
    public ChatMessageDialog(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        setArguments(args);
    }

    /**
     * Returns null when the dialog was created without arguments.
     */
    public String getUserId() {
        return getArguments() == null ? null : getArguments().getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(getContext());
        // The title is the fixed chat prefix followed by the nickname the user manager returns for
        // this id.
        title.setText("私聊 " + com.elnedex.yuebaobao.manager.user.UserInfoManager.getInstance().getNickName(getUserId()));
        root.addView(title);
        history = new TextView(getContext());
        root.addView(history);
        LinearLayout inputRow = new LinearLayout(getContext());
        final EditText input = new EditText(getContext());
        // Zero width with weight 1 makes the input take all the row's width left over after the
        // send button.
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            // Only trimmed, non-empty text is sent; for example "  " trims to "" and the click
            // returns without sending.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            NIMClient.getService(MsgService.class).sendMessage(
                    MessageBuilder.createTextMessage(getUserId(), SessionTypeEnum.P2P, text), false);
            // The sent text is appended locally right after the send call, without waiting for a
            // result, because the observer reports only received messages.
            append(text);
            input.setText("");
        });
        inputRow.addView(send);
        root.addView(inputRow);
        // Pairs with the unregister call in onDestroyView; without that, each new view would
        // register again and every message would be delivered twice.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        return root;
    }

    private void append(String text) {
        // Drops messages that arrive after the view is destroyed, when history has been cleared.
        if (history == null) return;
        // The first line is set alone, and later lines are added after a newline; for example,
        // history "hi" plus "ok" gives "hi\nok".
        history.setText(TextUtils.isEmpty(history.getText()) ? text : history.getText() + "\n" + text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same observer instance registered in onCreateView, which is why incoming
        // is a single final field.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        history = null;
    }
}
