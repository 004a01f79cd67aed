/*
 * Generic contract that binds a presenter to a view and later releases it.
 */
package com.elnedex.yuebaobao.presenter;

public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
