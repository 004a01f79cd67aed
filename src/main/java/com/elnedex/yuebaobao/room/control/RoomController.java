/*
 * Runs one room for the signed-in user. setRoomId registers the controller with ChatRoomManager,
 * and setVideoState either reuses a kept session or enters the IM chat room. onEnterRoomSuccess
 * then turns on messaging and member fetching. Seat changes follow a fixed chain: the backend
 * stores the change, an IM seat message tells the room, and only then does the audio engine
 * change. Those later steps act on whichever controller the manager holds now, found through
 * current(). The screen's lifecycle reaches the controller only through ON_DESTROY, which marks
 * the room inactive without leaving it.
 */
package com.elnedex.yuebaobao.room.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.core.RoomSdkManager;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.common.account.UserAccountProvider;
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs;
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.g.q.d.RoomMsgAttachment;
import com.elnedex.yuebaobao.h.a.RoomMessageStore;
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespGetApplyMicUserList;
import com.elnedex.yuebaobao.net.bean.resp.RespPkInfo;
import com.elnedex.yuebaobao.nim.chatroom.model.InteractionMember;
import com.elnedex.yuebaobao.nim.chatroom.module.EmojiAttachment;
import com.elnedex.yuebaobao.room.audio.RoomAudioEngine;
import com.elnedex.yuebaobao.room.model.RoomMsg;
import com.elnedex.yuebaobao.room.model.RoomSeatData;
import com.elnedex.yuebaobao.room.model.RoomUser;
import com.elnedex.yuebaobao.room.ui.widget.dialog.SongListDialog;
import com.elnedex.yuebaobao.storage.SpHelper;
import com.elnedex.yuebaobao.ui.activity.chat.ChatRoomMasterCreatePKActivity;
import com.elnedex.yuebaobao.ui.widget.dialog.JoinMicListDialog;
import com.elnedex.yuebaobao.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the room for the signed-in user: enters the IM chat room and the voice channel, sends the
 * user's messages, moves them on and off the mics, and closes the room. The creator and the
 * audience each have a subclass; the room screen observes it through its lifecycle.
 */
public class RoomController implements LifecycleObserver {

    /**
     * Set by setRoomId and used for IM entry, PK, song and apply-list requests. Seat changes read
     * ChatRoomManager's room id instead.
     */
    private String roomId;
    /**
     * Starts as an empty reference, so getActivity returns null until setActivityRef runs. Being
     * weak, it does not keep a finished screen alive.
     */
    private WeakReference<FragmentActivity> activityRef = new WeakReference<>(null);
    private final RoomAudioEngine audioEngine = new RoomAudioEngine();
    /**
     * Built with this controller as its owner, so its seat restores call back into this
     * controller's takeSeat.
     */
    private final ChatRoomController chatRoomController = new ChatRoomController(this);

    protected RoomController() {
    }

