package com.elnedex.yuebaobao.eventbus;

public class EventLookMeSuccess {
}
