/*
 * Callback for the room's emoji panel: a mode pick or an emoji pick.
 */
package com.elnedex.yuebaobao.module.chatroom.heart.listener;

/**
 * Choices made in the room's emoji panel: a heart-game mode (the listener returns whether the
 * panel may close) or an emoji with its game results.
 */
public interface EmojiSelectListener {
    boolean onModeSelected(int mode);

    /**
     * result is varargs, so it may be empty.
     */
    void onEmojiSelected(String emojiCode, int... result);
}
