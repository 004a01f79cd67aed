package com.elnedex.yuebaobao.eventbus;

/**
 * The room's red packets changed: the list is loaded again.
 */
public class EventUpdateRedEnvelope {
}
