package com.elnedex.yuebaobao.eventbus;

/**
 * Closes every open screen registered on EventBus.
 */
public class EventFinishPage {
}
