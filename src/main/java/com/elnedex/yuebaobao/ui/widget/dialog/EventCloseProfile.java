package com.elnedex.yuebaobao.ui.widget.dialog;

/**
 * Closes the open profile card (and the lists opened over it).
 */
public class EventCloseProfile {
}
