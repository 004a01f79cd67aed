/*
 * Event holder whose only field is set through the constructor and stays public.
 */
package com.elnedex.yuebaobao.eventbus;

/** The user's follow of someone changed; isAttention "1" when now followed. */
public class EventAttentionState {
    public String isAttention;

    public EventAttentionState(String isAttention) {
        this.isAttention = isAttention;
    }
}
