/*
 * Base fragment that inflates its layout once, binds views, wires RxBus events and turns lifecycle
 * and pager visibility hints into first-visible, visible, invisible and revisit callbacks. On
 * first creation onCreateView runs configuration, binding, event subscription, initData and
 * initViews in that order. onActivityCreated and setUserVisibleHint both feed lazyLoad, which
 * fires onFirstVisible and onLazyLoad once. It fires at onActivityCreated unless a hint came
 * first, in which case it fires on the second call. onDetach unregisters events and cancels the
 * subscriptions added through addSubscription.
 */
package com.evlelix.group.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;

import com.evlelix.group.event.RxBus;
import com.evlelix.group.event.RxSchedulers;
import com.evlelix.group.flags.Switches;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 带扩展的Fragment
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first onCreateView. Binding happens only when both this switch and Options
     * are enabled, so setting either one false skips it.
     */
    private FragmentConfig config;

    private boolean eventBusEnabled = false;

    private View rootView;

    /**
     * The host as a BaseActivity, or null when the host is another activity type.
     */
    private BaseActivity activity;

    //注册的事件源
    private HashMap<Class, Observable<Object>> providers;

    private boolean providersSubscribed;

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public BaseActivity getHostActivity() {
        return getBaseActivity();
    }

    /**
     * 收到可见提示后跳过首次onResume
     */
    private boolean skipFirstResume = true;

    /**
     * 首次可见
     */
    private boolean firstVisibleDone = true;

    /**
     * 首次不可见
     */
    private boolean firstInvisibleDone = true;

    /**
     * Set by the first setUserVisibleHint. A fragment that never gets hints keeps it false, so
     * lazyLoad fires at onActivityCreated and every onResume reports visibility.
     */
    private boolean hintReceived = false;

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Records that one lazyLoad call has arrived while waiting for the other, once a hint has been
     * received.
     */
    private boolean lazyLoaded;

    /**
     * Makes onFirstVisible and onLazyLoad run at most once per instance.
     */
    private boolean firstVisibleFired;

    /**
     * Fires when no hint has arrived yet, or on the next call after one has. With a true pager
     * hint before onActivityCreated, the hint's call only sets lazyLoaded and onActivityCreated's
     * call fires. With a false hint, then onActivityCreated, then a true hint, the callbacks wait
     * for the true hint.
     */
    protected synchronized void lazyLoad() {
        if(lazyLoaded || !hintReceived){
            if (firstVisibleFired) {
                return;
            }
            firstVisibleFired = true;
            this.onFirstVisible();
            this.onLazyLoad();

        }else{
            lazyLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.lazyLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is recreated, so configuration, binding, event
        // subscription and init run only for the first inflation, and later calls return the same
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);

            //尝试获取
            if (getActivity() instanceof BaseActivity) {
                activity = ((BaseActivity) getActivity());
            }

            //默认配置
            config = new FragmentConfig();

            //初始化配置
            this.configure(config);
            Options options = new Options();
            this.configure(options);
            config.enabled &= options.enabled;

            if (config.enabled) {
                ButterKnife.bind(this, rootView);
            }

            //注册事件消息
            if (providers != null && providers.size() > 0) {
                Stream.of(providers).forEach(e -> {
                    Observable<Object> v = e.getValue();
                    RxBus.getInstance().subscribe(v, this::onEvent);
                });
            }

            // Set even when there are no providers, so later ensureProvider calls subscribe at
            // once.
            providersSubscribed = true;

            //Load data
            this.initData(savedInstanceState);
            //Init views
            this.initViews();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the support Fragment's private child manager field by reflection. If that field
        // is absent or inaccessible, detaching throws a RuntimeException.
        try {
            //清除子FragmentManager的引用
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);

            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        //取消消息订阅
        if (providers != null && providers.size() > 0) {
            // Unregisters each event class with its own observable, then cancels added
            // subscriptions, so events and timers stop at detach rather than at destroy.
            Stream.of(providers).forEach(e -> {
                Observable<Object> v = e.getValue();
                RxBus.getInstance().unregister(e.getKey(), v);
            });
        }
        unsubscribeAll();
    }

    /**
     * After onDetach unsubscribes it, anything added later is unsubscribed immediately.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private void unsubscribeAll() {
        subscriptions.unsubscribe();
    }

    protected void addSubscription(Subscription s) {
        subscriptions.add(s);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that the hint marks visible reports becoming invisible.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With hints in use, the first resume only clears skipFirstResume. Later resumes report
        // onVisible and onRevisit when the hint says visible. Without hints, every resume reports
        // them.
        if (!skipFirstResume || !hintReceived) {
            if (getUserVisibleHint()) {
                onVisible();
                onRevisit();
            }
        } else {
            skipFirstResume = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The first true hint goes through lazyLoad, and later true hints report onVisible and
        // onRevisit. The first false hint calls onFirstInvisible instead of onInvisible.
        hintReceived = true;

        if (isVisibleToUser) {
            //可见

            if (firstVisibleDone) {
                firstVisibleDone = false;
                lazyLoad();
            } else {
                onVisible();
                onRevisit();
            }
        } else {
            //不可见
            if (firstInvisibleDone) {
                firstInvisibleDone = false;
                this.onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    protected void configure(FragmentConfig config) {
    }

    protected void configure(Options options) {
    }

    public void setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
    }

    public void registerEvent(Class clazz) {
        ensureProvider(clazz);
    }

    protected void initData(Bundle savedInstanceState) {
    }

    public void onEvent(Object e) {
    }

    /**
     * first is visible to user
     */
    protected void onFirstVisible() {

    }

    /**
     * Runs right after onFirstVisible.
     */
    protected void onLazyLoad() {

    }

    /**
     * Runs right after onVisible, each time the fragment is visible again.
     */
    protected void onRevisit() {

    }


    /**
     * visible to user
     */
    protected void onVisible() {

    }

    /**
     * the first time invisible to user
     */
    protected void onFirstInvisible() {

    }

    /**
     * invisible to user
     */
    protected void onInvisible() {

    }

    /**
     * 初始化UI视图
     */
    protected abstract void initViews();

    protected abstract int getLayoutId();

    /**
     * Registers each event class at most once. Classes stored before the view exists are
     * subscribed by onCreateView, and later ones are subscribed here.
     */
    public void ensureProvider(Class clazz) {
        if (providers == null) {
            providers = new HashMap<>();
        }

        Observable<Object> observable = providers.get(clazz);

        if (observable == null) {
            Observable<Object> r = RxBus.getInstance().register(clazz);
            providers.put(clazz, r);
            if (providersSubscribed) {
                RxBus.getInstance().subscribe(r, this::onEvent);
            }
        }
    }

    /**
     * Passes ticks 0, 1, 2 and so on to the callback, first after delay ms and then every period
     * ms. Ticks the callback cannot keep up with are dropped, and the timer runs until onDetach
     * cancels it.
     */
    public void startTimer(int delay, int period, Action1<Long> callback) {
        addSubscription(Observable.interval(delay, period, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(callback));
    }

    public void startInterval(int delay, int period, Action1<Long> callback) {
        startTimer(delay, period, callback);
    }

    /**
     * The two switch sets go to the two configure overloads, and binding needs enabled in both.
     */
    public static final class FragmentConfig extends Switches {

        protected FragmentConfig() {

        }
    }

    public static final class Options extends Switches {

        protected Options() {

        }
    }

}
