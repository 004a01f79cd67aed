/*
 * Builds a chat room's bottom action bar and routes its button taps to room actions, dialogs and
 * analytics events. It inflates the master layout when the current user is master and the audience
 * layout otherwise, then sends every found button to one onClick dispatcher. Most decisions read
 * live state from the ChatRoomManager singleton, such as role, room type, seat, prepare stage and
 * mic, instead of keeping copies. The constructor registers with EventBus and RoomTopInfoManager,
 * and initView registers with RoomSdkManager; onDetachedFromWindow undoes these and cancels the
 * first-recharge countdown. reset clears the children and runs initView again, so the layout can
 * switch when the role changes.
 */
package com.elnedex.yuebaobao.room.ui.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.app.AppConfig
import com.elnedex.yuebaobao.chat.core.RoomMicListener
import com.elnedex.yuebaobao.chat.core.RoomSdkManager
import com.elnedex.yuebaobao.chat.core.RoomStateListener
import com.elnedex.yuebaobao.chat.core.RoomTopInfoManager
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager
import com.elnedex.yuebaobao.common.account.UserAccountProvider
import com.elnedex.yuebaobao.common.image.ImageSize
import com.elnedex.yuebaobao.eventbus.EventChatRoomTaskShow
import com.elnedex.yuebaobao.eventbus.EventFirstRechargeWaste
import com.elnedex.yuebaobao.eventbus.EventMsgNum
import com.elnedex.yuebaobao.eventbus.EventSystemNoticeMsg
import com.elnedex.yuebaobao.eventbus.EventVoucher
import com.elnedex.yuebaobao.http.ApiUrls
import com.elnedex.yuebaobao.data.api.EventTracker
import com.elnedex.yuebaobao.module.chatroom.heart.controller.AudioController
import com.elnedex.yuebaobao.module.chatroom.heart.listener.EmojiSelectListener
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper
import com.elnedex.yuebaobao.nim.chatroom.fragment.ChatRoomEmojiDialog
import com.elnedex.yuebaobao.room.control.RoomAudienceController
import com.elnedex.yuebaobao.room.model.RoomCategory
import com.elnedex.yuebaobao.room.model.RoomUser
import com.elnedex.yuebaobao.room.ui.seat.RoomActionListener
import com.elnedex.yuebaobao.room.ui.widget.dialog.DanmakuInputDialog
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity
import com.elnedex.yuebaobao.ui.widget.dialog.AlertDialogHelper
import com.elnedex.yuebaobao.ui.widget.dialog.ChatRoomMasterAdminMoreDialog
import com.elnedex.yuebaobao.ui.widget.dialog.ChatRoomNormalMoreDialog
import com.elnedex.yuebaobao.ui.widget.dialog.LuckyDrawWebDialog
import com.elnedex.yuebaobao.ui.widget.dialog.TaskDialog
import com.elnedex.yuebaobao.ui.widget.dialog.ToastDialogHelper
import com.elnedex.yuebaobao.ui.widget.pop.GreetingPopup
import com.elnedex.yuebaobao.i.ActivityUtil
import com.elnedex.yuebaobao.util.ImageUrlUtils
import com.elnedex.yuebaobao.util.TimeUtils
import com.elnedex.yuebaobao.util.ToastUtil
import com.elnedex.yuebaobao.util.prefs.SpUtils
import com.elnedex.yuebaobao.util.timer.CountDownCallback

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the room listener interfaces so RoomTopInfoManager and RoomSdkManager can call back
 * into it for mic state, seat changes, mic permission and resets.
 */
class RoomActionBarView : LinearLayout, View.OnClickListener, RoomActionListener, RoomMicListener, RoomStateListener {
    /**
     * Set by showGreetPopup and dismissed through dismissGreetPopup when the send-text button is
     * tapped.
     */
    internal var greetPopup: GreetingPopup? = null
    private var ivSendText: ImageView? = null
    
    /**
     * All view fields are nullable because each layout holds only some of these ids; views missing
     * from the inflated layout stay null, and every use goes through ?. so one code path serves
     * both layouts.
     */
    private var interactionBtn: TextView? = null
    private var redDotView: View? = null
    private var micStateView: ImageView? = null
    private var sendGiftView: ImageView? = null
    private var luckyDrawView: ImageView? = null
    
