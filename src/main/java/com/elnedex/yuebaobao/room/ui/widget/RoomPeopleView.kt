/*
 * Lists the members of the current chat room, either all of them or only those whose canLive() is
 * true, and gives users with manage permission a per-member action menu. Member data comes from
 * RoomMemberManager: setVisible(true) rebuilds userList from the manager's map for the room and
 * sorts it admins first. While visible, the RoomMemberListener callbacks edit that same userList
 * in place. A row click builds a menu whose labels are dispatched to invite, admin, mute or kick
 * requests, each reported through toasts. The hosting Context must be a BaseActivity, since
 * loading indicators and dialogs cast to it.
 */
package com.elnedex.yuebaobao.room.ui.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.common.account.UserAccountProvider
import com.elnedex.yuebaobao.core.listener.RoomMemberListener
import com.elnedex.yuebaobao.core.room.member.RoomMemberManager
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager
import com.elnedex.yuebaobao.data.api.EventTracker
import com.elnedex.yuebaobao.data.api.RoomApi
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver
import com.elnedex.yuebaobao.domain.room.callback.RoomMembersCallback
import com.elnedex.yuebaobao.net.bean.resp.RespServierMuteBean
import com.elnedex.yuebaobao.room.model.RoomUser
import com.elnedex.yuebaobao.room.ui.adapter.RoomUserAdapter
import com.elnedex.yuebaobao.room.ui.widget.dialog.InviteLiveDialog
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity
import com.elnedex.yuebaobao.ui.widget.dialog.AlertDialogHelper
import com.elnedex.yuebaobao.util.ListUtils
import com.elnedex.yuebaobao.util.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter

import java.util.Collections

import kotlinx.android.synthetic.main.layout_room_people_view.view.rv

/**
 * When masterId is null the field keeps "-1". liveOnly stays fixed for the life of the view and
 * decides whether rows are limited to members whose canLive() is true.
 */
class RoomPeopleView(context: Context, masterId: String?, liveOnly: Boolean) : LinearLayout(context), BaseQuickAdapter.OnItemClickListener, RoomMemberListener {
    private val userList = ArrayList<RoomUser>()
    private var adapter: RoomUserAdapter? = null
    private var liveOnly: Boolean = liveOnly
    /**
     * The member with this id never gets an action menu, just like the current user.
     */
    private var masterId = "-1"
    /**
     * Starts false, so membership upserts and removals are ignored until setVisible(true) has
     * rebuilt the list once.
     */
    private var visible: Boolean = false

