/*
 * Routes taps and long presses on chat-room seat views to room actions, shows a sender's emoji on
 * their seat, tracks up to four PK slots and fills seat captions. onSeatClick sends owners and
 * admins to dispatchSeatClick and everyone else to handleSeatTap. Both paths end in a dialog, a
 * user-detail view or a RoomAudienceController seat call. Two pieces of state are shared:
 * seatViews, a map from seat index to view read by the emoji lookup and caption update, and
 * pkIdSlots, which refreshPkSlots creates lazily and findPkSlot reads. Role and seat state are
 * read from RoomDataCenter.instance at the moment each call runs.
 */
package com.elnedex.yuebaobao.room.ui.seat

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.elnedex.yuebaobao.data.api.EventTracker
import com.elnedex.yuebaobao.app.AppConfig
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs
import com.elnedex.yuebaobao.common.account.UserAccountProvider
import com.elnedex.yuebaobao.eventbus.EventAtUser
import com.elnedex.yuebaobao.manager.room.RoomDataCenter
import com.elnedex.yuebaobao.model.ChatRoomPKQueueEntity
import com.elnedex.yuebaobao.nim.chatroom.constant.ChatRoomMsgType
import com.elnedex.yuebaobao.nim.chatroom.module.EmojiAttachment
import com.elnedex.yuebaobao.nim.chatroom.module.GiftAttachment
import com.elnedex.yuebaobao.room.control.RoomAudienceController
import com.elnedex.yuebaobao.room.model.RoomMsg
import com.elnedex.yuebaobao.room.model.RoomSeatData
import com.elnedex.yuebaobao.ui.widget.dialog.AlertDialogHelper
import com.elnedex.yuebaobao.ui.widget.dialog.CommonFilterDialog2
import com.elnedex.yuebaobao.util.ToastUtil
import org.greenrobot.eventbus.EventBus

abstract class BaseSeatPanel{

    //<座位坐标,PKId>
    private var pkIdSlots: LinkedHashMap<Int, String>? = null
    //已添加的座位view
    //<座位坐标,座位View>
    private val seatViews = HashMap<Int, SeatView>()

    abstract fun refreshSeats();

    abstract fun inflateView(context: Context, parent: ViewGroup)

