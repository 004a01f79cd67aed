/*
 * Room-owner side of a chat room: a RoomController subclass used as a single lazily created
 * instance. Entering a room starts the audio engine, which joins the channel and restores the mic
 * seat when the owner is alone, and then fetches the prop list. Closing requests playback states,
 * stops type-3 room audio, and disables and releases the room before the base close runs;
 * closeAndDestroyRoom also calls onOwnerDestroy after that close. Video state changes resume any
 * music that was playing.
 */
package com.elnedex.yuebaobao.room.control;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.elnedex.yuebaobao.app.AppConfig;
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager;
import com.elnedex.yuebaobao.module.chatroom.heart.controller.AudioController;
import com.elnedex.yuebaobao.data.api.RoomApi;
import com.elnedex.yuebaobao.network.rx.RxTransformers;
import com.elnedex.yuebaobao.util.LogUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

public final class RoomCreatorController extends RoomController {


    /**
     * 关闭房间时调用
     */
    private void releasePlayMusic() {
        // getRoomId is read here, before setRoomEnabled(false) and releaseRoom run below; the
        // playback-state request is fire-and-forget through PlaybackStatesCallback.
        RoomApi.getPlaybackStates(this.getRoomId()).compose(RxTransformers.ioToMain()).subscribe(new PlaybackStatesCallback());

        // Only in room type 3 is the AudioController stopped, and only when both the chat room
        // controller and its AudioController exist.
        if (ChatRoomManager.getInstance().getRoomType() == 3) {
            ChatRoomController controller = ChatRoomManager.getInstance().getRoomController().getChatRoomController();
            if (controller != null) {
                AudioController audioController =  controller.getAudioController();
                if (audioController != null) {
                    audioController.stop();
                }
            }
        }
        ChatRoomManager.getInstance().setRoomEnabled(false);
        ChatRoomManager.getInstance().releaseRoom();
    }

    private void requestPropList() {
        RoomApi.getPropList(getRoomId()).compose(RxTransformers.ioToMain()).subscribe(new PropListCallback());
    }

    public void closeAndDestroyRoom() {
        closeChatRoom();
        this.onOwnerDestroy();//房主销毁房间
    }

    @Override
    public void onEnterRoomSuccess(@NotNull EnterChatRoomResultData result) {
        super.onEnterRoomSuccess(result);

        ChatRoomInfo roomInfo = result.getRoomInfo();

        // restoreSeat is true only when the room reports at most one online user: a count of 1
        // restores the saved mic position, a count of 3 does not.
        initAudioEngine((roomInfo.getOnlineUserCount() <= 1));

        // This only requests the prop list. PropListCallback stores it in AppConfig.giftPropList.
        requestPropList();
    }

    @Override
    public void closeChatRoom() {
        releasePlayMusic();
        super.closeChatRoom();
    }

    @Override
    public void onVideoStateChanged(int state) {
        super.onVideoStateChanged(state);
        this.getChatRoomController().refresh();
        //当前是否有正在播放的音频
        boolean musicPlaying = ChatRoomManager.getInstance().isMusicPlaying();
        // The engine is unmuted whenever music is marked as playing, but the track is replayed
        // only if it has a non-empty name.
        if (musicPlaying) {
            this.getAudioEngine().setMuted(false);
            String musicName = ChatRoomManager.getInstance().getMusicName();
            if (!TextUtils.isEmpty(musicName)) {
                this.getAudioEngine().playAudioFile(state, musicName, 1);
            }
        }
    }

    @Override
    public void showRemoteVideo(int uid) {
        super.showRemoteVideo(uid);
        this.getAudioEngine().setRemoteView(uid);
    }

    @Override
    public void initAudioEngine(boolean restoreSeat) {
        // The base setup runs first; the audio profile is then applied before joinChannel, so the
        // channel is joined with that profile set.
        super.initAudioEngine(restoreSeat);

        LogUtils.d("RoomController", "enterAgoraAudioRoom");
        this.getAudioEngine().setAudioProfile(1, -1, 2, 0);
        this.getAudioEngine().joinChannel(ChatRoomManager.getInstance().getChannelName(), ChatRoomManager.getInstance().getUserAccount(), AppConfig.getAudioProfile());
        if (restoreSeat) {
            this.getChatRoomController().setMicPosition(ChatRoomManager.getInstance().getMicPosition());
        }
    }


    @NotNull
    public static final RoomCreatorController getInstance() {
        return INSTANCE.getInstance();
    }

    public static final Holder INSTANCE = new Holder();

    @NotNull
    private static final Lazy lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RoomCreatorController::new);

    public static final class Holder {

        private Holder() {
        }

        @NotNull
        public final RoomCreatorController getInstance() {
            return (RoomCreatorController) lazyInstance.getValue();
        }
    }
}
