/*
 * A bottom dialog listing red packets from the serialized Redpacket_List argument. Tapping a row
 * fetches that packet's detail. On success it shows a DiamondRedpacketDialog, posts an event so
 * the packet count is refreshed, and closes this list.
 */
package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.data.rx.observer.ApiObserver;
import com.elnedex.yuebaobao.eventbus.EventRefreshRedpacketCount;
import com.elnedex.yuebaobao.http.api.RedpacketApi;
import com.elnedex.yuebaobao.net.bean.resp.RespDiamondRedpacketListEntity;
import com.elnedex.yuebaobao.net.bean.resp.RespRedpacketDetail;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The room's red packets (argument "Redpacket_List"), one row each; a row opens its packet.
 */
public class RedpacketListDialog extends RoomDialog {

    @Override
    @SuppressWarnings("unchecked")
    protected void addRows(LinearLayout root, Bundle args) {
        List<RespDiamondRedpacketListEntity.RedBagListBean> list =
                (List<RespDiamondRedpacketListEntity.RedBagListBean>) args.getSerializable("Redpacket_List");
        if (list != null) {
            for (RespDiamondRedpacketListEntity.RedBagListBean bean : list) {
                // A null nickname shows as an empty name before the fixed suffix.
                addRow(root, (bean.nickName == null ? "" : bean.nickName) + " 的红包", v -> open(bean));
            }
        }
        addRow(root, "关闭", v -> dismissAllowingStateLoss());
    }

    private void open(RespDiamondRedpacketListEntity.RedBagListBean bean) {
        // The detail arrives asynchronously, and the list closes only inside onSuccess.
        RedpacketApi.getRedpacketDetail(bean.redBagId).subscribe(new ApiObserver<RespRedpacketDetail>() {
            @Override
            public void onSuccess(RespRedpacketDetail detail) {
                // The dialog may have been detached while the request ran; without a context, no
                // packet dialog is shown and no event is posted.
                if (getContext() == null) return;
                // A received amount above 0 counts as success, so an amount of 0 shows the
                // sold-out text.
                new DiamondRedpacketDialog(getContext(), R.style.Dialog_FullScreen_5, detail, bean.theme, detail.selfReceiveMoney > 0).show();
                EventBus.getDefault().post(new EventRefreshRedpacketCount());
                dismissAllowingStateLoss();
            }
        });
    }
}
