/*
 * Response bean for the room's party activities, each with a title, an image and a link.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.util.List;

/**
 * The activities shown in the room's party pager.
 */
public class RespChatRoomParty {
    /**
     * Each entry's linkUrl can be opened through ChatRoomJoinHelper.openUrl.
     */
    public List<ChatroomActivityInfoEntity> chatroomActivityInfo;

    public static class ChatroomActivityInfoEntity {
        public String id;
        public String title;
        public String imgUrl;
        public String linkUrl;
    }
}
