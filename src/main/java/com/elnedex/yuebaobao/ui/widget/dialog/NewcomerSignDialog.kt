/*
 * Newcomer reward dialog: shows the package passed as a Parcelable under "data" and lays its
 * rewards out in a grid. It claims the reward through UserApi.receiveNewPackage when tv_receive is
 * tapped. A successful claim stores any returned dressUpHorseId, sets the newcomer flag to "2",
 * joins the linked room if present and dismisses. The dialog cannot be cancelled by back or
 * outside touch, so it closes only through iv_close or a successful claim. Whenever its view is
 * destroyed it posts EventShowNewcomer on EventBus.
 */
package com.elnedex.yuebaobao.ui.widget.dialog

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.elnedex.ybb.R
import com.elnedex.yuebaobao.app.AppConfig
import com.elnedex.yuebaobao.db.util.RecentSongsManager
import com.elnedex.yuebaobao.common.session.ChatRoomPrefs
import com.elnedex.yuebaobao.common.account.UserAccountProvider
import com.elnedex.yuebaobao.navigation.ChatRoomJoinHelper
import com.elnedex.yuebaobao.eventbus.EventShowNewcomer
import com.elnedex.yuebaobao.data.api.EventTracker
import com.elnedex.yuebaobao.data.api.UserApi
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver
import com.elnedex.yuebaobao.utils.DayFormatUtils
import com.elnedex.yuebaobao.util.ListUtils
import com.elnedex.yuebaobao.util.ToastUtil
import com.elnedex.yuebaobao.net.bean.resp.RespNewPackage
import com.elnedex.yuebaobao.net.bean.resp.RespReceiveNewPackage
import com.elnedex.yuebaobao.ui.activity.base.BaseActivity
import com.elnedex.yuebaobao.ui.adapter.NewComerSignAdapter
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import kotlinx.android.synthetic.main.dialog_newcomer_sign.*
import org.greenrobot.eventbus.EventBus

class NewcomerSignDialog : BaseDialogFragment() {
    override fun getLayout(): Int = R.layout.dialog_newcomer_sign
    override fun init(view: View) {
        if (activity != null) {
            (activity as BaseActivity).hideLoading()
        }
        // With no package the layout keeps its defaults, and a claim is sent with a null rewardId.
        val pack = arguments?.getParcelable<RespNewPackage>("data")
        iv_close.setOnClickListener {
            EventTracker.track("附近", null, "点击新人之旅弹窗关闭按钮")
            dismiss()
        }
        tv_receive.setOnClickListener {
            EventTracker.track("附近", null, "点击新人之旅弹窗领取按钮")
            // AutoDispose ties the request to this dialog's lifecycle, so no callback runs after
            // the dialog is destroyed.
            UserApi.receiveNewPackage(pack?.rewardId).`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(object : ApiObserver<RespReceiveNewPackage>() {
                override fun onSuccess(result: RespReceiveNewPackage?) {
                    // Only a non-empty id is stored, both in the app init config and for the
                    // current user through RecentSongsManager.
                    if (!TextUtils.isEmpty(result?.dressUpHorseId)){
                        AppConfig.getAppInit()?.dressUpHorseId = result?.dressUpHorseId
                        RecentSongsManager.getInstance().saveDressUpHorse(result?.dressUpHorseId, UserAccountProvider.getInstance().userId)
                    }
                    ToastUtil.show("奖励领取成功~")
                    ChatRoomPrefs.setNewcomerFlag("2")
                    if (!TextUtils.isEmpty(pack?.linkRoomId)) {
                        ChatRoomJoinHelper.join(pack?.linkRoomId, "", context)
                    }
                    dismiss()
                }

                // On API or network errors only a toast is shown and the dialog stays open, so the
                // user can tap again.
                override fun onApiError(code: Int, errMsg: String?, data: Any?) {
                    ToastUtil.show(errMsg)
                }

                override fun onNetError(msg: String?) {
                    ToastUtil.showRes(R.string.net_error)
                }
            })
        }
        showPackage(pack)
    }

    private fun showPackage(pack: RespNewPackage?) {
        if (pack != null) {
            tv_title?.text = pack.title
            tv_desc?.text = pack.content
            // Only the exact string "1" shows the close button. With any other value, a successful
            // claim is the only way out.
            iv_close?.visibility = if ("1" == pack.showCloseBtn) View.VISIBLE else View.GONE
            tv_sign_days.text = "第" + DayFormatUtils.format(pack.day) + "天"
            EventTracker.track("附近", null, "浏览新人之旅弹窗", "第" + DayFormatUtils.format(pack.day) + "天")
            if (!ListUtils.isEmpty(pack.rewardList)) {
                // Up to three rewards use one column each; four use two columns, more use three
                val spanCount: Int = if (pack.rewardList?.size as Int > 3) {
                    if (pack.rewardList?.size == 4) 2
                    else 3
                } else {
                    pack.rewardList?.size as Int
                }
                // More than three rewards use bg_newcomer_sign_dialog_1, otherwise _2. For
                // example, 5 rewards give 3 columns and bg _1, while 2 rewards give 2 columns and
                // bg _2.
                if (pack.rewardList?.size as Int > 3) {
                    iv_bg.setImageResource(R.mipmap.bg_newcomer_sign_dialog_1)
                } else {
                    iv_bg.setImageResource(R.mipmap.bg_newcomer_sign_dialog_2)
                }
                rv.layoutManager = GridLayoutManager(context, spanCount)
                rv.adapter = NewComerSignAdapter(pack.rewardList)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posted on every view destruction, whether the dialog closed by the button or after a
        // claim.
        EventBus.getDefault().post(EventShowNewcomer())
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, when the dialog object exists, to block back-press and outside-touch
        // dismissal.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
    }
}
