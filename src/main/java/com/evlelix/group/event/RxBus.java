/*
 * Singleton event bus that fans objects out to RxJava subjects grouped by tag. register adds a
 * serialized PublishSubject under a tag and returns it. subscribe handles it on the Android main
 * thread. post and postWithKey push to every subject under a tag. unregister removes a subject and
 * drops the tag once its list is empty. Events posted before register are not replayed.
 */
package com.evlelix.group.event;

import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rx事件总线
 */
public class RxBus {

    /**
     * Copy-on-write lists let post iterate without locking while register and unregister change
     * them.
     */
    private ConcurrentHashMap<Object, List<Subject>> subscriptions = new ConcurrentHashMap<>();

    private static RxBus instance = new RxBus();

    private RxBus() {
    }

    public synchronized static RxBus getInstance() {
        return instance;
    }

    public synchronized <T> rx.Observable<T> register(Object tag) {
        List<Subject> subjectList = subscriptions.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            List<Subject> putListIfAbsent = subscriptions.putIfAbsent(tag, subjectList);
            if (putListIfAbsent != null) {
                subjectList = putListIfAbsent;
            }
        }

        // Serialized so that onNext calls from several threads reach subscribers one at a time.
        SerializedSubject subject = PublishSubject.create().toSerialized();
        subjectList.add(subject);

        return subject;
    }

    public <T> RxBus subscribe(rx.Observable<T> observable, final rx.functions.Action1<T> next) {
        observable.onBackpressureBuffer(1000L)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(value -> {
                    try {
                        next.call(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, Throwable::printStackTrace);

        return getInstance();
    }

    /**
     * 取消注册观察者
     */
    public synchronized void unregister(Object tag, rx.Observable<?> observable) {
        if (observable == null) {
            return;
        }

        List<Subject> subjects = subscriptions.get(tag);
        if (subjects != null) {
            subjects.remove(observable);

            if (isEmpty(subjects)) {
                subscriptions.remove(tag);
            }
        }
    }

    /**
     * 触发事件传递
     */
    public void post(Object content) {
        // The lookup uses getClass(), so only subjects registered with exactly that Class as tag
        // receive the event; a subclass instance does not match a superclass tag.
        List<Subject> subjects = subscriptions.get(content.getClass());
        if (!isEmpty(subjects)) {
            for (Subject subject : subjects) {
                subject.onNext(content);
            }
        }
    }

    public void postWithKey(Object key, Object content) {
        List<Subject> subjects = subscriptions.get(key);
        if (!isEmpty(subjects)) {
            for (Subject subject : subjects) {
                subject.onNext(content);
            }
        }
    }

    /**
     * 判断是否有订阅者
     */
    public static boolean isEmpty(Collection<Subject> subjects) {
        return subjects == null || subjects.isEmpty();
    }
}
