package com.elnedex.yuebaobao.eventbus;

public class EventRecentSongsUpdate {
}
