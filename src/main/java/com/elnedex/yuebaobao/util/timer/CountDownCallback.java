/*
 * Drives a countdown on the main thread with an RxJava interval, turning each emitted index into
 * milliseconds left for onTick and calling onFinish once the range completes. The only state is
 * the current subscription. start always cancels it first, and cancel disposes it, so at most one
 * count runs per instance.
 */
package com.elnedex.yuebaobao.util.timer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A ticking count on the main thread: onTick gets the time left, onFinish runs at the end.
 */
public abstract class CountDownCallback {
    private Disposable disposable;

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Counts from `from` to `to` (in `unit` steps of `period`), starting after initialDelay.
     * onTick gets the remaining time in milliseconds.
     */
    public void start(long from, long to, long initialDelay, long period, TimeUnit unit) {
        cancel();
        final long toMillis = unit.toMillis(to);
        final long stepMillis = unit.toMillis(period);
        final long fromMillis = unit.toMillis(from);
        // Ticks needed are the span divided by the step, with the step held to at least 1 ms.
        // Counting from 0 to 10 seconds in 1-second steps gives 10, so 11 values are emitted and
        // onTick receives 10000, 9000 … 0 before onFinish.
        long count = Math.max(0, (toMillis - fromMillis) / Math.max(1, stepMillis));
        disposable = Observable.intervalRange(0, count + 1, initialDelay, period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> onTick(toMillis - fromMillis - i * stepMillis), e -> { }, this::onFinish);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
