/*
 * Shows a room's side column of activity entry points: a looping lucky bag image, a newcomer red
 * packet countdown, a pager of room parties and a red packet icon with a count badge. Red packet
 * data comes from RedpacketApi.getRedpacketList into onSuccess, which sets the icon and badge.
 * After a user tap it also opens either the detail path (one packet: fetchRedpacketDetail, then
 * showRedpacketDetail) or a RedpacketListDialog (two or more). redpacketCount is shared state set
 * by each list response and moved by one by RoomSdkManager callbacks and EventBus events. Party
 * requests end with the view's attachment; red packet requests end when the hosting BaseActivity
 * is destroyed.
 */
package com.elnedex.yuebaobao.room.ui.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.ViewScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.bumptech.glide.Glide
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.eventbus.EventRefreshRedpacketCount
import com.elnedex.yuebaobao.eventbus.EventUpdateRedEnvelope
import com.elnedex.yuebaobao.data.api.EventTracker
import com.elnedex.yuebaobao.http.api.RedpacketApi
import com.elnedex.yuebaobao.data.api.RoomApi
import com.elnedex.yuebaobao.network.rx.RxTransformers
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager
import com.elnedex.yuebaobao.chat.core.RoomSdkManager
import com.elnedex.yuebaobao.manager.room.RoomEventCallback
import com.elnedex.yuebaobao.util.ClickUtil
import com.elnedex.yuebaobao.util.ListUtils
import com.elnedex.yuebaobao.util.TimeUtils
import com.elnedex.yuebaobao.util.ToastUtil
import com.elnedex.yuebaobao.model.RedpacketTheme
import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomParty
import com.elnedex.yuebaobao.net.bean.resp.RespDiamondRedpacketListEntity
import com.elnedex.yuebaobao.net.bean.resp.RespRedpacketDetail
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity
import com.elnedex.yuebaobao.ui.adapter.ChatRoomPartyAdapter
import com.elnedex.yuebaobao.ui.view.BaseLinearLayout
import com.elnedex.yuebaobao.ui.widget.dialog.DiamondRedpacketDialog
import com.elnedex.yuebaobao.ui.widget.dialog.EventCloseProfile
import com.elnedex.yuebaobao.ui.widget.dialog.RedpacketListDialog
import kotlinx.android.synthetic.main.layout_action_bar_right.view.*
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Right-side room widget for the lucky bag, newcomer countdown, party pager and red packet icon.
 * It registers with EventBus and RoomSdkManager in init, again on each later attach, and
 * releases both in onDetachedFromWindow.
 */
class RoomActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLinearLayout(context, attrs, defStyleAttr), RoomEventCallback {

    /**
     * Set only on the list-dialog path, and kept so an EventCloseProfile can dismiss that dialog.
     */
    private var redpacketListDialog: RedpacketListDialog? = null
    /**
     * Reset from newRedBagNum on every list response, then moved by one per event; the badge shows
     * it only at 2 or more.
     */
    private var redpacketCount: Int = 0

    /**
     * Last value given to setNewcomerTime; while it is 0, tapping the countdown shows no toast.
     */
    private var newcomerTime: Long = 0

    /**
     * Inflation must come first, because the synthetic view fields used below resolve against this
     * layout. The first list load passes false, so it neither opens a dialog nor toasts errors.
     */
    override fun init() {
        View.inflate(context, R.layout.layout_action_bar_right, this)

        EventBus.getDefault().register(this)
        if (ChatRoomManager.getInstance().isLuckyBagOpen() == true) {
            showLuckyBag()
        }
        RoomSdkManager.get().bindCallback(this, true)

        loadRedpacketList(false)

        // A tap reloads with show=true, so the dialog is built from a fresh response rather than
        // from earlier data.
        animview_redpacket.setOnClickListener { loadRedpacketList(true) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers again after a detach released it; init made the first registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            RoomSdkManager.get().bindCallback(this, true)
        }
        // Runs on every attach, so each reattach fetches the parties again and rebinds the pager
        // adapter.
        getChatRoomPartyList()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached, events and SDK callbacks are not received, so redpacketCount can be
        // stale until the next list response resets it.
        EventBus.getDefault().unregister(this)
        RoomSdkManager.get().bindCallback(this, false)
    }


    @Subscribe
    fun onEventMainThread(eventCloseProfile: EventCloseProfile) {
        // The ?. chain skips dismiss when no list dialog was created or its inner dialog is absent
        // or already hidden.
        if (redpacketListDialog != null && redpacketListDialog?.dialog?.isShowing == true) {
            redpacketListDialog?.dialog?.dismiss()
        }
    }

