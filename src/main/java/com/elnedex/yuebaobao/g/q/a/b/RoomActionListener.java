package com.elnedex.yuebaobao.g.q.a.b;

/**
 * The room screen's close action, handed to the room fragment.
 */
public interface RoomActionListener {
    void onAction();
}
