/*
 * A process-wide holder through which the top info panel and the action bar reach each other. Each
 * side registers itself once, and later calls reach it through the singleton. Each setter replaces
 * the previous reference, and passing null clears it.
 */
package com.elnedex.yuebaobao.chat.core;

import com.elnedex.yuebaobao.room.ui.seat.RoomActionListener;

/**
 * Links the room's top info panel and the action bar: the panel registers itself as the view,
 * the bar as the action listener that shows the interaction dot.
 */
public class RoomTopInfoManager {
    private static final RoomTopInfoManager INSTANCE = new RoomTopInfoManager();

    private RoomTopInfoView view;
    private RoomActionListener actionListener;

    public static RoomTopInfoManager get() {
        return INSTANCE;
    }

    public RoomTopInfoView getView() {
        return view;
    }

    public void setView(RoomTopInfoView view) {
        this.view = view;
    }

    public void setActionListener(RoomActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** Shows or hides the action bar's interaction dot (a new mic application). */
    public void setInteractionRedVisibility(boolean show) {
        // Does nothing until an action listener is set, so a dot request made before the bar
        // registers is lost.
        if (actionListener != null) actionListener.setInteractionRedVisibility(show);
    }
}
