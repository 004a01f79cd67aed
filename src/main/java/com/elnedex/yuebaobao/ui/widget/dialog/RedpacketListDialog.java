package com.elnedex.yuebaobao.ui.widget.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elnedex.yuebaobao.net.bean.resp.RespDiamondRedpacketListEntity;

import java.util.List;

/**
 * The room's red packets (argument "Redpacket_List"), one row each.
 */
public class RedpacketListDialog extends RoomDialog {

    @Override
    @SuppressWarnings("unchecked")
    protected void addRows(LinearLayout root, Bundle args) {
        List<RespDiamondRedpacketListEntity.RedBagListBean> list =
                (List<RespDiamondRedpacketListEntity.RedBagListBean>) args.getSerializable("Redpacket_List");
        if (list != null) {
            for (RespDiamondRedpacketListEntity.RedBagListBean bean : list) {
                addRow(root, (bean.nickName == null ? "" : bean.nickName) + " 的红包", null);
            }
        }
        addRow(root, "关闭", v -> dismissAllowingStateLoss());
    }
}