    /**
     * Each call installs a new click listener. A tap always sends a tracking event with the room
     * id and type, but shows the countdown toast only once a time has been set.
     */
    override fun setNewcomerRedPackVisible(visible: Boolean) {
        mNewcomerRed.visibility = if (visible) View.VISIBLE else View.GONE
        mNewcomerRed.setOnClickListener {
            EventTracker.track(
                "聊天室页面",
                "",
                "点击右侧新人专享红包倒计时",
                "",
                "",
                ChatRoomManager.getInstance().roomId,
                ChatRoomManager.getInstance().roomType.toString()
            )
            if (newcomerTime != 0L) {
                ToastUtil.show("距离下次红包雨剩余" + TimeUtils.formatRemaining(newcomerTime) + "\n还有更多礼物等你来拆~")
            }
        }
    }

    /**
     * The silent reload afterwards lets the icon and badge pick up any packet available now.
     */
    override fun hideNewcomerRed() {
        mNewcomerRed.visibility = View.GONE
        loadRedpacketList(false)
    }

    /**
     * The same value feeds the on-screen countdown text and, later, the remaining-time toast on
     * tap.
     */
    override fun setNewcomerTime(time: Long) {
        newcomerTime = time
        mNewcomerTime.text = TimeUtils.formatCountDown(time)
    }

    /**
     * Any red envelope update triggers a silent reload, with no dialog and no error toast.
     */
    @Subscribe
    fun updateRedEnvelope(eventUpdateRedEnvelope: EventUpdateRedEnvelope) {
        loadRedpacketList(false)
    }


    @Subscribe
    fun onEventMainThread(eventRefreshRedpacketCount: EventRefreshRedpacketCount) {
        // Example: 3 becomes 2 and the badge shows "2"; 2 becomes 1 and the badge turns invisible.
        // This branch sets only the text, never visibility.
        redpacketCount--
        if (redpacketCount <= 1) {
            tv_redpacket_count.visibility = View.INVISIBLE
        } else {
            tv_redpacket_count.text = redpacketCount.toString()
        }
    }

    private fun showLuckyBag() {
        lucky_bag_lay?.visibility = View.VISIBLE
        lucky_bag_iv?.visibility = View.VISIBLE
        // The GIF plays twice. If it cannot be decoded, the IOException branch loads the same
        // resource through Glide with no loop count set here.
        try {
            //gif加载
            val gifDrawable =
                GifDrawable(context.resources, R.mipmap.ic_chat_room_lucky_bag)
            gifDrawable.setLoopCount(2)
            lucky_bag_iv?.setImageDrawable(gifDrawable)
        } catch (e: IOException) {
            e.printStackTrace()
            Glide.with(context).load(R.mipmap.ic_chat_room_lucky_bag).into(lucky_bag_iv)
        }
        lucky_bag_iv?.setOnClickListener(LuckyBagClickListener)
    }

