package com.elnedex.yuebaobao.eventbus;

import com.elnedex.yuebaobao.net.bean.resp.RespChatRoomInCome;

/**
 * The room screen switches to another room: its entry data.
 */
public class EventChangeChatroom {
    public RespChatRoomInCome entity;
}
