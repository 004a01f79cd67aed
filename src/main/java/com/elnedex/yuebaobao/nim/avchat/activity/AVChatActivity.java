/*
 * Tracks a process-wide in-call flag through the call screen's lifecycle.
 */
package com.elnedex.yuebaobao.nim.avchat.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * The one-to-one audio/video call screen. While it is open the user is in a call, and rooms
 * cannot be entered.
 */
public class AVChatActivity extends Activity {
    /**
     * True from onCreate until onDestroy. A static boolean starts false, so a fresh process
     * reports no call.
     */
    public static boolean isInCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInCall = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInCall = false;
    }
}