    /**
     * The default returns a fresh empty list, never null, although the return type lets subclasses
     * return null.
     */
    open fun getSeatData(): ArrayList<RoomSeatData>? {
        return arrayListOf()
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds are seen by the emoji
     * lookup and by caption updates.
     */
    fun getSeatViews() = seatViews

    /**
     * 长按@用户
     */
    fun onSeatLongPressAt(seatView: SeatView?): Boolean {
        // Only an occupied seat posts the @ event, and only when ChatRoomPrefs.isRestricted() is
        // false. The event carries the seat user's display nickname and goes out on the default
        // EventBus.
        if (seatView?.seatUser != null) {
            if (!ChatRoomPrefs.isRestricted()) {
                EventTracker.track(
                    "聊天室页面",
                    "",
                    "长按@用户",
                    "麦上用户",
                    seatView.seatUser.userId,
                    ChatRoomPrefs.getStatValue(),
                    "int"
                )
                val event = EventAtUser()
                event.member = seatView.seatUser.showNickName
                EventBus.getDefault().post(event)
            }
        }
        // Returns true in every case, including a null view or a restricted state, so the long
        // press is always reported as handled.
        return true
    }

    /**
     * ChatRoom点击座位
     */
    fun onSeatClick(seatView: SeatView, context: Context, roomType: Int) {
        if (RoomDataCenter.instance.isRoomOwner()
            || RoomDataCenter.instance.isRoomAdmin()) {
            dispatchSeatClick(roomType,seatView)
        } else {
            handleSeatTap(seatView, context)
        }
    }

    /**
     * ChatRoom点击座位
     */
    open fun handleSeatTap(seatView: SeatView, context: Context) {
        // On an empty seat, a locked seat shows a toast and nothing else. If the current user is
        // already seated, a switch-seat confirm opens only when switching is not disabled and the
        // isAllowExchangeSeat flag equals "1"; otherwise a toast shows. If neither applies,
        // takeSeat is requested for this seat.
        if (seatView.isEmpty == true) {
            if (seatView.seatUser.seatStateInt == RoomSeatData.STATE_LOCKED) {
                ToastUtil.show("座位被锁")
            } else if (RoomDataCenter.instance.isOnSeat()) {
                // The getAppInit() null check runs first, and TextUtils.equals accepts a null
                // flag, so a missing value counts as not allowed.
                if (RoomDataCenter.instance.isSeatSwitchDisabled() == false && AppConfig.getAppInit() != null && TextUtils.equals(
                        "1",
                        AppConfig.getAppInit().isAllowExchangeSeat
                    )
                ) {
                    AlertDialogHelper.createConfirmDialog(
                        context,
                        "麦序提醒",
                        "是否切换麦序至第" + seatView.seatNumber + "号麦序",
                        "切换麦序",
                        "再考虑下",
                        SeatOrderSwitchListener(seatView),
                        null
                    ).show()
                } else {
                    ToastUtil.show("您已经在麦上了")
                }
            } else {
                RoomAudienceController.instance.takeSeat(seatView.seatNumber)
            }
        } else {
            // On an occupied seat, the user's own seat opens the self menu. Another user's seat
            // logs the tap and opens that user's profile with mode 1.
            if (seatView.seatUser.userId == UserAccountProvider.getInstance().userId) {
                showOwnerMenu(seatView)
            } else {
                EventTracker.track(
                    "直播聊天室详情页",
                    "",
                    "点击",
                    "头像",
                    null,
                    seatView.seatUser.userId,
                    RoomDataCenter.instance.getRoomId()
                )
                //查看用户资料
                RoomDataCenter.instance.getRoomView().showUserDetail(
                    seatView.seatUser.userId,
                    seatView.seatUser.nickName,
                    1
                )
            }

        }
    }

    /**
     * ChatRoom点击座位
     */
    open fun dispatchSeatClick(roomType: Int, seatView: SeatView) {
        // In roomType 1, the owner tapping seat 0 returns before any dialog or detail view.
        if (roomType == 1) {
            if (RoomDataCenter.instance
                    .isRoomOwner() && seatView.seatUser.seatNum == 0
            ) {
                // 房主点击主持位不触发事件
                return
            }
        }

        // An empty seat opens the management dialog. On an occupied seat the owner always gets the
        // user detail, even for their own seat, while an admin tapping their own seat gets the
        // self menu.
        if (seatView.isEmpty == true) {
            showSeatDialog(seatView)
        } else {
            // 非房主点击自己弹出菜单，其余查看用户详情
            if (RoomDataCenter.instance
                    .isRoomOwner() || seatView.seatUser.userId != UserAccountProvider.getInstance().userId
            ) {
                onSeatAvatarClick(seatView)
            } else {
                showOwnerMenu(seatView)
            }
        }
    }

    /**
     * 查看座位用户详情
     */
    protected fun onSeatAvatarClick(seatView: SeatView) {
        // Makes the same tracking and detail calls as the audience path in handleSeatTap, but with
        // a different page label.
        EventTracker.track(
            "聊天室详情页",
            "",
            "点击",
            "头像",
            null,
            seatView.seatUser.userId,
            RoomDataCenter.instance.getRoomId()
        )

        //查看用户资料
        RoomDataCenter.instance.getRoomView().showUserDetail(
            seatView.seatUser.userId,
            seatView.seatUser.nickName,
            1
        )
    }

    /**
     * 点击自己显示菜单
     */
    protected fun showOwnerMenu(seatView: SeatView) {
        // 这是上麦用户点自己 弹出下麦等
        val menuItems = mutableListOf<String>().apply {
            // These labels are both the shown text and the keys matched in the when below, so
            // renaming one means renaming the other.
            add("打赏给自己")
            add("我要下麦")
        }
        val onMenuItemClickListener =
            object : CommonFilterDialog2.OnMenuItemSelectedListener {
                override fun onMenuItemSelected(item: String?) {
                    when (item) {
                        "打赏给自己" -> {
                            onSeatAvatarClick(seatView)
                        }
                        "我要下麦" -> {
                            //下麦
                            RoomAudienceController.instance.leaveSeat(seatView.seatNumber)
                        }
                    }
                }
            }
        // Shown through the room view's fragment manager under the tag "seat_click", the same tag
        // showSeatDialog uses.
        AlertDialogHelper.createMenuDialog(onMenuItemClickListener, menuItems).show(
            RoomDataCenter.instance.getRoomView().getFragmentManager(),
            "seat_click"
        )
    }

    /**
     * 显示座位信息弹窗
     */
    private fun showSeatDialog(seatView: SeatView) {
        // The lock label switches on STATE_LOCKED. invite is null when the seat is locked. apply
        // is null for the owner, for a locked seat, or when the user is already seated. Example:
        // an admin who is not seated tapping an unlocked seat sees invite, apply and the close
        // label; on a locked seat they see only the unlock label.
        val lock: String? = if (seatView.seatUser.seatStateInt == RoomSeatData.STATE_LOCKED) {
            "解封座位"
        } else {
            "封闭座位"
        }
        //座位已封闭时不显示邀请上麦
        val invite: String? = if (seatView.seatUser.seatStateInt != RoomSeatData.STATE_LOCKED) {
            "邀请上麦"
        } else {
            null
        }
        //房主、已在麦上的用户不显示申请上麦
        val apply: String? = if (RoomDataCenter.instance
                .isRoomOwner() || lock != "封闭座位" || RoomDataCenter.instance
                .isOnSeat()
        ) {
            null
        } else {
            "申请上麦"
        }
        val mSeatClickDialog = AlertDialogHelper.createSeatMenuDialog(
            SeatMenuListener(seatView),
            invite,
            apply,
            lock
        )
        // The result is used through a safe call, so a null dialog shows nothing.
        mSeatClickDialog?.show(
            RoomDataCenter.instance.getRoomView().getFragmentManager(), "seat_click"
        )
    }

    /**
     * Matches the same labels that showSeatDialog builds. Both lock labels lead to one
     * toggleSeatLock call, so the direction of the toggle is not decided here.
     */
    private class SeatMenuListener(val seatView: SeatView) : CommonFilterDialog2.OnMenuItemSelectedListener {

        override fun onMenuItemSelected(item: String?) {
            when (item) {
                "邀请上麦" -> {
                    RoomDataCenter.instance.getRoomView().showInviteDialog()
                }
                "申请上麦" -> {
                    RoomAudienceController.instance
                        .applySeat(
                            seatView.seatNumber,
                            2
                        )
                }
                "封闭座位", "解封座位" -> {
                    RoomDataCenter.instance.getRoomView().toggleSeatLock(seatView.seatNumber)
                }
            }
        }
    }

    /**
     * 房间消息：在发送者的座位上显示表情
     */
    fun onRoomMessage(roomMsg: RoomMsg) {
        // Messages without a sender account are dropped here, which is why the !! on fromAccount
        // below cannot see null.
        if (TextUtils.isEmpty(roomMsg.fromAccount)) {
            return
        }

        val attachment = roomMsg.attachment
        // An emoji attachment always targets the sender's seat. A gift attachment does so only
        // when its msg type is CHAT_ROOM_EMOJI. If the sender is not seated, nothing is shown.
        if (attachment is EmojiAttachment) {
            val seatView = findSeatByUserId(roomMsg.fromAccount!!)
            if (seatView != null) {
                val emojiId = attachment.emojiIdNew
                seatView.showEmoji(emojiId, attachment.getEmojiResults()[0])
            }
        } else if (attachment is GiftAttachment) {
            if (attachment.getMsgType() == ChatRoomMsgType.CHAT_ROOM_EMOJI) {
                val seatView = findSeatByUserId(roomMsg.fromAccount!!)
                if (seatView != null) {
                    val emojiId = attachment.scoreId
                    seatView.showEmoji(emojiId, attachment.getEmojiResult())
                }
            }
        }
    }

    /**
     * 根据用户id查找所在座位
     */
    private fun findSeatByUserId(userId: String): SeatView? {
        // The loop has no break, so if one user appears on two seats, the last match in HashMap
        // iteration order wins. An empty userId never matches.
        var result: SeatView? = null
        for ((_, value) in seatViews.entries) {
            val roomUser = value.seatUser
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(roomUser.userId, userId)) {
                result = value
            }
        }
        return result
    }

