/*
 * A process-wide instance keeps the room's listener lists and fans each SDK report out to them.
 * Mic changes go to mic listeners, resets and seat changes go to state listeners, and messages go
 * to the single lifecycle listener and then to the message listeners. The newcomer red-pack
 * countdown is sent to the event callbacks. Every fan-out loops over a copy of its list, so a
 * listener may unregister itself, or register another, while it is being called.
 */
package com.elnedex.yuebaobao.chat.core;

import android.text.TextUtils;

import com.elnedex.yuebaobao.eventbus.EventUpdateRedEnvelope;
import com.elnedex.yuebaobao.g.u.f.RoomAttachment;
import com.elnedex.yuebaobao.h.b.RoomLifecycleListener;
import com.elnedex.yuebaobao.im.msg.attachment.LuckyDrawAttachment;
import com.elnedex.yuebaobao.manager.room.RoomEventCallback;
import com.elnedex.yuebaobao.room.model.RoomMsg;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.util.timer.CountDownCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dispatches what the room's SDKs (IM chat room, voice engine) report to the room screen and its
 * widgets. Each registers with (listener, true) and leaves with (listener, false).
 */
public class RoomSdkManager {
    private static final RoomSdkManager INSTANCE = new RoomSdkManager();

    /**
     * Each list is changed only through register and is always iterated through a copy.
     */
    private final List<RoomMicListener> micListeners = new ArrayList<>();
    private final List<RoomStateListener> stateListeners = new ArrayList<>();
    private final List<RoomEventCallback> eventCallbacks = new ArrayList<>();
    private final List<RoomMessageListener> messageListeners = new ArrayList<>();
    /**
     * Only one lifecycle listener is held at a time; a later setListening(x, true) replaces the
     * previous one.
     */
    private RoomLifecycleListener lifecycleListener;

    public static RoomSdkManager get() {
        return INSTANCE;
    }

    /**
     * Removing first makes registration idempotent: registering twice leaves one entry, moved to
     * the end, and unregistering an absent listener changes nothing.
     */
    private static <T> void register(List<T> list, T listener, boolean on) {
        list.remove(listener);
        if (on) list.add(listener);
    }

    public void registerListener(RoomMicListener listener, boolean on) {
        register(micListeners, listener, on);
    }

    public void registerListener(RoomStateListener listener, boolean on) {
        register(stateListeners, listener, on);
    }

    public void bindCallback(RoomEventCallback callback, boolean on) {
        register(eventCallbacks, callback, on);
    }

    public void observeMessages(RoomMessageListener listener, boolean on) {
        register(messageListeners, listener, on);
    }

    /** The room screen listening to the room's life; false drops it only if it is the one set. */
    public void setListening(RoomLifecycleListener listener, boolean on) {
        if (on) {
            lifecycleListener = listener;
        } else if (lifecycleListener == listener) {
            lifecycleListener = null;
        }
    }

    public Iterable<RoomEventCallback> getEventCallbacks() {
        // Returns a copy, so callbacks can register or unregister during the loop without a
        // ConcurrentModificationException.
        return new ArrayList<>(eventCallbacks);
    }

    /** Forgets the old room's screen and message listeners before another room is set up. */
    public void clear() {
        // Mic, state and event listeners stay registered; only the lifecycle listener and the
        // message listeners are dropped.
        lifecycleListener = null;
        messageListeners.clear();
    }

    public void notifyRoomFinish() {
        if (lifecycleListener != null) lifecycleListener.onRoomFinish();
    }

    public void notifyMessage(RoomMsg msg) {
        // The lifecycle listener sees a RoomAttachment before any message listener receives the
        // message; without a lifecycle listener the attachment simply goes only to the message
        // listeners.
        if (msg.getAttachment() instanceof RoomAttachment && lifecycleListener != null) {
            lifecycleListener.onAttachmentReceived((RoomAttachment) msg.getAttachment());
        }
        for (RoomMessageListener listener : new ArrayList<>(messageListeners)) {
            listener.onRoomMessage(msg);
        }
        // a lucky-draw win that scattered a red packet: the activity column reloads its packets
        if (msg.getAttachment() instanceof LuckyDrawAttachment && !TextUtils.isEmpty(((LuckyDrawAttachment) msg.getAttachment()).redPacketId)) {
            EventBus.getDefault().post(new EventUpdateRedEnvelope());
        }
    }

    public void notifyMicState(boolean on) {
        for (RoomMicListener listener : new ArrayList<>(micListeners)) listener.onMicStateChanged(on);
    }

    public void notifyMicEnabled(boolean enabled) {
        for (RoomMicListener listener : new ArrayList<>(micListeners)) listener.setMicEnabled(enabled);
    }

    public void notifyReset() {
        for (RoomStateListener listener : new ArrayList<>(stateListeners)) listener.reset();
    }

    public void notifySeatUser(RoomUser user, boolean added) {
        for (RoomStateListener listener : new ArrayList<>(stateListeners)) {
            if (added) listener.onSeatUserAdded(user);
            else listener.onSeatUserRemoved(user);
        }
    }

    /** Ticks the newcomer red pack's time left to the callbacks; at the end they hide it. */
    private final CountDownCallback newcomerCountDown = new CountDownCallback() {
        @Override
        public void onTick(long millisUntilFinished) {
            // Goes through getEventCallbacks, so the callbacks registered at each tick receive it,
            // not those registered at start.
            for (RoomEventCallback callback : getEventCallbacks()) callback.setNewcomerTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            for (RoomEventCallback callback : getEventCallbacks()) callback.hideNewcomerRed();
        }
    };

    /** The newcomer red pack comes in time ms; null: the user has none. */
    public void notifyNewcomerRedPack(Long time) {
        // Cancels any running countdown first, so a repeated call restarts the timer instead of
        // running two; a null time only hides the pack.
        newcomerCountDown.cancel();
        for (RoomEventCallback callback : getEventCallbacks()) callback.setNewcomerRedPackVisible(time != null);
        // Integer division cuts the time to whole seconds: 90500 ms passes 90, and anything under
        // 1000 ms passes 0.
        if (time != null) newcomerCountDown.start(0, time / 1000, 0, 1, TimeUnit.SECONDS);
    }
}