    /**
     * Only the audience layout fills taskView, awardTextView, firstPayLayout and firstPayTimeView;
     * only the master layout fills interactionBtn, redDotView, micStateView and toolsView.
     */
    private var taskView: ImageView? = null
    private var awardTextView: TextView? = null
    private var firstPayLayout: ConstraintLayout? = null
    private var firstPayTimeView: TextView? = null
    
    private var joinView: ImageView? = null
    private var toolsView: ImageView? = null
    private var songView: ImageView? = null
    private var moreView: ImageView? = null
    private var micStateAudienceView: ImageView? = null
    
    private var msgRedDotView: View? = null
    private var firstPayCountDown: CountDownCallback? = null
    /**
     * Starts true and changes only through setMicEnabled; while false, a mic tap shows a toast
     * instead of toggling the mic.
     */
    private var micEnabled = true
    /**
     * Kept so the confirm callback in showModeConfirm can close the emoji dialog once a mode
     * change is accepted.
     */
    private var emojiDialog: ChatRoomEmojiDialog? = null
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), the period of the first-recharge countdown.
     */
    var day: Long = 86400000

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * initView must run before the EventBus registration, because the sticky EventMsgNum is
     * delivered during register and needs msgRedDotView already found.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        EventBus.getDefault().register(this)
        RoomTopInfoManager.get().setActionListener(this)
    }

    /**
     * Only views found in the current layout get the listener; onClick then tells them apart by
     * id.
     */
    private fun bindClickListeners() {
        ivSendText?.setOnClickListener(this)
        interactionBtn?.setOnClickListener(this)
        micStateView?.setOnClickListener(this)
        sendGiftView?.setOnClickListener(this)
        luckyDrawView?.setOnClickListener(this)
        taskView?.setOnClickListener(this)
        firstPayLayout?.setOnClickListener(this)
        joinView?.setOnClickListener(this)
        toolsView?.setOnClickListener(this)
        songView?.setOnClickListener(this)
        moreView?.setOnClickListener(this)
        micStateAudienceView?.setOnClickListener(this)
    }

    /** Is microphone on */
    private val isMicOn: Boolean
        get() = ChatRoomManager.getInstance().isMicOpen

    /** Load song button */
    private fun loadSongButton() {
        // The config is looked up by the room type as a string, and parse() must run before its
        // fields are read.
        val mgr = ChatRoomManager.getInstance()
        val chatRoomConfig = AppConfig.getChatRoomConfig(mgr.roomType.toString())
        if (chatRoomConfig == null) return
        chatRoomConfig.parse()

        // When the config or its song options are missing, songView keeps whatever visibility the
        // layout gave it.
        if (chatRoomConfig.songOptionsValue == null) return
        // If songBtnShow is not "1", the return leaves the whole method before the assignment, so
        // songView's visibility is left unchanged and no image loads.
        songView?.visibility = if (TextUtils.equals(chatRoomConfig.songBtnShow, "1")) {
            View.VISIBLE
        } else {
            return
        }

        var defImage = R.mipmap.ic_chatroom_song
        var imgUrl = chatRoomConfig.songOptionsValue.page_btn_img_user

        // The prepare stage swaps both the placeholder and the image URL for their setup versions.
        if (mgr.isPrepareStage) {
            defImage = R.mipmap.ic_chatroom_song_setup
            imgUrl = chatRoomConfig.songOptionsValue.page_btn_img
        }

        // songView!! throws when the layout has no iv_song, and any such failure, or one from
        // Glide, is caught and ignored here.
        try {
            Glide.with(this)
                    .load(ImageUrlUtils.getSizedUrl(imgUrl, ImageSize.SIZE_100))
                    .placeholder(defImage)
                    .into(songView!!)
        } catch (ignored: Exception) {
        }

    }

    /** Show prepare stage tip */
    private fun showPrepareStageTip() {
        // toolsView is found only in the master layout, so in the audience layout this returns
        // without showing anything.
        val context = toolsView?.context ?: return
        AlertDialogHelper.create(context, "无法从【准备阶段】切换到【公布心动】哦~",
                "知道了",
                { dialog, _ -> dialog.dismiss() })
                .show()
    }

    /** Emoji selection callback */
    class EmojiSelectCallback(private val audioController: AudioController, context: Context, private val actionBarView: RoomActionBarView) : EmojiSelectListener {

        /**
         * Returns false on every path. The same mode does nothing, a switch from prepare to
         * publish is blocked with a tip, and any other switch waits for the confirm dialog, which
         * is the only place the mode changes.
         */
        override fun onModeSelected(mode: Int): Boolean {
            if (audioController.mode == mode) {
                return false
            }

            if (audioController.mode == AudioController.MODE_PREPARE && mode == AudioController.MODE_PUBLISH) {
                actionBarView.showPrepareStageTip()
                return false
            }

            actionBarView.showModeConfirm(mode)
            return false
        }

        /**
         * Forwards only the first value of result, so a call needs at least one value; an empty
         * result throws ArrayIndexOutOfBoundsException.
         */
        override fun onEmojiSelected(emojiCode: String?, vararg result: Int) {
            ChatRoomManager.getInstance().roomController.sendEmoji(emojiCode, intArrayOf(result[0]))
        }
    }

    /** Show mode selection confirmation */
    private fun showModeConfirm(mode: Int) {
        val context = toolsView?.context ?: return

        // The %s template is filled per mode; MODE_END gets a fixed message, and any other mode
        // shows the template with its %s unfilled.
        var message = "确定开启\"%s\"？"
        if (mode == AudioController.MODE_PREPARE) {
            message = String.format(Locale.CHINA, message, "准备阶段")
        } else if (mode == AudioController.MODE_CHOOSE) {
            message = String.format(Locale.CHINA, message, "心动选择")
        } else if (mode == AudioController.MODE_PUBLISH) {
            message = String.format(Locale.CHINA, message, "公布心动")
        } else if (mode == AudioController.MODE_END) {
            message = "确定要结束本轮？"
        }
        // The positive callback fetches the audio controller again when it is clicked; if it is
        // null by then, nothing changes.
        AlertDialogHelper.create(context, message, "确定", "取消",
                { _, _ ->
                    val audioController = ChatRoomManager.getInstance().roomController.audioManager.audioController ?: return@create
                    // 弹窗 消失
                    if (emojiDialog != null && emojiDialog!!.isVisible) {
                        emojiDialog?.dismiss()
                    }
                    // PUBLISH stops audio before the mode is set. END resets to PREPARE, clears,
                    // and returns before the shared assignment. PREPARE sets the mode and then
                    // starts. CHOOSE only sets the mode.
                    if (mode == AudioController.MODE_PUBLISH) {
                        audioController.stop()
                    } else if (mode == AudioController.MODE_END) {
                        audioController.mode = AudioController.MODE_PREPARE
                        audioController.clear()
                        return@create
                    }
                    audioController.mode = mode
                    if (mode == AudioController.MODE_PREPARE) {
                        audioController.start()
                    }
                },
                { dialog, _ -> dialog.dismiss() }).show()
    }

    /** Show task dialog */
    private fun showTaskDialog() {
        // The badge is hidden and the task time is saved before the context check, so both happen
        // even when the dialog cannot be shown.
        awardTextView?.visibility = View.GONE
        SpUtils.saveTaskTime(AppConfig.getUserKeyPrefix() + "_TASK_TIME")
        if (ActivityUtil.isContextInvalid(context)) return
        val taskDialog = TaskDialog()
        val mgr = ChatRoomManager.getInstance()
        val bundle = Bundle()
        bundle.putString("roomId", mgr.roomId)
        bundle.putString("roomType", mgr.roomType.toString())
        taskDialog.arguments = bundle
        // Assumes the context is a BaseActivity; any other context would throw ClassCastException
        // on this cast.
        taskDialog.show((context as BaseActivity).supportFragmentManager, "task")
        EventTracker.track("聊天室页面", "", "点击", "任务", mgr.roomId, mgr.roomType.toString())
    }

    /** On interaction clicked */
    private fun onInteractionClicked() {
        redDotView?.visibility = View.GONE
        ChatRoomManager.getInstance().roomController.showInteraction()
    }

    /** Show lucky draw dialog */
    private fun showLuckyDraw() {
        val mgr = ChatRoomManager.getInstance()
        val fm = mgr.roomController.fragmentManager
        // Without a fragment manager the dialog is skipped, but the click is still tracked below.
        if (fm != null) {
            val dialog = LuckyDrawWebDialog()
            val arguments = Bundle()
            // The literal ${userId} and ${roomId} placeholders in the lucky-draw URL are replaced;
            // a null roomId becomes an empty string.
            arguments.putString("HTML_URL", ApiUrls.getLuckyDraw()
                    .replace("\${userId}", UserAccountProvider.getInstance().userId)
                    .replace("\${roomId}", mgr.roomId ?: ""))
            dialog.arguments = arguments
            dialog.show(fm, "luckyDraw")
        }
        EventTracker.track("聊天室页面", "", "点击", "大抽奖", mgr.roomId, mgr.roomType.toString())
    }

    /** Refresh microphone state */
    private fun refreshMicState() {
        val mgr = ChatRoomManager.getInstance()
        // Masters and users in the prepare stage use micStateView, and everyone else uses
        // micStateAudienceView. The icon comes from the current mic state, the same mapping
        // onMicStateChanged uses.
        if (mgr.isPrepareStage || mgr.isMaster) {
            if (isMicOn) {
                micStateView?.setImageResource(R.mipmap.ic_mic_aud_close)
            } else {
                micStateView?.setImageResource(R.mipmap.ic_mic_aud_open)
            }
            // In room type 13 the join button is never shown, and the mic button appears only when
            // seated.
            if (mgr.roomType == 13) {
                if (mgr.isOnSeat) {
                    joinView?.visibility = View.GONE
                    micStateView?.visibility = View.VISIBLE
                } else {
                    joinView?.visibility = View.GONE
                    micStateView?.visibility = View.GONE
                }
            } else {
                // In the master branch the prepare stage counts as seated. For example, a master
                // in room type 5 who is neither seated nor preparing sees join and no mic button.
                if (mgr.isOnSeat || mgr.isPrepareStage) {
                    joinView?.visibility = View.GONE
                    micStateView?.visibility = View.VISIBLE
                } else {
                    joinView?.visibility = View.VISIBLE
                    micStateView?.visibility = View.GONE
                }
            }
        } else {
            if (isMicOn) {
                micStateAudienceView?.setImageResource(R.mipmap.ic_mic_aud_close)
            } else {
                micStateAudienceView?.setImageResource(R.mipmap.ic_mic_aud_open)
            }
            if (mgr.roomType == 13) {
                if (mgr.isOnSeat) {
                    joinView?.visibility = View.GONE
                    micStateAudienceView?.visibility = View.VISIBLE
                } else {
                    joinView?.visibility = View.GONE
                    micStateAudienceView?.visibility = View.GONE
                }
            } else {
                if (mgr.isOnSeat) {
                    joinView?.visibility = View.GONE
                    micStateAudienceView?.visibility = View.VISIBLE
                } else {
                    joinView?.visibility = View.VISIBLE
                    micStateAudienceView?.visibility = View.GONE
                }
            }
        }
    }

    /** Show more operations dialog */
    private fun showMoreDialog() {
        // The click is tracked before the fragment-manager check, so it is counted even if no
        // dialog opens.
        val mgr = ChatRoomManager.getInstance()
        EventTracker.track("聊天室页面", "", "点击", "底部更多", mgr.roomId, mgr.roomType.toString())
        val fm = mgr.roomController.fragmentManager ?: return
        // The master dialog also gets role and room texts, with bgmShow true only for the audio
        // category; the normal dialog takes bgmShow from !isBgmOff.
        if (mgr.isMaster) {
            val isAudio = mgr.roomCategory == RoomCategory.Audio
            val dialog = ChatRoomMasterAdminMoreDialog()
            val arguments = Bundle()
            arguments.putInt("chatRoomType", mgr.roomType)
            arguments.putInt("role", mgr.role)
            arguments.putString("roomId", mgr.roomId)
            arguments.putString("roomBgImg", mgr.roomBgImg)
            arguments.putString("roomRank", mgr.roomRank)
            arguments.putBoolean("bgmShow", isAudio)
            arguments.putBoolean("bgShow", false)
            arguments.putBoolean("showRedBagBtn", false)
            arguments.putString("roomName", mgr.roomEntity?.roomName)
            arguments.putString("roomAnnouncement", mgr.roomEntity?.roomAnnouncement)
            arguments.putString("roomIntroduce", mgr.roomEntity?.roomIntroduce)
            dialog.arguments = arguments
            dialog.show(fm, "masterAdminMore")
        } else {
            val dialog = ChatRoomNormalMoreDialog()
            val arguments = Bundle()
            arguments.putInt("chatRoomType", mgr.roomType)
            arguments.putString("roomId", mgr.roomId)
            arguments.putString("roomBgImg", mgr.roomBgImg)
            arguments.putString("roomRank", mgr.roomRank)
            arguments.putBoolean("showRedBagBtn", false)
            arguments.putBoolean("bgmShow", !mgr.isBgmOff)
            dialog.arguments = arguments
            dialog.show(fm, "normalMore")
        }
    }

    /** On song clicked */
    private fun onSongClicked() {
        // In the prepare stage this re-enters the room through ChatRoomJoinHelper instead of
        // opening song picking.
        if (ActivityUtil.isContextInvalid(context)) return
        val mgr = ChatRoomManager.getInstance()
        if (mgr.isPrepareStage) {
            ChatRoomJoinHelper.enterRoom(context, mgr.roomId, mgr.roomType)
        } else {
            mgr.roomController.clickSong(0)
            EventTracker.track("聊天室页面", "", "点击", "点歌", mgr.roomId, mgr.roomType.toString())
        }
    }

    /**
     * The gift button calls this with the room manager's user id and nickname as its two text
     * arguments, and the third argument is always 0.
     */
    private fun sendChatMessage(greetContent: String?, txtContent: String?) {
        ChatRoomManager.getInstance().roomController.sendMessage(greetContent, txtContent, 0)
    }

    /** Set first payment countdown */
    private fun setFirstPayCountDown(timeView: TextView) {
        // Each tick computes the time left until the next whole-day mark since registerTime. For
        // example, registering 30 hours ago gives 30h mod 24h = 6h elapsed, so 18h is shown. The
        // timer's own millisUntilFinished is ignored.
        firstPayCountDown = object : CountDownCallback() {
            override fun onTick(millisUntilFinished: Long) {
                // A tick is skipped while the app init data is missing.
                if (AppConfig.getAppInit() == null) return
                val leftMillis = day - (System.currentTimeMillis() - AppConfig.getAppInit().registerTime) % day
                timeView.text = TimeUtils.formatCountDown(leftMillis)
            }

            override fun onFinish() {
            }
        }
        // Started with a span of one day and a step of one second; onFinish does nothing.
        firstPayCountDown?.start(0, day, 0, 1, TimeUnit.SECONDS)
    }

    /** Initialize view */
    fun initView() {
        // The role is read once, at inflation; reset runs this again so a new role takes effect.
        if (ChatRoomManager.getInstance().isMaster) {
            val view = inflate(context, R.layout.layout_chat_room_actionbar_master, this)
            ivSendText = view.findViewById(R.id.iv_send_text)
            interactionBtn = view.findViewById(R.id.interaction_btn)
            redDotView = view.findViewById(R.id.v_red_dot)
            micStateView = view.findViewById(R.id.iv_mic_state)
            toolsView = view.findViewById(R.id.iv_tools)
            moreView = view.findViewById(R.id.iv_more)
            songView = view.findViewById(R.id.iv_song)
            luckyDrawView = view.findViewById(R.id.luckyDraw)
            sendGiftView = view.findViewById(R.id.iv_send_gift)
            joinView = view.findViewById(R.id.iv_join)
            msgRedDotView = view.findViewById(R.id.v_msg_red_dot)

            val interactionLay = view.findViewById<RelativeLayout>(R.id.interaction_lay)
            // The interaction entry is hidden in room type 13, and the tools button shows only in
            // room type 3.
            interactionLay?.visibility = if (ChatRoomManager.getInstance().roomType == 13) {
                View.GONE
            } else {
                View.VISIBLE
            }

            toolsView?.visibility = if (ChatRoomManager.getInstance().roomType == 3) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // A view with id iv_send_orders gets an empty listener, so taps on it are consumed
            // with no action.
            var ivSendOrders =
                    findViewById<ImageView>(com.elnedex.yuebaobao.R.id.iv_send_orders)
            if (null != ivSendOrders) {
                ivSendOrders.setOnClickListener { }
            }

            // The mic listener is registered only in the master branch, while onMicStateChanged
            // updates both mic views.
            RoomSdkManager.get().registerListener(this as RoomMicListener, true)
        } else {
            val view = inflate(context, R.layout.layout_chat_room_actionbar_audience, this)
            joinView = view.findViewById(R.id.iv_join)
            ivSendText = view.findViewById(R.id.iv_send_text)
            sendGiftView = view.findViewById(R.id.iv_send_gift)
            songView = view.findViewById(R.id.iv_song)
            moreView = view.findViewById(R.id.iv_more)
            taskView = view.findViewById(R.id.iv_task)
            awardTextView = view.findViewById(R.id.tv_award)
            luckyDrawView = view.findViewById(R.id.luckyDraw)
            firstPayLayout = view.findViewById(R.id.iv_first_pay_layout)
            firstPayTimeView = view.findViewById(R.id.tv_fitst_time)
            micStateAudienceView = view.findViewById(R.id.iv_mic_state_audience)
            msgRedDotView = view.findViewById(R.id.v_msg_red_dot)

            // The first-recharge entry shows only when the app init data exists and firstRecharge
            // is "1"; the same check runs again below.
            firstPayLayout?.visibility = if (AppConfig.getAppInit() != null && "1" == AppConfig.getAppInit().firstRecharge) {
                View.VISIBLE
            } else {
                View.GONE
            }

            micStateAudienceView?.visibility = View.GONE
            // The award badge shows while a task time is stored under the user-prefixed key, and
            // showTaskDialog hides it again.
            awardTextView?.visibility = if (SpUtils.hasTaskTime(AppConfig.getUserKeyPrefix() + "_TASK_TIME")) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Runs only after the views are found, since both calls touch the fields set above.
        refreshMicState()
        bindClickListeners()

        RoomSdkManager.get().registerListener(this as RoomStateListener, true)
        val isFirstPay = AppConfig.getAppInit() != null && "1" == AppConfig.getAppInit().firstRecharge
        firstPayLayout?.visibility = if (isFirstPay) View.VISIBLE else View.GONE
        // The countdown text needs both firstRecharge and fristRechargeShowCountDown to be "1". In
        // the master layout firstPayTimeView is null, so no countdown starts there.
        if (isFirstPay && "1" == AppConfig.getAppInit().fristRechargeShowCountDown) {
            firstPayTimeView?.visibility = View.VISIBLE
            firstPayTimeView?.let { setFirstPayCountDown(it) }
        } else {
            firstPayTimeView?.visibility = View.GONE
        }

        // Runs last; its early returns would otherwise skip the setup above.
        loadSongButton()
    }

    /** Show emoji panel */
    fun showEmojiPanel() {
        // toolsView is found only in the master layout, so the audience layout never opens this
        // panel.
        if (ActivityUtil.isContextInvalid(toolsView?.context)) return
        val context = toolsView?.context ?: return
        val mgr = ChatRoomManager.getInstance()
        val audioController = mgr.roomController.audioManager.audioController ?: return
        val dialog = ChatRoomEmojiDialog()
        emojiDialog = dialog
        // The dialog gets the current audio mode, and its callback holds the same controller so it
        // can compare modes.
        dialog.setup(mgr.roomType, mgr.role, audioController.mode, mgr.roomId)
        dialog.setEmojiSelectListener(EmojiSelectCallback(audioController, context, this))
        dialog.show((context as BaseActivity).supportFragmentManager, "emoji")
    }

    /**
     * Dispatches on the clicked view's id. The first-recharge tap only shows a toast, join asks
     * for a seat with null, and send-text opens an empty danmaku input and closes the greeting
     * popup.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_first_pay_layout -> ToastDialogHelper.get().createToast(context, "点击聊天室首充按钮").show()
            R.id.iv_join -> RoomAudienceController.instance.joinSeat(null)
            R.id.iv_send_text -> {
                showDanmakuInput("")
                dismissGreetPopup()
            }
            R.id.iv_mic_state, R.id.iv_mic_state_audience -> {
                if (micEnabled) {
                    // Asks the room controller for the opposite of the current mic state.
                    ChatRoomManager.getInstance().roomController.setMic(!isMicOn)
                } else {
                    ToastUtil.show("您已被管理员禁麦")
                }
            }
            R.id.iv_tools -> showEmojiPanel()
            R.id.iv_song -> onSongClicked()
            R.id.iv_send_gift -> sendChatMessage(
                    ChatRoomManager.getInstance().roomEntity?.managerUserId,
                    ChatRoomManager.getInstance().roomEntity?.managerNickName)
            R.id.iv_more -> showMoreDialog()
            R.id.luckyDraw -> showLuckyDraw()
            R.id.iv_task -> showTaskDialog()
            R.id.interaction_btn -> onInteractionClicked()
        }
    }

    /**
     * Undoes the constructor's and initView's registrations and stops the countdown so it no
     * longer writes to a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        RoomTopInfoManager.get().setActionListener(null)
        RoomSdkManager.get().registerListener(this as RoomMicListener, false)
        RoomSdkManager.get().registerListener(this as RoomStateListener, false)
        if (firstPayCountDown != null) {
            firstPayCountDown!!.cancel()
        }
    }

    /**
     * Without a threadMode, EventBus delivers this on the posting thread. It hides iv_first_pay,
     * which is looked up at event time.
     */
    @Subscribe
    fun onEventMainThread(event: EventFirstRechargeWaste) {
        val img = findViewById<ImageView>(com.elnedex.yuebaobao.R.id.iv_first_pay)
        img?.visibility = View.GONE
    }

    /**
     * Being sticky, the last posted count is delivered on register in the constructor; any count
     * above zero shows the dot.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMsgNum(eventMsgNum: EventMsgNum) {
        msgRedDotView?.visibility = if (eventMsgNum.num > 0) View.VISIBLE else View.GONE
    }

    /** Set interaction red dot visibility */
    override fun setInteractionRedVisibility(show: Boolean) {
        redDotView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Show danmaku input */
    fun showDanmakuInput(txt: String?) {
        // Opens the input at danmaku level 0, prefilled with txt.
        if (ActivityUtil.isContextInvalid(context)) return
        val dialog = DanmakuInputDialog()
        val arguments = Bundle()
        arguments.putInt("danmakuLevel", 0)
        arguments.putString("content", txt)
        dialog.arguments = arguments
        dialog.show((context as BaseActivity).supportFragmentManager, "input")
    }

    /** Dismiss greeting popup */
    fun dismissGreetPopup() {
        if (greetPopup != null && greetPopup!!.isShowing) {
            greetPopup!!.dismiss()
        }
    }

    /**
     * Updates both mic views, so whichever one the layout has shows the close icon when the mic is
     * on.
     */
    override fun onMicStateChanged(on: Boolean) {
        if (!on) {
            micStateView?.setImageResource(R.mipmap.ic_mic_aud_open)
            micStateAudienceView?.setImageResource(R.mipmap.ic_mic_aud_open)
        } else {
            micStateView?.setImageResource(R.mipmap.ic_mic_aud_close)
            micStateAudienceView?.setImageResource(R.mipmap.ic_mic_aud_close)
        }
    }

    /**
     * Opens the same task dialog as the task button, including hiding the badge and saving the
     * task time.
     */
    @Subscribe
    fun onEventMainThread(event: EventChatRoomTaskShow) {
        showTaskDialog()
    }

    /**
     * Re-inflates from scratch, so a change of master role switches the layout. The countdown of
     * the removed views stops first; initView starts a new one if it is still shown.
     */
    override fun reset() {
        firstPayCountDown?.cancel()
        removeAllViews()
        initView()
    }

    @Subscribe
    fun onEventMainThread(event: EventSystemNoticeMsg) {
        // Only system notices of type "23" act here: they hide the first-recharge entry, store the
        // new diamond total, and post EventVoucher.
        if (TextUtils.equals(event.msgType, "23")) {
            firstPayLayout?.visibility = View.GONE
            AppConfig.updateTotalDiamond(event.msgEntity.totalDiamond)
            EventBus.getDefault().post(EventVoucher())
        }
    }

    /**
     * Stored and checked only when the mic button is tapped.
     */
    override fun setMicEnabled(enabled: Boolean) {
        micEnabled = enabled
    }

    /**
     * Any seat addition shows the interaction red dot.
     */
    override fun onSeatUserAdded(seatUser: RoomUser) {
        setInteractionRedVisibility(true)
    }

    /**
     * The dot clears only when the seat list is empty; two users removed one by one leave it
     * visible until the second removal.
     */
    override fun onSeatUserRemoved(seatUser: RoomUser) {
        if (ChatRoomManager.getInstance().seatUsers.size == 0) {
            setInteractionRedVisibility(false)
        }
    }

    fun showGreetPopup(content: String) {
        // The popup is anchored to the send-text button and ignores outside touches, so it stays
        // until dismissGreetPopup runs.
        greetPopup = GreetingPopup(context as BaseActivity, content)
        greetPopup?.isOutsideTouchable = false
        greetPopup?.isTouchable = true
        greetPopup?.showAt(ivSendText, 0)
    }
}
