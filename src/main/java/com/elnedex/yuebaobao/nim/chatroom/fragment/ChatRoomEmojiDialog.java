/*
 * Builds the panel's rows from the values given to setup. Emoji rows report a random result to the
 * listener and close the panel, while mode rows close it only when the listener accepts the
 * change.
 */
package com.elnedex.yuebaobao.nim.chatroom.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.module.chatroom.heart.listener.EmojiSelectListener;
import com.elnedex.yuebaobao.ui.widget.dialog.RoomDialog;

import java.util.Random;

/**
 * The room's emoji panel. In a heart-game room (type 3) the owner also gets the game's modes.
 * Dice and finger-guessing emojis roll their result here.
 */
public class ChatRoomEmojiDialog extends RoomDialog {
    private static final String[] EMOJIS = {"[爱心]", "[骰子]", "[猜拳]"};
    private static final String[] MODES = {"准备阶段", "心动选择", "公布心动", "结束本轮"};

    private int roomType;
    private int role;
    private int mode;
    private EmojiSelectListener listener;
    private final Random random = new Random();

    /**
     * Stores the values that addRows reads while building rows, so it must run before the rows are
     * built.
     */
    public void setup(int roomType, int role, int mode, String roomId) {
        this.roomType = roomType;
        this.role = role;
        this.mode = mode;
    }

    public void setEmojiSelectListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        for (final String emoji : EMOJIS) {
            addRow(root, emoji, v -> {
                // Dice yields 1–6, finger-guessing yields 1–3, and the heart emoji always yields
                // 0.
                int result = "[骰子]".equals(emoji) ? random.nextInt(6) + 1 : "[猜拳]".equals(emoji) ? random.nextInt(3) + 1 : 0;
                if (listener != null) listener.onEmojiSelected(emoji, result);
                dismissAllowingStateLoss();
            });
        }
        if (roomType == 3 && role == 1) {
            for (int i = 0; i < MODES.length; i++) {
                final int m = i + 1;
                // Modes are numbered from 1, so MODES[0] is mode 1; the current mode gets a dot
                // prefix.
                addRow(root, (m == mode ? "● " : "") + MODES[i], v -> {
                    // A false return, or no listener, leaves the panel open.
                    if (listener != null && listener.onModeSelected(m)) dismissAllowingStateLoss();
                });
            }
        }
    }
}
