/*
 * Shows one row naming the current song, or a notice that none is playing. For the room owner it
 * adds a row that stops playback on the audio engine and clears the manager's playing flag.
 */
package com.elnedex.yuebaobao.room.ui.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.room.control.RoomController;
import com.elnedex.yuebaobao.ui.widget.dialog.RoomDialog;

/**
 * The room's song list: the song playing now, which the owner can stop.
 */
public class SongListDialog extends RoomDialog {

    @Override
    protected void addRows(LinearLayout root, Bundle args) {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // A playing flag with a null or empty name counts as nothing playing.
        String playing = mgr.isMusicPlaying() && !TextUtils.isEmpty(mgr.getMusicName()) ? mgr.getMusicName() : null;
        // Given no listener, so this row is only a label.
        addRow(root, playing == null ? "暂无播放中的歌曲" : "正在播放：" + playing, null);
        if (playing != null && mgr.isRoomOwner()) {
            addRow(root, "停止播放", v -> {
                RoomController controller = mgr.getRoomController();
                if (controller != null) controller.getAudioEngine().stopAudioFile();
                // Keeps the song name but sets playing to false, and runs even when there is no
                // controller.
                mgr.setMusic(mgr.getMusicName(), false);
                dismissAllowingStateLoss();
            });
        }
        addRow(root, "关闭", v -> dismissAllowingStateLoss());
    }
}
