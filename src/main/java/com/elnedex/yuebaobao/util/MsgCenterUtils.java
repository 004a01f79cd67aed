/*
 * Builds the message centre's three fixed rows, all with the same placeholder text and an empty
 * time.
 */
package com.elnedex.yuebaobao.util;

import com.elnedex.yuebaobao.net.bean.resp.RespMsgCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed rows of the message center.
 */
public class MsgCenterUtils {

    /** 漂流瓶, 心动提醒 and 动态评论: the system accounts 00009901-00009903, with no message yet. */
    public static List<RespMsgCenter.MessageListBean> getMakeFriendsMessageList() {
        List<RespMsgCenter.MessageListBean> list = new ArrayList<>();
        list.add(row("00009901", "漂流瓶", 0));
        list.add(row("00009902", "心动提醒", 1));
        list.add(row("00009903", "动态评论", 2));
        return list;
    }

    private static RespMsgCenter.MessageListBean row(String account, String title, int iconIndex) {
        RespMsgCenter.MessageListBean bean = new RespMsgCenter.MessageListBean();
        bean.account = account;
        bean.title = title;
        // iconIndex is the row's position, 0 to 2, matching its order in the list.
        bean.iconIndex = iconIndex;
        bean.content = "暂时没有新消息~";
        bean.time = "";
        return bean;
    }
}
