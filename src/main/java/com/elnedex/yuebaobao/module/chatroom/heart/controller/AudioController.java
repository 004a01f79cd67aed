/*
 * Tracks the heart game's mode, whether a round is running, and how many rounds have started.
 * Every mode change goes through setMode. setMode keeps ChatRoomManager's prepare-stage flag true
 * only while a round runs in MODE_PREPARE. start, stop and clear differ only in how they leave
 * running, round and that flag.
 */
package com.elnedex.yuebaobao.module.chatroom.heart.controller;

import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;

/**
 * The heart game of room type 3 (心动): mode 1 准备阶段 (prepare), 2 心动选择 (choose), 3 公布心动
 * (publish), 4 end of round. Starting enters the prepare stage; stopping ends the round's audio;
 * clearing forgets the round's choices.
 */
public class AudioController {
    public static final int MODE_PREPARE = 1;
    public static final int MODE_CHOOSE = 2;
    public static final int MODE_PUBLISH = 3;
    public static final int MODE_END = 4;

    private int mode = MODE_PREPARE;
    private boolean running;
    private int round;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // The flag depends on both running and mode. While no round runs it is always cleared,
        // whatever mode is set. A running round in MODE_CHOOSE also clears it.
        ChatRoomManager.getInstance().setPrepareStage(running && mode == MODE_PREPARE);
    }

    public boolean isRunning() {
        return running;
    }

    public int getRound() {
        return round;
    }

    public void start() {
        // running must become true before setMode. Otherwise setMode would clear the prepare-stage
        // flag instead of raising it.
        running = true;
        // Counts starts since creation or the last clear. For example, two starts give round 2,
        // and a clear then gives 0.
        round++;
        setMode(MODE_PREPARE);
    }

    public void stop() {
        // mode and round are kept, so a later start continues the count from here.
        running = false;
        ChatRoomManager.getInstance().setPrepareStage(false);
    }

    public void clear() {
        // running is cleared before setMode, so resetting to MODE_PREPARE leaves the prepare-stage
        // flag false.
        running = false;
        round = 0;
        setMode(MODE_PREPARE);
    }
}