    /** The room this controller runs; it becomes the room manager's controller. */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // The latest controller given a room id wins. current() and RoomFragment both act through
        // whichever controller registered here last.
        ChatRoomManager.getInstance().setRoomController(this);
    }

    public String getRoomId() {
        return roomId;
    }

    public void setActivityRef(WeakReference<FragmentActivity> activityRef) {
        this.activityRef = activityRef;
    }

    public FragmentActivity getActivity() {
        // Also tolerates setActivityRef(null).
        return activityRef == null ? null : activityRef.get();
    }

    public FragmentManager getFragmentManager() {
        FragmentActivity activity = getActivity();
        // Returns null while the activity is finishing, so the dialog methods bail out rather than
        // showing on a closing screen.
        return activity == null || activity.isFinishing() ? null : activity.getSupportFragmentManager();
    }

    public RoomAudioEngine getAudioEngine() {
        return audioEngine;
    }

    public ChatRoomController getChatRoomController() {
        return chatRoomController;
    }

    /** Holds the room's audio parts; the heart game's controller among them. */
    public ChatRoomController getAudioManager() {
        // Returns the same object as getChatRoomController.
        return chatRoomController;
    }

    /**
     * Called once the screen is set up: a kept session (same room) is shown at once, otherwise the
     * IM chat room is entered.
     */
    public void setVideoState(boolean sessionKept) {
        // Both conditions are needed: a kept session whose room the manager has already left
        // enters the IM chat room again.
        if (sessionKept && ChatRoomManager.getInstance().isInRoom()) {
            // The room is already entered, so the screen is told it is ready without another IM
            // entry.
            RoomSdkManager.get().notifyRoomFinish();
        } else {
            enterChatRoom();
        }
    }

    private void enterChatRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        data.setNick(UserAccountProvider.getInstance().getUserAccount().getNickName());
        data.setAvatar(UserAccountProvider.getInstance().getHeadImg());
        Map<String, Object> extension = new HashMap<>();
        // The role travels as a string in the entry extension.
        extension.put("role", String.valueOf(ChatRoomManager.getInstance().getRole()));
        // The anonymous fields are added only when an anonymous id exists; its nick and head may
        // still be null.
        if (ChatRoomManager.getInstance().getAnonymousId() != null) {
            extension.put("anonymousId", ChatRoomManager.getInstance().getAnonymousId());
            extension.put("anonymousNickName", ChatRoomManager.getInstance().getAnonymousNickName());
            extension.put("anonymousHeadImg", ChatRoomManager.getInstance().getAnonymousHeadImg());
        }
        data.setExtension(extension);
        // Success runs onEnterRoomSuccess. A failure code shows up in the message, for example
        // code 408 gives a text ending in "(408)". An exception gets the same text without a code.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        onEnterRoomSuccess(result);
                    }

                    @Override
                    public void onFailed(int code) {
                        onEnterRoomFailed("进入聊天室失败(" + code + ")");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        onEnterRoomFailed("进入聊天室失败");
                    }
                });
    }

    /**
     * In the IM chat room: messages flow, the members are fetched and the screen is told the room
     * is ready.
     */
    public void onEnterRoomSuccess(@NotNull EnterChatRoomResultData result) {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // The room is marked entered first. Then the room id is saved, incoming messages are
        // observed, and sending is enabled, so nothing can be sent before the room is joined.
        mgr.setInRoom(true);
        ChatRoomPrefs.setRoomId(roomId);
        RoomMessageStore.get().observe(true);
        RoomMessageStore.ChatMessageSender.get().setEnabled(true);
        // Saves the room id under PK_ROOM_ID.
        SpHelper.put("PK_ROOM_ID", roomId);
        if (result.getMember() != null) {
            // The user's own member record, taken from the entry result, goes into the member
            // store at once, without waiting for the full fetch.
            RoomMemberManager.getInstance().upsertMember(roomId, RoomMemberManager.toRoomUser(result.getMember()));
        }
        // A null callback means the fetched list reaches only the member observers.
        RoomMemberManager.getInstance().fetchMembers(roomId, null);
        RoomSdkManager.get().notifyRoomFinish();
    }

    /** Opens the PK screen (the owner's) once what it reads is stored. */
    public void openPkScreen() {
        // Members are fetched first, then the PK info. The fetch's ok flag is not checked. The PK
        // screen opens only from the PK request's success, after the candidates are stored.
        RoomMemberManager.getInstance().fetchMembers(roomId, (ok, members) -> RoomApi.getPkInfo(roomId).subscribe(new ApiObserver<RespPkInfo>() {
            @Override
            public void onSuccess(RespPkInfo info) {
                storePkCandidates(members, info);
                FragmentActivity activity = getActivity();
                if (activity != null) activity.startActivity(new Intent(activity, ChatRoomMasterCreatePKActivity.class));
            }
        }));
    }

    /**
     * What the PK screen reads (SpHelper "ANONYMOUS_DATA"): the IM room's current members by user
     * id, the owner among them, with how they show in an anonymous room and the running PK each is in.
     */
    private void storePkCandidates(java.util.List<RoomUser> members, RespPkInfo info) {
        // Keyed by user id, so a duplicate id in the list keeps the later entry.
        HashMap<String, InteractionMember> map = new HashMap<>();
        if (members != null) {
            for (RoomUser user : members) {
                InteractionMember member = new InteractionMember();
                member.account = user.userId;
                member.name = user.nickName;
                member.avatar = user.headImg;
                member.anonymousId = user.anonymousId;
                member.anonymousName = user.anonymousNickName;
                member.anonymousHeadImg = user.anonymousHeadImg;
                // A null response or list counts as no PKs. If a user is in several PKs, the last
                // match in the list wins.
                for (ChatRoomPKQueueEntity pk : info == null || info.pkList == null ? new ArrayList<ChatRoomPKQueueEntity>() : info.pkList) {
                    if (TextUtils.equals(user.userId, pk.fromUserId) || TextUtils.equals(user.userId, pk.toUserId)) member.pkQueue = pk;
                }
                map.put(user.userId, member);
            }
        }
        // Stored even when empty, so with null members the PK screen reads an empty map.
        SpHelper.put("ANONYMOUS_DATA", map);
    }

    protected void onEnterRoomFailed(String message) {
        // Shows the message, leaves the room in the manager, then finishes the screen if there
        // still is one.
        ToastUtil.show(message);
        ChatRoomManager.getInstance().leaveRoom();
        FragmentActivity activity = getActivity();
        if (activity != null) activity.finish();
    }

    /** Joins the room's voice channel as a listener; subclasses may speak. */
    public void initAudioEngine(boolean restoreSeat) {
        // Fixed audio profile values are applied before joining the channel with the manager's
        // channel name and account.
        audioEngine.setAudioProfile(1, -1, 2, 1);
        audioEngine.joinChannel(ChatRoomManager.getInstance().getChannelName(),
                ChatRoomManager.getInstance().getUserAccount(), AppConfig.getAudioProfile());
    }

    /**
     * An empty hook here that subclasses may override.
     */
    public void onVideoStateChanged(int state) {
    }

    public void showRemoteVideo(int uid) {
    }

    /** Leaves the room and closes its screen. */
    public void closeChatRoom() {
        // The room is left first. finish is skipped when the screen is already closing.
        ChatRoomManager.getInstance().leaveRoom();
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The owner ended the room: its entry data is dropped so it is not shown again. */
    public void onOwnerDestroy() {
        // Clears both stored room keys before releasing the room in the manager.
        SpHelper.put("ROOM_INFO", null);
        SpHelper.put("CHATROOM_CHATROOMSTATE", null);
        ChatRoomManager.getInstance().releaseRoom();
    }

    /** Back: a running live stream of the user's own keeps the room; otherwise it closes. */
    public void exitIfNotLive() {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // Both must hold: with a live stream open but the user off the seat, the room still
        // closes.
        if (mgr.isLiveOpen() && mgr.isOnSeat()) {
            ToastUtil.show("正在直播中，请先下麦");
            return;
        }
        closeChatRoom();
    }

    /** A host room runs the lottery countdown and PKs. */
    public boolean isHostRoom() {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // A missing config gives false; only the exact value "1" marks a host room.
        return mgr.getConfig() != null && "1".equals(mgr.getConfig().hostRoom);
    }

    /** The host room's countdown in milliseconds. */
    public int getCountdown() {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // A missing config gives 0.
        return mgr.getConfig() == null ? 0 : mgr.getConfig().countdown;
    }

    /** Fetches the room's running PKs and hands each to the seated users it involves. */
    public void requestPkInfo() {
        RoomApi.getPkInfo(roomId).subscribe(new ApiObserver<RespPkInfo>() {
            @Override
            public void onSuccess(RespPkInfo info) {
                // Every seated user's PK is cleared first, so a PK that has ended disappears. When
                // several PKs match a user, the last one wins.
                for (RoomUser user : ChatRoomManager.getInstance().getMicUsers().values()) {
                    user.pkQueueEntity = null;
                    if (info == null || info.pkList == null) continue;
                    for (ChatRoomPKQueueEntity pk : info.pkList) {
                        if (TextUtils.equals(user.userId, pk.fromUserId) || TextUtils.equals(user.userId, pk.toUserId)) {
                            user.pkQueueEntity = pk;
                        }
                    }
                }
                // One reset after all the seated users are updated, not one per user.
                RoomSdkManager.get().notifyReset();
            }
        });
    }

    public void showSongListDialog(int type) {
        FragmentManager fm = getFragmentManager();
        // With no activity, or one that is finishing, no dialog is shown.
        if (fm == null) return;
        SongListDialog dialog = new SongListDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("roomId", roomId);
        dialog.setArguments(args);
        dialog.show(fm, "songList");
    }

    public void clickSong(int type) {
        // Delegates to showSongListDialog with the same type.
        showSongListDialog(type);
    }

    /** Sends an emoji to the room; it shows on the sender's seat. */
    public void sendEmoji(String emojiCode, int[] result) {
        RoomMsg msg = new RoomMsg();
        // The result array travels with the emoji code in the attachment.
        msg.setAttachment(new EmojiAttachment(emojiCode, result));
        RoomMessageStore.ChatMessageSender.get().send(msg);
    }

    /** Sends a text to the room: the typed text, or the greeting when nothing was typed. */
    public void sendMessage(String greetContent, String txtContent, int type) {
        // Typed text wins. For example, typed "" with greeting "hi" sends "hi". When both are
        // empty, nothing is sent.
        String text = TextUtils.isEmpty(txtContent) ? greetContent : txtContent;
        if (TextUtils.isEmpty(text)) return;
        RoomMsg msg = new RoomMsg();
        msg.setContent(text);
        // A false result from the sender shows a failure toast; the message is not retried.
        if (!RoomMessageStore.ChatMessageSender.get().send(msg)) {
            ToastUtil.show("消息发送失败");
        }
    }

    /** Switches the user's mic; only a seated user has one. */
    public void setMic(boolean on) {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        // Switching off is always allowed. Switching on needs a seat.
        if (on && !mgr.isOnSeat()) {
            ToastUtil.show("请先上麦");
            return;
        }
        // The stored status is "1" or "0". The engine is muted the opposite way, then the widgets
        // are told.
        mgr.setMicStatus(on ? "1" : "0");
        audioEngine.setMuted(!on);
        RoomSdkManager.get().notifyMicState(on);
    }

    /** The owner's list of users who applied for a seat. */
    public void showInteraction() {
        RoomApi.getApplyMicList(roomId).subscribe(new ApiObserver<RespGetApplyMicUserList>() {
            @Override
            public void onSuccess(RespGetApplyMicUserList resp) {
                FragmentManager fm = getFragmentManager();
                if (fm == null) return;
                JoinMicListDialog dialog = new JoinMicListDialog();
                Bundle args = new Bundle();
                args.putSerializable("data", resp == null || resp.list == null ? new ArrayList<RespGetApplyMicUserList.ListEntity>() : (Serializable) resp.list);
                dialog.setArguments(args);
                dialog.show(fm, "joinMicList");
            }
        });
    }

    /** Puts the signed-in user on a seat: kept by the backend, seen by the room through the IM chat room. */
    public void takeSeat(int seat) {
        ChatRoomManager mgr = ChatRoomManager.getInstance();
        RoomSeatData data = mgr.getSeat(seat);
        // A seat number the manager does not know is ignored without a message.
        if (data == null) return;
        if (data.seatStateInt == RoomSeatData.STATE_LOCKED) {
            ToastUtil.show("座位被锁");
            return;
        }
        if (!data.isEmpty()) {
            ToastUtil.show("该麦位已有人");
            return;
        }
        // A three-step chain: the backend stores "up", the IM seat message is sent, and once it is
        // sent the user speaks and the mic opens. If the backend call does not succeed, nothing
        // after it runs.
        storeSeat(seat, "up", () -> sendSeatChange(seat, "up", () -> {
            // Uses current(), because this may be the shared audience instance while a different
            // controller runs the room.
            current().audioEngine.setSpeaking(true);
            current().setMic(true);
        }));
    }

    /** Takes the signed-in user off their seat. */
    public void leaveSeat(int seat) {
        // The backend stores "down" first. Then the mic closes, the seat message is sent, and
        // speaking stops at once, without waiting for the send.
        storeSeat(seat, "down", () -> {
            current().setMic(false);
            sendSeatChange(seat, "down", null);
            current().audioEngine.setSpeaking(false);
        });
    }

    /** The controller of the room the user is in now: seat calls act on it, whichever controller is called. */
    private RoomController current() {
        RoomController controller = ChatRoomManager.getInstance().getRoomController();
        // Falls back to this controller when none is registered.
        return controller == null ? this : controller;
    }

    /** The backend keeps the seat change (in the room the user is in now) first; the room hears of it once kept. */
    private void storeSeat(int seat, String action, Runnable then) {
        // Uses ChatRoomManager's room id rather than this controller's. The follow-up runs only on
        // success.
        RoomApi.changeSeat(ChatRoomManager.getInstance().getRoomId(), seat, action).subscribe(new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                then.run();
            }
        });
    }

    private void sendSeatChange(int seat, String action, Runnable onSent) {
        // The seat message carries the seat, the action and the sender's id, nick and head.
        RoomMsgAttachment attachment = new RoomMsgAttachment(RoomMsgAttachment.TYPE_SEAT);
        attachment.getData().put("seat", seat);
        attachment.getData().put("action", action);
        attachment.getData().put("userId", AppConfig.getUserId());
        attachment.getData().put("nickName", UserAccountProvider.getInstance().getUserAccount().getNickName());
        attachment.getData().put("headImg", UserAccountProvider.getInstance().getHeadImg());
        RoomMsg msg = new RoomMsg();
        msg.setAttachment(attachment);
        // onSent may be null, as it is when leaving a seat.
        RoomMessageStore.ChatMessageSender.get().send(msg, onSent);
    }

    /** Locks or unlocks a seat for everyone in the room. */
    public void sendSeatLock(int seat, boolean locked) {
        // The backend stores "lock" or "unlock". Only after that succeeds is the lock state sent
        // to the room.
        storeSeat(seat, locked ? "lock" : "unlock", () -> {
            RoomMsgAttachment attachment = new RoomMsgAttachment(RoomMsgAttachment.TYPE_SEAT);
            attachment.getData().put("seat", seat);
            attachment.getData().put("action", "lock");
            attachment.getData().put("locked", locked);
            RoomMsg msg = new RoomMsg();
            msg.setAttachment(attachment);
            RoomMessageStore.ChatMessageSender.get().send(msg);
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onScreenDestroyed() {
        // Only the active flag is cleared. The room itself is not left when the screen is
        // destroyed.
        ChatRoomManager.getInstance().setRoomActive(false);
    }
}
