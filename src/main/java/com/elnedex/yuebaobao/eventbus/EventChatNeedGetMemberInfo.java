package com.elnedex.yuebaobao.eventbus;

/** A private chat with the user opens: their member info is wanted. */
public class EventChatNeedGetMemberInfo {
    public String userId;

    public EventChatNeedGetMemberInfo(String userId) {
        this.userId = userId;
    }
}
