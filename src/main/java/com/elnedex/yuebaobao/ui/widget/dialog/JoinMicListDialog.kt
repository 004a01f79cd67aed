/*
 * Bottom dialog that lists the users applying to get on the mic, with a button that calls back to
 * the caller and then closes the dialog. The caller must supply the applicant list as a
 * Serializable under the argument key "data" and may set listener before showing. initView builds
 * the list with JoinMicListAdapter, which fills one row per applicant. In anonymous chat rooms the
 * adapter hides the badge views and picks anonymous or real identity per user. onDestroyView drops
 * the listener.
 */
package com.elnedex.yuebaobao.ui.widget.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.ybb.R
import com.bumptech.glide.Glide
import com.elnedex.yuebaobao.image.ImageOptions
import com.elnedex.yuebaobao.common.image.ImageSize
import com.elnedex.yuebaobao.chat.manager.ChatRoomManager
import com.elnedex.yuebaobao.util.BadgeUtils
import com.elnedex.yuebaobao.util.ImageUrlUtils
import com.elnedex.yuebaobao.util.MemberLabelUtils
import com.elnedex.yuebaobao.net.bean.resp.RespGetApplyMicUserList
import com.elnedex.yuebaobao.ui.adapter.SpaceItemDecoration
import com.elnedex.yuebaobao.ui.adapter.common.CommonRecyclerAdapter
import com.elnedex.yuebaobao.ui.adapter.common.RecyclerViewHolder
import com.elnedex.yuebaobao.ui.view.SexAndAgeView
import com.elnedex.yuebaobao.ui.view.VipLevelView
import kotlinx.android.synthetic.main.dialog_join_mic_list.*

/**
 * describe 申请上麦列表
 */
class JoinMicListDialog : BaseBottomDialog() {
    // Invoked at most once per button tap and set back to null in onDestroyView, so the dialog
    // keeps no reference to the caller after its view is gone.
    var listener: OnConfirmListener? = null
    override fun getLayout(): Int = R.layout.dialog_join_mic_list

    override fun initView() {
        // The listener runs before the dismiss, so it sees the dialog still attached. Allowing
        // state loss avoids an exception when the tap lands after the host has saved its state.
        btn.setOnClickListener {
            listener?.run {
                onConfirm()
            }
            dismissAllowingStateLoss()
        }
        // An empty list only shows emptyLay; the recycler then gets no layout manager or adapter.
        val list = arguments?.getSerializable("data") as List<RespGetApplyMicUserList.ListEntity>
        if (list.isEmpty()) {
            emptyLay.visibility = View.VISIBLE
        } else {
            recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            recycler.adapter = JoinMicListAdapter(context!!, list, R.layout.item_join_mic_list)
            // Rows are spaced by 60dp, converted to pixels by BadgeUtils.
            recycler.addItemDecoration(SpaceItemDecoration(BadgeUtils.dpToPx(context, 60)))
        }
    }

    class JoinMicListAdapter(context: Context, items: List<RespGetApplyMicUserList.ListEntity>, layoutId: Int) : CommonRecyclerAdapter<RespGetApplyMicUserList.ListEntity>(context, items, layoutId) {
        /**
         * Null entries leave the row unbound. Every other branch sets the avatar through Glide at
         * the 50 size and fills tv_name.
         */
        override fun convert(holder: RecyclerViewHolder?, viewType: Int, index: Int, entity: RespGetApplyMicUserList.ListEntity?) {
            if (entity == null) return
            // Numbers are 1-based: index 0 shows "1", index 4 shows "5".
            holder!!.setText(R.id.tv_num, (index + 1).toString())
            if (ChatRoomManager.getInstance().isAnonymousChat()) {
                // Anonymous rooms hide the identity badges of every user
                holder.findViewById<SexAndAgeView>(R.id.v_sex_age).visibility = View.GONE
                holder.findViewById<View>(R.id.nobilityIv).visibility = View.GONE
                holder.findViewById<VipLevelView>(R.id.tv_vip_level).visibility = View.GONE

                // Decided per user from userId and anonymousId: matching users show their
                // anonymous avatar and nickname, and the rest keep their real ones.
                if (ChatRoomManager.getInstance().isAnonymous(entity.userId, entity.anonymousId)) {
                    Glide.with(context).load(ImageUrlUtils.getSizedUrl(entity.anonymousHeadImg, ImageSize.SIZE_50)).apply(ImageOptions.defaultOptions()).into(holder.findViewById<ImageView>(com.elnedex.pay.R.id.avatar))
                    holder.setText(R.id.tv_name, entity.anonymousNickName)
                } else {
                    Glide.with(context).load(ImageUrlUtils.getSizedUrl(entity.headImg, ImageSize.SIZE_50)).apply(ImageOptions.defaultOptions()).into(holder.findViewById<ImageView>(com.elnedex.pay.R.id.avatar))
                    // The member label is applied to the name view with colour #444444 before the
                    // nickname text is written.
                    MemberLabelUtils.setLabel(entity.respMember, null, null, holder.findViewById<TextView>(R.id.tv_name), "#444444")
                    holder.setText(R.id.tv_name, entity.nickName)
                }
            } else {
                Glide.with(context).load(ImageUrlUtils.getSizedUrl(entity.headImg, ImageSize.SIZE_50)).apply(ImageOptions.defaultOptions()).into(holder.findViewById<ImageView>(com.elnedex.pay.R.id.avatar))
                MemberLabelUtils.setLabel(entity.respMember, null, null, holder.findViewById<TextView>(R.id.tv_name), "#444444")
                holder.setText(R.id.tv_name, entity.nickName)
                holder.findViewById<SexAndAgeView>(R.id.v_sex_age)?.setSexAndAge(entity.sex,entity.age)

                // A missing nobility record falls back to id 0, with a null expiry flag.
                BadgeUtils.showNobility(context, holder.findViewById<ImageView>(R.id.nobilityIv), entity.respNobility?.jueweiId
                        ?: 0, entity.respNobility?.jueweiIsExpire)
                holder.findViewById<VipLevelView>(R.id.tv_vip_level).setVipLevel(entity.costLevel)
            }
        }
    }

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener = null
    }
}
