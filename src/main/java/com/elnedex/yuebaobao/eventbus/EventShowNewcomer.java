package com.elnedex.yuebaobao.eventbus;

/**
 * The newcomer package dialog closed.
 */
public class EventShowNewcomer {
}
