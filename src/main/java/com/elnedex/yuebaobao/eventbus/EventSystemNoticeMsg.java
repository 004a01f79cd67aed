package com.elnedex.yuebaobao.eventbus;

import com.elnedex.yuebaobao.model.SystemNoticeMsgEntity;

/**
 * A system notice pushed to the user; msgType tells what it is about.
 */
public class EventSystemNoticeMsg {

    public String msgType;
    public SystemNoticeMsgEntity msgEntity;
}