    /**
     * A singleton with no reference to this view. ClickUtil.isFastClick drops rapid repeat taps,
     * and the handler is fetched from ChatRoomManager at click time.
     */
    private object LuckyBagClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickUtil.isFastClick()) {
                return
            }
            ChatRoomManager.getInstance().luckyBagHandler()!!.openLuckyBag()
        }
    }

    private fun bindChatRoomParty(data: List<RespChatRoomParty.ChatroomActivityInfoEntity>) {
        // An empty list returns before the party layout is made visible, leaving it in its
        // previous state.
        if (ListUtils.isEmpty(data)) {
            // 空数据
            return
        }

        layout_chat_room_party.visibility = View.VISIBLE

        vp_chat_room_party.adapter = ChatRoomPartyAdapter(context, data)

        // The indicator is attached after the adapter is set, so it follows the pager's new pages.
        v_chat_room_party_indicator.setViewPager(vp_chat_room_party)
    }


    private fun getChatRoomPartyList() {
        // ViewScopeProvider disposes the request when the view detaches. Both error callbacks are
        // empty, so a failure leaves the party area unchanged.
        RoomApi.getChatRoomParty(ChatRoomManager.getInstance().roomType.toString())
            .compose(RxTransformers.ioToMain())
            .`as`(AutoDispose.autoDisposable(ViewScopeProvider.from(this)))
            .subscribe(object : ApiObserver<RespChatRoomParty>() {
                override fun onSuccess(data: RespChatRoomParty) {
                    bindChatRoomParty(data.chatroomActivityInfo)
                }

                override fun onApiError(code: Int, message: String, data: Any?) {
                }

                override fun onNetError(e: String) {
                }
            })
    }


    private fun loadRedpacketList(show: Boolean) {
        // When the manager hides the list, no request is made and the icon and badge keep their
        // previous state.
        if (ChatRoomManager.getInstance().isRedpacketListHidden()) {
            return
        }
        RedpacketApi.getRedpacketList(ChatRoomManager.getInstance().roomId)
            .compose(RxTransformers.ioToMain())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as BaseActivity, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<RespDiamondRedpacketListEntity>() {
                override fun onSuccess(data: RespDiamondRedpacketListEntity) {
                    redpacketCount = data.newRedBagNum
                    val redBagList = data.redBagList
                    // The icon shows only for a non-empty list plus either manager flag. Example:
                    // newRedBagNum 3 with two packets gives a visible icon and badge "3";
                    // newRedBagNum 1 hides the badge.
                    if (redBagList != null && redBagList.size > 0 && (ChatRoomManager.getInstance().isRedpacketEnabled() == true || ChatRoomManager.getInstance().canShowRedpacket())) {
                        animview_redpacket.visibility = View.VISIBLE

                        if (data.newRedBagNum >= 2) {
                            tv_redpacket_count.visibility = View.VISIBLE
                            tv_redpacket_count.text = data.newRedBagNum.toString()
                        } else {
                            tv_redpacket_count.visibility = View.INVISIBLE
                        }

                        if (show) {
                            // parse() runs only on the tapped path, before the response is handed
                            // to the dialog code.
                            data.parse()
                            showRedpacketDialog(data)
                        }
                        return
                    }
                    // With no usable packets the icon is hidden, and only a tap explains why with
                    // a toast.
                    if (show) ToastUtil.show("红包已失效")
                    animview_redpacket.visibility = View.GONE
                }

                // Errors are shown only for a user tap, as the toast above.
                override fun onApiError(code: Int, message: String, data: Any?) {
                    if (show) super.onApiError(code, message, data)
                }

                override fun onNetError(e: String) {
                    if (show) super.onNetError(e)
                }
            })
    }

    /**
     * Chooses by list size: exactly one packet fetches that packet's detail, two or more open the
     * list dialog, and an empty or null list does nothing. The Serializable cast relies on the
     * list's runtime type implementing it.
     */
    fun showRedpacketDialog(value: RespDiamondRedpacketListEntity) {
        val redBagList = value.redBagList
        if (redBagList != null) {
            if (redBagList.size == 1) {
                val redBag = value.redBagList[0]
                fetchRedpacketDetail(value.redBagList, redBag.redBagId, redBag.theme)
            } else if (value.redBagList.size >= 2) {
                // Each tap builds a new dialog and replaces the field, so only the latest one can
                // be closed by EventCloseProfile.
                redpacketListDialog = RedpacketListDialog()

                val arguments = Bundle()
                arguments.putSerializable(
                    "Redpacket_List",
                    value.redBagList as Serializable
                )

                redpacketListDialog?.arguments = arguments
                redpacketListDialog?.show(
                    (context as BaseActivity).supportFragmentManager,
                    "redpacketDialog"
                )
            }
        }
    }

    fun fetchRedpacketDetail(
        list: List<RespDiamondRedpacketListEntity.RedBagListBean>,
        redpacketId: String,
        theme: RedpacketTheme
    ) {
        // Reached only from a tap, so both error kinds always toast here.
        RedpacketApi.getRedpacketDetail(redpacketId)
            .compose(RxTransformers.ioToMain())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(context as BaseActivity, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<RespRedpacketDetail>() {
                override fun onSuccess(detail: RespRedpacketDetail) {
                    showRedpacketDetail(list, detail, theme)
                }

                override fun onApiError(code: Int, message: String, data: Any?) {
                    ToastUtil.show(message)
                }

                override fun onNetError(e: String) {
                    ToastUtil.showRes(R.string.net_error)
                }
            })
    }


    /**
     * The list is only checked for being non-empty; the dialog itself receives the detail and
     * theme. success is true only when selfReceiveMoney is above 0, so 0 means nothing was
     * received.
     */
    fun showRedpacketDetail(
        list: List<RespDiamondRedpacketListEntity.RedBagListBean>,
        value: RespRedpacketDetail,
        theme: RedpacketTheme
    ) {
        if (!list.isEmpty()) {
            val success = value.selfReceiveMoney > 0
            DiamondRedpacketDialog(
                context,
                R.style.Dialog_FullScreen_5,
                value,
                theme,
                success
            ).show()
        }
    }

    /**
     * Example: a count of 1 becomes 2 and the badge appears with "2". The icon then depends only
     * on isRedpacketEnabled and a positive count; canShowRedpacket is not consulted here, unlike
     * in the list response.
     */
    override fun increaseRedpacketCount() {
        redpacketCount++
        if (redpacketCount <= 1) {
            tv_redpacket_count.visibility = View.INVISIBLE
        } else {
            tv_redpacket_count.visibility = View.VISIBLE
            tv_redpacket_count.text = redpacketCount.toString()
        }

        if (ChatRoomManager.getInstance().isRedpacketEnabled() == true && redpacketCount > 0) {
            animview_redpacket.visibility = View.VISIBLE
        } else {
            animview_redpacket.visibility = View.GONE
        }
    }

}
