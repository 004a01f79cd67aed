/*
 * A single dispose hook for something that a view holds until it goes away.
 */
package com.elnedex.yuebaobao.ui.view;

/**
 * Something a view holds until it goes away.
 */
public interface Disposer {

    void dispose();
}
