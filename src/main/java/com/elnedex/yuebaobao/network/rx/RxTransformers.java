/*
 * Holds a reusable transformer for Rx thread switching, applied to an Observable with compose.
 */
package com.elnedex.yuebaobao.network.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class RxTransformers {

    /** 在 io 线程订阅，在主线程接收 */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        // observeOn affects only the stages that come after this point in the chain.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
