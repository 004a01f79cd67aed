/*
 * Runs a chat room screen. initRoom reads the room snapshot stored under "ROOM_INFO" and lays the
 * stored open-state values over it, then copies the result into ChatRoomManager and ChatRoomPrefs.
 * It then picks a creator or audience controller, attaches an info panel and queues delayed guide
 * messages on the Handler. onRoomFinish builds a RoomFragment, hands it any attachment received
 * earlier and loads it. EventBus events switch to another room or open the song list, and pending
 * Handler messages are dropped on a finishing stop and again on destroy.
 */
package com.elnedex.yuebaobao.room.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.app.AppConfig
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs
import com.elnedex.yuebaobao.common.account.UserAccountProvider
import com.elnedex.yuebaobao.storage.SpHelper
import com.elnedex.yuebaobao.eventbus.EventChangeChatroom
import com.elnedex.yuebaobao.eventbus.EventChatRoomOpenBtn
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper
import com.elnedex.yuebaobao.eventbus.EventShowSongListmaster
import com.elnedex.yuebaobao.g.q.a.b.RoomActionListener
import com.elnedex.yuebaobao.g.q.d.RoomMsgAttachment
import com.elnedex.yuebaobao.g.u.f.RoomAttachment
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager
import com.elnedex.yuebaobao.h.a.RoomMessageStore
import com.elnedex.yuebaobao.chat.core.RoomSdkManager
import com.elnedex.yuebaobao.h.b.RoomLifecycleListener
import com.elnedex.yuebaobao.chat.core.RoomTopInfoManager
import com.elnedex.yuebaobao.i.ActivityUtil
import com.elnedex.yuebaobao.util.ImageUrlUtils
import com.elnedex.yuebaobao.util.ListUtils
import com.elnedex.yuebaobao.net.bean.resp.RespBackpack
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomOpen
import com.elnedex.yuebaobao.room.control.RoomAudienceController
import com.elnedex.yuebaobao.room.control.RoomController
import com.elnedex.yuebaobao.room.control.RoomCreatorController
import com.elnedex.yuebaobao.room.model.RoomCategory
import com.elnedex.yuebaobao.room.model.RoomMsg
import com.elnedex.yuebaobao.room.model.RoomUser
import com.elnedex.yuebaobao.room.ui.widget.RoomInfoPanel
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity
import com.elnedex.yuebaobao.ui.widget.dialog.ChatMessageDialog
import com.elnedex.yuebaobao.ui.widget.dialog.RoomDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements RoomLifecycleListener, and initRoom registers this activity with RoomSdkManager as a
 * listener; onDestroy unregisters it.
 */
class RoomActivity : BaseActivity(), RoomLifecycleListener {
    /**
     * One shared object is handed to every RoomFragment built in onRoomFinish. It holds no
     * activity reference and closes the room through whichever controller ChatRoomManager holds
     * when it fires.
     */
    object RoomActivityCallback : RoomActionListener {
        override fun onAction() {
            ChatRoomManager.getInstance().roomController.closeChatRoom()
        }
    }

    /**
     * Created in initRoom and read through the companion's getRoomView, so it stays null until
     * initRoom has run past its early returns.
     */
    private var roomView: RoomInfoPanel? = null
    /**
     * Set only in onRoomFinish; onAttachmentReceived treats non-null as "the fragment exists,
     * forward directly".
     */
    private var roomFragment: RoomFragment? = null
    // Attachment that may arrive before the room fragment exists; shown once the fragment is created.
    private var pendingAttachment: RoomAttachment? = null