    private fun initPkSlots() {
        // Rebuilds the map with keys 0..3, all holding empty strings, so every slot is free. It is
        // also called to reset the slots.
        pkIdSlots = LinkedHashMap(4)
        pkIdSlots?.put(0, "")
        pkIdSlots?.put(1, "")
        pkIdSlots?.put(2, "")
        pkIdSlots?.put(3, "")
    }

    /**
     * @return [0,3] 0 1 2 3
     */
    fun findPkSlot(pkId: String): Int {
        // Returns the slot index holding pkId, or -1 if the slots are not created yet or the id is
        // absent. Passing an empty string returns the first free slot, because free slots hold
        // empty strings.
        if (pkIdSlots != null) {
            for (i in 0..3) {
                if (TextUtils.equals(pkId, pkIdSlots!![i])) {
                    return i
                }
            }
        }
        //没找到坑位
        return -1
    }

    fun refreshPkSlots() {
        val pkIds = HashSet<String>()
        // Collects the PK ids of seated users whose pkQueueEntity names them as fromUserId or
        // toUserId. The set removes duplicates, so a PK with both sides seated counts once.
        val userSet: Set<String> = RoomDataCenter.instance.mOnSeatUsers.keys
        for (key in userSet) {
            val user = RoomDataCenter.instance.mOnSeatUsers[key] ?: continue
            val pkEntity: ChatRoomPKQueueEntity = user.pkQueueEntity ?: continue
            val userId = user.userId
            if (TextUtils.equals(userId, pkEntity.fromUserId)
                || TextUtils.equals(userId, pkEntity.toUserId)
            ) {
                pkIds.add(pkEntity.id)
            }
        }

        if (pkIdSlots == null) {
            initPkSlots()
        }
        //清理已结束的PK兵放出新占位
        if (pkIds.size != 0) {
            //清理已结束的PK
            for (i in 0..3) {
                // Empties any slot whose id is no longer in the current set. Slots whose id is
                // still present keep their index, so an ongoing PK stays in the same slot.
                val pkId = pkIdSlots!![i]
                if (!TextUtils.isEmpty(pkId)) {
                    val find = pkIds.any { TextUtils.equals(pkId, it) }
                    if (!find) {
                        // 这个坑位的记录，已经不在本次刷新的id中，代表其中的记录已经失效
                        pkIdSlots!![i] = ""
                    }
                }
            }

            // An id already in a slot is skipped; a new id takes the lowest empty slot. If all
            // four slots are full, the id gets no slot. Example: slots [A,B,"",""] with current
            // ids {B,C} become ["",B,"",""] after clearing, then [C,B,"",""].
            loop@ for (pkId in pkIds) {
                for (i in 0..3) {
                    // 检查，每个新出现的id在表中已经出现了，就跳过
                    if (!TextUtils.isEmpty(pkIdSlots!![i])) {
                        if (TextUtils.equals(
                                pkIdSlots!![i],
                                pkId
                            )
                        ) {
                            continue@loop
                        }
                    }
                }
                // 到这里都没有跳出循环，就是新id，赋值到空坑上
                for (i in 0..3) {
                    if (TextUtils.isEmpty(pkIdSlots!![i])) {
                        pkIdSlots!![i] = pkId
                        break
                    }
                }
            }
        } else {
            // With no active PK, every slot is reset to empty.
            initPkSlots()
        }
    }

    /**
     * 刷新座位文案
     */
    fun updateSeatTexts(seatJson: String?) {
        var seatTextList: List<String>? = null
        try {
            // If parsing fails the error is printed and the list stays null, so every seat text is
            // cleared to null.
            seatTextList = JSON.parseArray(seatJson, String::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val seatNum = seatViews.size
        // Seats whose index is below the list size get the matching entry, and the rest get null.
        // Indices with no view are skipped through the safe call. Example: with three views and
        // ["a","b"], seats 0 and 1 get a and b, and seat 2 gets null.
        for (i in 0..seatNum) {
            val seatView = seatViews[i]
            if (i < (seatTextList?.size ?: 0)) {
                seatView?.setSeatText(seatTextList?.get(i))
            } else {
                seatView?.setSeatText(null)
            }
        }
    }
}
