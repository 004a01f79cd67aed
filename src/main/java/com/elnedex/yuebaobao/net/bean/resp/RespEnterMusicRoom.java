/*
 * Response for entering a music room: room identity, role, game and invite fields, and a private
 * list of quick-reply messages exposed only as text through getQuicklyMsgs.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class RespEnterMusicRoom {

    public String roomUserId;
    public String inGame;//是否在游戏中
    public String snatchInviteCode;
    public String snatchInviteWxConfig;
    public String startTimes;
    public String snatchInviteSms;
    public int role;
    public String roomId;//房间号ID
    public String roomType;
    public String channelId;
    public String resurrectionCardNum;
    public String lifeNum;//生命值
    public String inRoomMsg;//房间消息


    private List<MsgBean> snatchQuickReplyList;

    /**
     * Builds a new list of each reply's content in list order. A null or empty reply list gives an
     * empty list, never null, and a reply whose content is null adds a null entry.
     */
    public List<String> getQuicklyMsgs() {
        List<String> msgs = new ArrayList<>();
        if (!ListUtils.isEmpty(snatchQuickReplyList)) {
            for (int i = 0; i < snatchQuickReplyList.size(); i++) {
                msgs.add(snatchQuickReplyList.get(i).content);
            }
        }
        return msgs;
    }

    public static class ShareWxEntity {
        public String title;
        public String description;
        public String url;
        public String wechatIconUrl;
    }

    public static class MsgBean {

        public int id;
        public String content;
        public String type;
        public int sortNum;
    }

    public static class SnatchQuickReplyListEntity {
        public int id;
        public String content;
        public String type;
        public int sortNum;
    }

}
