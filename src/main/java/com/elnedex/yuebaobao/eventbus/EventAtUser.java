/*
 * Mutable event holder; member stays null until a sender assigns it.
 */
package com.elnedex.yuebaobao.eventbus;

/**
 * Asks the room's text input to mention (@) a member.
 */
public class EventAtUser {
    public String member;
}
