package com.evlelix.group.event;

import g.m.b.a_2;

import java.util.concurrent.TimeUnit;

public class RxSchedulers {
    /**
     * Each call returns a transformer that applies the same operator chain.
     */
    public static <T> g.e_2.c_2<T, T> applySchedulers() {
        g.e_2.c_2<T, T> result = observable -> observable.a(0L, TimeUnit.SECONDS).b(g.s.a_2.d()).a(a_2.b());
        return result;
    }
}