    /**
     * The callback returns false, so after it runs the message still reaches
     * Handler.handleMessage, which does nothing by default. Only scheduleMessages queues these
     * codes.
     */
    private val handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            // Shows the invitation welcome text on the panel. It is skipped when room info, its
            // invitation config or the text is null, or when the activity is already destroyed.
            0 -> {
                val resp =
                    ChatRoomManager.getInstance().roomInfo

                if (resp != null) {
                    val bean = resp.chatRoomInvitationFriendConfigBean;
                    if (bean != null) {
                        val welcomeTxt = bean.welcomeTxt;
                        if (welcomeTxt != null) {
                            if (!ActivityUtil.isDestroyed(this@RoomActivity)) {
                                getRoomView(this@RoomActivity)?.showMessage(welcomeTxt);
                            }
                        }
                    }
                }
            }
            // Queued welcomeTime ms after scheduling, this hides the panel that code 0 showed
            // about one second in.
            1 -> if (!ActivityUtil.isDestroyed(this@RoomActivity)) {
                getRoomView(this@RoomActivity)?.hide();
            }
            // Sends a local apply-mic prompt. The content is whatever applyMicTxt holds and may be
            // null when the config is missing.
            2 -> {
                val applyMicMsg = RoomMsg()
                applyMicMsg.setAttachment(RoomMsgAttachment(RoomMsgAttachment.TYPE_APPLY_MIC))
                val chatRoomInfoInApp =
                    ChatRoomManager.getInstance().roomInfo
                applyMicMsg.setContent(
                    chatRoomInfoInApp?.chatRoomInvitationFriendConfigBean?.applyMicTxt
                )
                RoomMessageStore.ChatMessageSender.get().send(applyMicMsg)
            }
            // "1" marks a followed room. A null room info or flag is not equal to "1", so the
            // follow prompt is then still sent, with null content.
            3 -> {
                val chatRoomInfoInApp =
                    ChatRoomManager.getInstance().roomInfo
                val isAttention = chatRoomInfoInApp?.chatRoomInfo?.isAttention;
                if ("1" != isAttention) {
                    val attentionMsg = RoomMsg()
                    attentionMsg.setAttachment(RoomMsgAttachment(RoomMsgAttachment.TYPE_FOLLOW))
                    attentionMsg.setContent(
                        ChatRoomManager.getInstance().roomInfo?.chatRoomInvitationFriendConfigBean?.followTxt
                    )
                    RoomMessageStore.ChatMessageSender.get().send(attentionMsg)
                }
            }
            // The lottery message goes out only when the lottery bean has a non-empty welcomeTxt.
            10 -> {
                val resp =
                    ChatRoomManager.getInstance().roomInfo
                if (resp != null) {
                    val bean = resp.chatRoomSendLotteryTicketBean;
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.welcomeTxt)) {
                            val msg = RoomMsg()
                            msg.setAttachment(RoomMsgAttachment(RoomMsgAttachment.TYPE_LOTTERY))
                            msg.setContent(bean.welcomeTxt)
                            RoomMessageStore.ChatMessageSender.get().send(msg)
                        }
                    }
                }
            }
            // Delayed by the countdown value (see scheduleMessages), this asks the controller for
            // PK data.
            11 -> {
                ChatRoomManager.getInstance().roomController.requestPkInfo()
            }
        }
        false
    })

    /**
     * Schedules the delayed guide messages for the current room.
     */
    private fun scheduleMessages() {
        // Guide messages are for everyone except the room manager. Each time is a delay in ms, and
        // a zero or missing time skips its message. Example: welcomeTime 5000 shows the welcome at
        // 1000 ms and hides it at 5000 ms.
        if (AppConfig.getUserId() != ChatRoomManager.getInstance().roomInfo?.chatRoomInfo?.managerUserId) {
            val resp = ChatRoomManager.getInstance().roomInfo

            if (resp != null) {

                val bean = resp.chatRoomInvitationFriendConfigBean
                if ((bean?.welcomeTime ?: 0) > 0) {
                    handler.sendEmptyMessageDelayed(0, 1000)
                    handler.sendEmptyMessageDelayed(1, resp.chatRoomInvitationFriendConfigBean.welcomeTime.toLong())
                }

                if ((resp.chatRoomInvitationFriendConfigBean?.applyMicTime ?: 0) > 0) {
                    handler.sendEmptyMessageDelayed(2, resp.chatRoomInvitationFriendConfigBean.applyMicTime.toLong())
                }
                if ((resp.chatRoomInvitationFriendConfigBean?.followTime ?: 0) > 0) {
                    handler.sendEmptyMessageDelayed(3, resp.chatRoomInvitationFriendConfigBean.followTime.toLong())
                }
            }
        }

        // This block does not depend on the manager check above and runs only in audio rooms whose
        // controller reports a host room.
        if (ChatRoomManager.getInstance().roomCategory === RoomCategory.Audio
                && ChatRoomManager.getInstance().roomController.isHostRoom) {
            val countdown =
                ChatRoomManager.getInstance().roomController.countdown

            val resp =
                ChatRoomManager.getInstance().roomInfo

            if (resp != null) {
                val ticketBean = resp.chatRoomSendLotteryTicketBean;
                if (ticketBean != null) {
                    // Requires an exact match. For example, countdown 300 with rewardTime 300
                    // queues code 10 one second later, while 299 queues nothing.
                    if (countdown == ticketBean.rewardTime) {
                        handler.sendEmptyMessageDelayed(10, 1000L);
                    }
                }
            }
            // The countdown number is used directly as a millisecond delay for the PK info
            // request.
            if (ChatRoomManager.getInstance().roomController.countdown > 0) {
                handler.sendEmptyMessageDelayed(11, ChatRoomManager.getInstance().roomController.countdown.toLong())
            }
        }
    }

    /**
     * Hides the current panel, writes a marker to SpHelper and builds a new fragment on every
     * call. The saved attachment is applied before the fragment is loaded into layout_container,
     * and the manager is told the room is ready last.
     */
    override fun onRoomFinish() {
        if (!ActivityUtil.isDestroyed(this@RoomActivity)) {
            roomView?.hide();
        }
        SpHelper.put("onRoomFinish", "onRoomFinish");
        val roomFragment = RoomFragment()
        this.roomFragment = roomFragment
        roomFragment.setRoomCallback(RoomActivityCallback)
        showAttachment(roomFragment, pendingAttachment)
        loadFragment(R.id.layout_container, roomFragment)
        ChatRoomManager.getInstance().onRoomReady()
    }

    /**
     * Returns without touching any state when there is no stored snapshot or it has no
     * chatRoomInfo, so the panel, controller and messages are then never set up.
     */
    override fun initRoom() {
        val chatRoomInfoInApp =
            SpHelper.getObject("ROOM_INFO") as RespChatRoomInCome?;
        if (chatRoomInfoInApp == null ) return
        if (chatRoomInfoInApp.chatRoomInfo == null) return
        window?.setBackgroundDrawable(null)

        var isInSameRoom: Boolean;
        val roomMgr = ChatRoomManager.getInstance();
        // Re-entering the room already joined keeps the live session. Any other case leaves the
        // old room, clears the SDK and disables message sending. The result is passed later to
        // controller.setVideoState.
        if (roomMgr.isInRoom && TextUtils.equals(chatRoomInfoInApp.chatRoomInfo.roomId, roomMgr.roomId)) {
            isInSameRoom = true;
        } else {
            roomMgr.leaveRoom();
            RoomSdkManager.get().clear();
            RoomMessageStore.ChatMessageSender.get().setEnabled(false);
            isInSameRoom = false;
        }

        // When the open-state snapshot exists, its token, reward and red-bag flags, channel, push
        // URL, name and open time replace the ones in the room snapshot.
        val infoResp =
            SpHelper.getObject("CHATROOM_CHATROOMSTATE") as RespChatRoomOpen?;
        if (infoResp != null) {
            chatRoomInfoInApp.token = infoResp.token;
            val roomInfo = chatRoomInfoInApp.chatRoomInfo;
            roomInfo.allRewardShow = infoResp.allRewardShow;
            roomInfo.redBagBtnShow = infoResp.redBagBtnShow;
            roomInfo.channelId = infoResp.channelId;
            roomInfo.pushUrl = infoResp.roomUrl;
            roomInfo.roomName = infoResp.roomName;
            chatRoomInfoInApp.chatRoomOpenTime = infoResp.chatRoomOpenTime;
        }

        roomMgr.roomInfo = chatRoomInfoInApp;
        roomMgr.roomOpenTime = chatRoomInfoInApp.chatRoomOpenTime;
        roomMgr.setVideoLiveNum(chatRoomInfoInApp.chatRoomInfo.videoLiveNum);
        roomMgr.setConfig(chatRoomInfoInApp.getConfig());
        ChatRoomPrefs.setBlack(chatRoomInfoInApp.isBlack);

        ChatRoomPrefs.setManagerNickName(chatRoomInfoInApp.chatRoomInfo.managerNickName);
        ChatRoomPrefs.setRoomId(chatRoomInfoInApp.chatRoomInfo.roomId);
        // Defaults when the extras are absent: role 0, SDK type 1, enter type 0.
        val roleType = intent.getIntExtra("chatroom_role_type", 0);
        val sdkType = intent.getIntExtra("CHATROOM_SDK_TYPE", 1);

        val enterType = intent.getIntExtra("CHATROOM_ENTER_TYPE", 0);
        roomMgr.setRoleType(roleType);
        roomMgr.setSdkType(sdkType);
        roomMgr.enterType = enterType;

        roomMgr.setRedBagReceiveEnabled(
                "1" == chatRoomInfoInApp.chatRoomInfo.redbagReceiveBtnShow);

        val controller: RoomController;
        // Only the creator role value picks the creator controller and marks the user as creator
        // with mic status "0"; every other role gets the audience controller.
        if (roleType == RoomUser.RoleType.CREATOR.value.toInt()) {
            controller = RoomCreatorController.getInstance()
            roomMgr.setCreatorFlag("1");
            roomMgr.setMicStatus("0");
        } else {
            controller = RoomAudienceController.instance
        }
        // Rebuilds the global gift list from props whose type is "401" only. propList is then
        // nulled on the object just stored as roomMgr.roomInfo, so the manager no longer sees it.
        if (chatRoomInfoInApp.propList != null && !ListUtils.isEmpty(
                        chatRoomInfoInApp.propList)) {
            AppConfig.giftPropList = ArrayList<RespBackpack.propInfo>();
            for (prop in chatRoomInfoInApp.propList) {
                if (TextUtils.equals(prop.propType, "401")) {
                    AppConfig.giftPropList.add(prop);
                }
            }
            chatRoomInfoInApp.propList = null;
        }
        controller.setRoomId(roomMgr.getRoomId());
        // The controller follows this activity's lifecycle and holds it only weakly, so it does
        // not keep a destroyed activity alive.
        getLifecycle().addObserver(controller);
        controller.setActivityRef(WeakReference<FragmentActivity>(mContext));
        // The panel is attached to the root view and registered with the manager, which is what
        // getRoomView and the Handler rely on.
        roomView = RoomInfoPanel();
        roomView?.attach(mContext, rootView as ViewGroup);
        roomMgr.setRoomInfoPanel(roomView);

        // Anonymous room
        if (chatRoomInfoInApp.roomType == 25) {
            ChatRoomPrefs.setAnonymous(true);
            roomMgr.anonymousHeadImg = chatRoomInfoInApp.anonymousHeadImg;
            roomMgr.anonymousId = chatRoomInfoInApp.anonymousId;
            roomMgr.anonymousNickName = chatRoomInfoInApp.anonymousNickName;
        } else {
            ChatRoomPrefs.setAnonymous(false);
        }

        controller.setVideoState(isInSameRoom);

        RoomSdkManager.get().setListening(this, true);
        // When the room id equals the current user's id, the stored roomOpen state is cleared and
        // EventChatRoomOpenBtn is posted.
        if (AppConfig.getAppInit() != null
                && TextUtils.equals(roomMgr.getRoomId(), UserAccountProvider.getInstance().getUserId())
        ) {
            AppConfig.getAppInit().roomOpen = null;
            EventBus.getDefault().post(EventChatRoomOpenBtn());
        }
        scheduleMessages();
        ChatRoomPrefs.put("GAME_BEN_SHOW", chatRoomInfoInApp.chatRoomInfo.gameBtnShow);
        ChatRoomPrefs.put("GAME_YYL_BTN_SHOW", chatRoomInfoInApp.chatRoomInfo.yylGameBtnShow);

        // An empty string is stored when the manager hides red bags, in place of the server flag.
        if (roomMgr.isRedBagHidden) {
            ChatRoomPrefs.put("SEND_RED_BAG_BTN_SHOW", "");
        } else {
            ChatRoomPrefs.put("SEND_RED_BAG_BTN_SHOW", chatRoomInfoInApp.chatRoomInfo.redBagBtnShow);
        }
        // Every registered callback gets the same value: visible only when both the time-info map
        // and its redBagTimeInfo are non-null.
        for (callback in RoomSdkManager.get().eventCallbacks) {
            val visible = chatRoomInfoInApp.redBagTimeInfoMap != null && chatRoomInfoInApp.redBagTimeInfoMap.redBagTimeInfo != null
            callback.setNewcomerRedPackVisible(visible);
        }
    }

    companion object {
        /**
         * Returns null until initRoom has created the panel.
         */
        fun getRoomView(activity: RoomActivity): RoomInfoPanel? {
            return activity.roomView
        }
    }

    /**
     * Registers for EventBus events and keeps the screen on; onDestroy clears that flag.
     */
    override fun registerEvents() {
        EventBus.getDefault().register(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Only RESULT_OK results are forwarded. A visible ChatMessageDialog takes them first,
     * otherwise a RoomDialog if one is found, and otherwise nothing receives them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val chatMessageDialog = findFragment(ChatMessageDialog::class.java)
            if (null != chatMessageDialog && chatMessageDialog.isVisible) {
                chatMessageDialog.onActivityResult(requestCode, resultCode, data)
            } else {
                val roomDialog = findFragment(RoomDialog::class.java)
                if (roomDialog != null) {
                    roomDialog.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    /**
     * Neither branch calls super, so the default back handling never runs. Video rooms collapse
     * the top info panel, and other rooms ask the controller to exit if not live.
     */
    public override fun onBackPressedSupport() {
        if (ChatRoomManager.getInstance().roomCategory === RoomCategory.Video) {
            val panel = RoomTopInfoManager.get().view
            panel?.collapse()
        } else {
            ChatRoomManager.getInstance().roomController.exitIfNotLive()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets a transparent status bar before the room layout is inflated.
        setStatusBarColorRes(com.elnedex.pay.R.color.transparent)

        setContentView(R.layout.activity_room)
    }

    /**
     * Undoes initRoom's registration with RoomSdkManager and the keep-screen-on flag, then
     * releases the panel if it was created.
     */
    override fun onDestroy() {
        super.onDestroy()
        releaseResources()

        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        RoomSdkManager.get().setListening(this, false)
        // Drops the delayed messages left by a destroy without finishing; the new screen schedules
        // its own.
        handler.removeCallbacksAndMessages(null)
        if (null != roomView) {
            roomView?.release()
        }
    }

    @Subscribe
    fun onEventMainThread(event: EventShowSongListmaster) {
        // Opens the song list dialog with argument 0 through the current controller.
        ChatRoomManager.getInstance().roomController.showSongListDialog(0)
    }

    /** A win banner's room replaces this one: its screen opens in this one's place. */
    @Subscribe
    fun onEventMainThread(event: EventChangeChatroom) {
        // The new room is joined before this activity finishes.
        ChatRoomJoinHelper.joinRoom(this, event.entity)
        finish()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        // Also hides the panel so it does not stay on screen while the activity is closing.
        super.onStop()
        // Pending delayed messages are dropped here only when the activity is finishing, so none
        // fire after the room is left; onDestroy drops any others.
        if (isFinishing) {
            roomView?.hide()
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Does nothing for a null attachment. Missing manager name, head image or type image become
     * empty strings; the image URL goes through toStringValue, and the thumbnail and name go
     * through toSafeString.
     */
    private fun showAttachment(roomFragment: RoomFragment?,
                               attachment: RoomAttachment?) {
        if (attachment != null) {
            val resp = ChatRoomManager.getInstance().roomInfo
            val nickName = resp?.chatRoomInfo?.managerNickName ?: ""
            val headImg = resp?.chatRoomInfo?.managerHeadImg ?: ""
            val typeImage = resp?.chatRoomInfo?.typeImage ?: ""
            roomFragment?.updateRoomInfo(nickName, headImg, typeImage, ImageUrlUtils.toStringValue(attachment.imageUrl
            ), ImageUrlUtils.toSafeString(attachment.thumbnailUrl), ImageUrlUtils.toSafeString(attachment.imageName
            ));
            roomFragment?.setAttachment(attachment);
        }
    }

    /**
     * Keeps only the latest attachment, so a fragment created later in onRoomFinish receives it,
     * and each new attachment replaces the earlier one.
     */
    override fun onAttachmentReceived(attachment: RoomAttachment) {
        pendingAttachment = attachment
        // Pass it on directly if the room fragment already exists
        if (null != roomFragment) {
            showAttachment(roomFragment, pendingAttachment)
        }
    }
}
