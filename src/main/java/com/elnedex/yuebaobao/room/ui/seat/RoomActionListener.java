/*
 * One callback, showing or hiding the action bar's interaction dot.
 */
package com.elnedex.yuebaobao.room.ui.seat;

/**
 * The action bar as the room's top info sees it: the interaction dot.
 */
public interface RoomActionListener {
    void setInteractionRedVisibility(boolean show);
}
