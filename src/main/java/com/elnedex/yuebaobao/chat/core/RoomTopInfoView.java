/*
 * Implemented by the top info panel, which registers itself through RoomTopInfoManager.setView.
 */
package com.elnedex.yuebaobao.chat.core;

/**
 * The room's top info panel (name, owner, online count); video rooms collapse it on Back.
 */
public interface RoomTopInfoView {
    void collapse();
}
