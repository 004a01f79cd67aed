/*
 * Builds a PK opponent picker from a serialized account-to-member map. Members are filtered,
 * sorted by account and turned into display labels. They are shown as an alert dialog list, and a
 * tap hands the chosen member to the registered listener. If no listener is set, taps are ignored.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.nim.chatroom.model.InteractionMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Lists the room's members ("data", account → member) for a PK and reports the one tapped. A
 * member already picked (selectStatus 1) is marked and reports null. Opened by the owner
 * ("isMaster") it lists everyone, otherwise everyone but the signed-in user.
 */
public class ChatRoomPKInviteDialog extends DialogFragment {

    public interface OnMemberSelectListener {
        void onMemberSelect(InteractionMember member);
    }

    /**
     * A plain field rather than an argument, so a dialog recreated by the framework has no
     * listener until one is set again.
     */
    private OnMemberSelectListener listener;

    public void setOnMemberSelectListener(OnMemberSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument must hold a serializable map of InteractionMember values; a missing key
        // gives null and so an empty list.
        Map<String, InteractionMember> map = (Map<String, InteractionMember>) requireArguments().getSerializable("data");
        boolean isMaster = requireArguments().getBoolean("isMaster");
        ArrayList<InteractionMember> members = new ArrayList<>();
        if (map != null) {
            for (InteractionMember member : map.values()) {
                // Only non-owners have their own account left out.
                if (isMaster || !TextUtils.equals(member.getAccount(), AppConfig.getUserId())) {
                    members.add(member);
                }
            }
        }
        // Sorting by account gives a fixed order whatever order the map yields, and the tap index
        // refers to this sorted list.
        Collections.sort(members, (a, b) -> a.getAccount().compareTo(b.getAccount()));
        String[] names = new String[members.size()];
        for (int i = 0; i < names.length; i++) {
            InteractionMember m = members.get(i);
            // For an anonymous member the anonymous name is shown instead of the real one; an
            // empty name falls back to the account.
            String name = ChatRoomManager.getInstance().isAnonymous(m.getAccount(), m.getAnonymousId()) ? m.getAnonymousName() : m.getName();
            // A member already picked gets the fixed marker appended; for example, name "A" shows
            // as "A（已选）".
            names[i] = (TextUtils.isEmpty(name) ? m.getAccount() : name) + (m.getSelectStatus() == 1 ? "（已选）" : "");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("选择PK对象");
        // With no members left, a message-only dialog is shown instead of an empty list.
        if (members.isEmpty()) {
            return builder.setMessage("房间里暂无可PK的成员").create();
        }
        return builder.setItems(names, (dialog, which) -> {
            // The index fits members because names was filled in the same order.
            InteractionMember member = members.get(which);
            if (listener != null) {
                listener.onMemberSelect(member.getSelectStatus() == 1 ? null : member);
            }
        }).create();
    }
}
