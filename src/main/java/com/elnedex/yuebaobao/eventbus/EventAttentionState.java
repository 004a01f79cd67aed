package com.elnedex.yuebaobao.eventbus;

/**
 * The signed-in user's follow of a user changed; isAttention "1" when now followed.
 */
public class EventAttentionState {
    public String userId;
    public String isAttention;

    public EventAttentionState(String userId, String isAttention) {
        this.userId = userId;
        this.isAttention = isAttention;
    }
}
