/*
 * Response bean for a room's open state. joinRoom fills it from the entry data, with roomUrl taken
 * from chatRoomInfo.pushUrl, and stores it under "CHATROOM_CHATROOMSTATE".
 */
package com.elnedex.yuebaobao.net.bean.resp;

import java.io.Serializable;

/**
 * Open state of a room the user opened: its stream and token, which overwrite the entry data's.
 */
public class RespChatRoomOpen implements Serializable {
    public String token;
    public String allRewardShow;
    public String redBagBtnShow;
    public String channelId;
    public String roomUrl;
    public String roomName;
    public String chatRoomOpenTime;
}