    init {
        if (masterId != null) {
            this.masterId = masterId
        }
        this.initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.layout_room_people_view, this)
        adapter = RoomUserAdapter(userList)
        rv?.layoutManager = LinearLayoutManager(context)
        // Rows are clickable only if the current user can manage at creation time. bindAdapter
        // repeats this check later when the user's own record changes.
        if (ChatRoomManager.getInstance().hasManagePermission()) {
            adapter?.setOnItemClickListener(this)
        } else {
            adapter?.setOnItemClickListener(null)
        }
        rv?.adapter = adapter
        // Registers this view as a member listener with true. onDetachedFromWindow unregisters it
        // with false, so callbacks stop once the view leaves the window.
        RoomMemberManager.getInstance().observeMembers(this, true)
    }

    /**
     * Called from onMemberUpdated when the updated member is the current user, so gaining or
     * losing manage rights switches row clicks on or off without rebuilding the view. Setting
     * rv.adapter again rebinds every visible row.
     */
    private fun bindAdapter() {
        if (ChatRoomManager.getInstance().hasManagePermission()) {
            adapter?.setOnItemClickListener(this)
        } else {
            adapter?.setOnItemClickListener(null)
        }
        rv?.adapter = adapter
    }


    /**
     * 踢出
     */
    private fun kickUser(user: RoomUser) {
        EventTracker.track("当前在线页面", "", "点击", "踢出房间",
                user.userId, ChatRoomManager.getInstance().getRoomId())
        // The kick is sent through the NIM chat room service with a null extension. The outcome is
        // handled only by KickCallback.
        NIMClient.getService(ChatRoomService::class.java).kickMember(
                ChatRoomManager.getInstance().getRoomId(), user.userId, null)
                .setCallback(KickCallback(user))
    }


    /**
     * 从服务器重新拉取用户信息
     */
    private fun getMemberFromServer() {
        // The list is refreshed whether or not the fetch succeeded. On failure it shows whatever
        // the manager's map already holds.
        RoomMemberManager.getInstance().fetchMembers(ChatRoomManager.getInstance().getRoomId(), object : RoomMembersCallback<List<RoomUser>> {
            override fun onResult(success: Boolean, members: List<RoomUser>?) {
                refreshUserList()
            }
        })
    }

    /**
     * 从服务器获取普通用户
     */
    private fun getNormalMemberFromServer() {
        // Chains two fetches: normal members first, then the full member fetch, which in turn
        // refreshes the list.
        RoomMemberManager.getInstance().fetchNormalMembers(ChatRoomManager.getInstance().getRoomId(), object : RoomMembersCallback<List<RoomUser>> {
            override fun onResult(success: Boolean, members: List<RoomUser>?) {
                getMemberFromServer()
            }
        })
    }

    /**
     * Returns null only when the manager has no map for the room. It returns an empty list when a
     * map exists but nothing passes the liveOnly filter. Rows come out in the map's key order,
     * which sortUsers later changes.
     */
    private fun getUserList(): ArrayList<RoomUser>? {
        val userMap = RoomMemberManager.getInstance().getMembers(ChatRoomManager.getInstance().getRoomId())
        if (userMap != null) {
            val list = ArrayList<RoomUser>()
            for (key in userMap.keys) {
                val user = userMap[key]
                if (user != null) {
                    if (liveOnly) {
                        if (user.canLive()) {
                            list.add(user)
                        }
                    } else {
                        list.add(user)
                    }
                }
            }

            return list
        }

        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RoomMemberManager.getInstance().observeMembers(this, false)
    }

    private fun refreshUserList() {
        val list = getUserList()
        // A null result leaves the current rows as they are. userList is refilled, so the adapter
        // keeps showing the list the live updates edit.
        if (list != null) {
            // The sort runs on the fresh copy before it replaces userList, so the adapter never
            // sees a half-sorted list.
            sortUsers(list)
            userList.clear()
            userList.addAll(list)
            if (adapter != null) {
                adapter?.setNewData(userList)
            }
        }
    }

    /**
     * Loading starts only after a live type is picked in InviteLiveDialog. Each of the three
     * observer outcomes hides it again, and the chosen type is passed to inviteLive unchanged.
     */
    private fun inviteHost(userId: String) {
        EventTracker.track("当前在线页面", "", "点击", "邀请主播",
                null, userId, ChatRoomManager.getInstance().getRoomId())
        val inviteLiveDialog = InviteLiveDialog()
        inviteLiveDialog.setOnInviteListener(object : InviteLiveDialog.OnInviteListener {
            override fun onInvite(liveType: Int) {
                EventTracker.track("当前在线页面", "", "点击", "邀请直播", liveType.toString(),
                        userId, ChatRoomManager.getInstance().getRoomId())
                (this@RoomPeopleView.context as BaseActivity).showLoading()
                RoomApi.inviteLive(ChatRoomManager.getInstance().getRoomId(), userId, liveType).subscribe(object : ApiObserver<Any>() {
                    override fun onSuccess(value: Any) {
                        ToastUtil.show("邀请成功")
                        (this@RoomPeopleView.context as BaseActivity).hideLoading()
                    }

                    override fun onApiError(code: Int, message: String, o: Any?) {
                        ToastUtil.show(message)
                        (this@RoomPeopleView.context as BaseActivity).hideLoading()
                    }

                    override fun onNetError(message: String) {
                        ToastUtil.showRes(R.string.net_error)
                        (this@RoomPeopleView.context as BaseActivity).hideLoading()
                    }
                })
            }
        })
        // The dialog needs the activity's support FragmentManager, so this view works only inside
        // a BaseActivity.
        inviteLiveDialog.show((this.context as BaseActivity).getSupportFragmentManager(), "inviteLive")
    }

    /**
     * host is true only when the chosen label was the room-type-13 wording. That case goes through
     * inviteLive with the fixed type 5, and every other room uses inviteMic. Each branch hides the
     * loading shown just before it.
     */
    private fun inviteToMic(userId: String, host: Boolean) {
        EventTracker.track("当前在线页面", "", "点击", "邀请连麦", userId, ChatRoomManager.getInstance().getRoomId())
        (this.context as BaseActivity).showLoading()
        if (host) {
            RoomApi.inviteLive(ChatRoomManager.getInstance().getRoomId(), userId, 5).subscribe(object : ApiObserver<Any>() {
                override fun onSuccess(value: Any) {
                    ToastUtil.show("邀请成功")
                    (this@RoomPeopleView.context as BaseActivity).hideLoading()
                }

                override fun onApiError(code: Int, message: String, o: Any?) {
                    ToastUtil.show(message)
                    (this@RoomPeopleView.context as BaseActivity).hideLoading()
                }

                override fun onNetError(message: String) {
                    ToastUtil.showRes(R.string.net_error)
                    (this@RoomPeopleView.context as BaseActivity).hideLoading()
                }
            })
        } else RoomApi.inviteMic(ChatRoomManager.getInstance().getRoomId(), userId).subscribe(object : ApiObserver<Any>() {
            override fun onSuccess(value: Any) {
                ToastUtil.show("邀请成功")
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }

            override fun onApiError(code: Int, message: String, o: Any?) {
                ToastUtil.show(message)
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }

            override fun onNetError(message: String) {
                ToastUtil.showRes(R.string.net_error)
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }
        })
    }

    /**
     * 禁言
     */
    private fun muteUser(user: RoomUser, type: String) {
        EventTracker.track("当前在线页面", "", "点击", "禁言", user.userId, ChatRoomManager.getInstance().getRoomId())
        // Runs after the dialog has already picked the mute type, so this copy changes only the
        // local flag until MuteCallback sets it again, or puts it back on a failure.
        val temp = user.isTempMuted
        if (temp != null) {
            user.isMuted = temp
        }

        // type is "1" when the user was not muted and "2" when muted, as chosen in onItemClick.
        // MuteCallback reads that same value to set or restore the flag.
        RoomApi.setMute(user.roomId, user.userId, type).subscribe(MuteCallback(type, user))
    }

    /**
     * Shows loading before the request, and every outcome hides it again.
     */
    private fun setAdmin(isAdmin: Boolean, user: RoomUser, position: Int) {
        EventTracker.track("当前在线页面", "", "点击", "设置管理", user.userId, ChatRoomManager.getInstance().getRoomId())
        (this.context as BaseActivity).showLoading()
        var seat: String? = null
        // The seat is sent only for a user who is currently in the mic map. Otherwise setAdmin is
        // called with a null seat.
        if (ChatRoomManager.getInstance().getMicUsers().contains(user.userId)) {
            val mic = ChatRoomManager.getInstance().getMicUsers()[user.userId]
            seat = mic?.seat
        }

        RoomApi.setAdmin(ChatRoomManager.getInstance().getRoomId(), user.userId, isAdmin, seat).subscribe(object : ApiObserver<Any>() {
            override fun onSuccess(value: Any) {
                ToastUtil.show(if (isAdmin) "设置成功" else "取消成功")
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }

            override fun onApiError(code: Int, message: String, o: Any?) {
                ToastUtil.show(message)
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }

            override fun onNetError(message: String) {
                ToastUtil.showRes(R.string.net_error)
                (this@RoomPeopleView.context as BaseActivity).hideLoading()
            }
        })
    }

    /**
     * Locks on this view instance. Collections.sort is stable, so each group keeps its map order.
     * For example [user A, admin B, user C, admin D] becomes [B, D, A, C].
     */
    @Synchronized
    private fun sortUsers(users: ArrayList<RoomUser>) {
        // An empty list returns at once, so there is nothing to sort.
        if (ListUtils.isEmpty(users)) {
            return
        }
        // Admins before other users
        Collections.sort(users) { first, second ->
            val firstRank = if (first.role == RoomUser.RoleType.ADMIN.value) 0 else 1
            val secondRank = if (second.role == RoomUser.RoleType.ADMIN.value) 0 else 1
            // Ranks are 0 or 1, so the difference is only -1, 0 or 1 and cannot overflow.
            firstRank - secondRank
        }
    }

    override fun onMemberUpdated(member: RoomUser) {
        // indexOf depends on RoomUser equality. A member not in userList gives -1, and that index
        // is passed to notifyItemChanged as it is.
        adapter?.notifyItemChanged(userList.indexOf(member))

        if (TextUtils.equals(member.userId, UserAccountProvider.getInstance().getUserId())) {
            bindAdapter()
        }

    }

    override fun onMemberRemoved(user: RoomUser?) {
        // Hidden views skip removals, because the next setVisible(true) rebuilds userList from the
        // manager anyway.
        if (!visible) {
            return
        }

        if (user == null) {
            return
        }
        // Removal uses RoomUser equality, and then the whole list is redrawn.
        userList.remove(user)
        adapter?.notifyDataSetChanged()
    }

    override fun onMemberChanged(member: RoomUser) {
        adapter?.notifyItemChanged(userList.indexOf(member))
    }

    /**
     * A member with a matching userId is replaced in place without re-sorting, and the canLive
     * filter is not applied to it. A new member is checked against the filter and appended at the
     * end, so an admin who arrives later sits below users until the next refresh.
     */
    override fun upsertMember(member: RoomUser) {
        if (!visible) {
            return
        }

        for (i in userList.indices) {
            val existing = userList[i]
            if (TextUtils.equals(existing.userId, member.userId)) {
                userList[i] = member
                adapter?.notifyDataSetChanged()
                return
            }
        }

        if (liveOnly) {
            if (member.canLive()) {
                userList.add(member)
                adapter?.notifyDataSetChanged()
            }
        } else {
            userList.add(member)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Each member goes through upsertMember on its own, so each one redraws the list and each one
     * is checked against visible.
     */
    override fun upsertMembers(members: List<RoomUser>) {
        for (member in members) {
            upsertMember(member)
        }
    }

    /**
     * Showing the view logs a browse event, labelled by liveOnly, and rebuilds the list. Hiding it
     * only stops the live updates, and the current rows stay as they are.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
        if (visible) {
            EventTracker.track("当前在线页面", "", "浏览", if (liveOnly) "在线主播" else "在线用户")
            refreshUserList()
        }
    }

    /**
     * Redraws the current rows without touching userList, for changes made to member objects
     * outside this view.
     */
    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Permission is checked again at click time, since it may have changed after the listener
        // was attached.
        if (!ChatRoomManager.getInstance().hasManagePermission()) {
            return
        }
        val user = this.adapter?.getItem(position)
        if (user != null) {
            if (!TextUtils.equals(user.userId, UserAccountProvider.getInstance().getUserId()) &&
                    !TextUtils.equals(user.userId, masterId)) {
                // Example: the room owner, in an open live room whose type is not 13, clicks a
                // non-admin, unmuted member who can live. The menu is then 邀请直播, 邀请连麦, 设置管理, 踢出房间,
                // 禁言.
                val items = ArrayList<String>()
                if (ChatRoomManager.getInstance().isRoomOwner() &&
                        ChatRoomManager.getInstance().isLiveRoom() &&
                        ChatRoomManager.getInstance().isLiveOpen() &&
                        user.canLive()) {
                    items.add("邀请直播")
                }

                // Room type 13 uses "上麦" wording instead of "连麦"
                if (ChatRoomManager.getInstance().getRoomType() != 13) {
                    items.add("邀请连麦")
                } else {
                    items.add("邀请上麦")
                }

                // Only the owner sees the admin toggle, and admins get no mute entry, so isManager
                // decides both rows.
                val isManager = user.role == RoomUser.RoleType.ADMIN.value
                if (ChatRoomManager.getInstance().isRoomOwner()) items.add(if (isManager) "取消管理" else "设置管理")
                items.add("踢出房间")
                if (!isManager) items.add(if (user.isMuted) "解除禁言" else "禁言")

                val dialog = AlertDialogHelper.create(items, object : AlertDialogHelper.OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Actions are matched on label text, not on index, so the order in items
                        // can change freely. Each label here must match a string added above.
                        when (items[index]) {
                            "邀请直播" -> inviteHost(user.userId)
                            "邀请上麦", "邀请连麦" -> inviteToMic(user.userId, items[index] == "邀请上麦")
                            "设置管理", "取消管理" -> setAdmin(!isManager, user, position)
                            "解除禁言", "禁言" -> muteUser(user, if (user.isMuted) "2" else "1")
                            "踢出房间" -> kickUser(user)
                        }
                    }
                })

                dialog.show((this.context as BaseActivity).getSupportFragmentManager(), "userController")
            }
        }
    }

    /**
     * Applies the result of a mute request to the shared RoomUser. Type "1" marks the user muted,
     * sets the LIMITED role and adds them to the manager's muted set. Any other type clears the
     * flag and removes them from that set.
     */
    private class MuteCallback(private val type: String, private val user: RoomUser) : ApiObserver<RespServierMuteBean>() {

        override fun onSuccess(value: RespServierMuteBean) {
            if ("1" == type) {
                user.isMuted = true
                ToastUtil.show("设置成功")
                user.role = RoomUser.RoleType.LIMITED.value
                RoomMemberManager.getInstance().addMutedMember(ChatRoomManager.getInstance().getRoomId(), user)
            } else {
                user.isMuted = false
                ToastUtil.show("取消成功")
                RoomMemberManager.getInstance().removeMutedMember(ChatRoomManager.getInstance().getRoomId(), user.userId)
            }
        }

        override fun onApiError(code: Int, message: String, o: Any?) {
            // Restores the flag to its state before the request. Type "2" means the user was
            // muted, so the flag goes back to true.
            user.isMuted = "2" == type
            ToastUtil.show(message)
        }

        override fun onNetError(message: String) {
            user.isMuted = "2" == type
            ToastUtil.show(message)
        }
    }

    /**
     * On success the user is dropped from the manager's member map for the room, and
     * RoomApi.notifyKicked is called with a null first argument.
     */
    private class KickCallback(private val user: RoomUser) : RequestCallback<Void?> {
        override fun onSuccess(param: Void?) {
            RoomMemberManager.getInstance().removeMember(ChatRoomManager.getInstance().getRoomId(), user.userId)
            RoomApi.notifyKicked(null, ChatRoomManager.getInstance().getRoomId(), user.userId)
            ToastUtil.show("踢出成功!")
        }

        override fun onFailed(code: Int) {
            // 403 shows its own message; other failure codes show the code.
            if (code == 403) {
                ToastUtil.show("权限不足")
            } else {
                ToastUtil.show("踢出失败($code)")
            }
        }

        /**
         * Unlike onFailed, an exception shows no code.
         */
        override fun onException(throwable: Throwable) {
            ToastUtil.show("踢出失败")
        }
    }
}
