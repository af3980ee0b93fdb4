/*
 * Returns a transformer that subscribes upstream on the IO scheduler, applies a zero-second delay,
 * and delivers results on the Android main thread.
 */
package com.evlelix.group.event;

import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class RxSchedulers {
    public static <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.delay(0L, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
