/*
 * Binds each RoomUser to one row of the item_room_user layout, filling in a display name and at
 * most one role mark.
 */
package com.elnedex.yuebaobao.room.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elnedex.ybb.R;
import com.elnedex.yuebaobao.room.model.RoomUser;

import java.util.List;

/**
 * Rows of the room's online list: name, and the admin / muted marks.
 */
public class RoomUserAdapter extends BaseQuickAdapter<RoomUser, BaseViewHolder> {

    public RoomUserAdapter(List<RoomUser> data) {
        super(R.layout.item_room_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomUser item) {
        // The display name is used when set; the plain nickname is the fallback when it is null.
        helper.setText(R.id.tv_user_name, item.showNickName != null ? item.showNickName : item.nickName);
        // Only the first matching mark shows, so a creator who is also muted gets "房主", not "禁言".
        String mark = item.isCreator() ? "房主" : item.isAdmin() ? "管理" : item.isMuted ? "禁言" : "";
        helper.setText(R.id.tv_user_role, mark);
        // setGone shows the role view only when a mark was chosen, so plain members get no empty
        // gap.
        helper.setGone(R.id.tv_user_role, !mark.isEmpty());
    }
}
