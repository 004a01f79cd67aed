/*
 * Contract for a presenter that takes a view and can reload its data.
 */
package com.elnedex.yuebaobao.presenter;

public interface PresenterBase<V> {

    void attachView(V view);

    void refresh();
}
