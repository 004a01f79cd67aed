/*
 * The base type for banners that pass through the room's streamer container. A subclass takes its
 * content from a message attachment in bindMessage and reports through the FinishListener when it
 * has left, so the caller can show the next one.
 */
package com.elnedex.yuebaobao.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A win banner that slides through the room's streamer container; it tells its FinishListener when
 * it has gone, so the next one can come.
 */
public abstract class ChatRoomStreamer {
    /**
     * Left to subclasses to fill: the container the banner moves through and the banner's own
     * view.
     */
    protected ViewGroup container;
    protected View view;

    public interface FinishListener {
        void onFinish();
    }

    public abstract void bindMessage(MsgAttachment attachment);

    public abstract void setFinishListener(FinishListener listener);
}
