/*
 * Base activity that runs a fixed setup order in onCreate: configure, the parent's onCreate,
 * optional view binding, event subscriptions, initData, initViews, then the title. Each event
 * class registered through ensureProvider gets its own RxBus observable, which is delivered to
 * onEvent. onDestroy unregisters these observables and cancels every subscription added with
 * addSubscription, including the timers. Pausing clears focus from each EditText in the window.
 */
package com.evlelix.group.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.evlelix.group.common.activity.MiddleLevelActivity;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event.RxSchedulers;
import com.evlelix.group.flags.Switches;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.elvator.support.Fusion;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 带拓展的Activity
 *
 */
public abstract class BaseActivity extends MiddleLevelActivity {

  /**
   * One observable per event class, filled by ensureProvider and wired to onEvent: those present
   * when onCreate subscribes them, and later ones at once.
   */
  private HashMap<Class, Observable<Object>> providers;

  /**
   * Set once onCreate has subscribed the providers that already exist. From then on ensureProvider
   * subscribes each new one itself.
   */
  private boolean providersSubscribed;

  /**
   * Holds the timers and other added subscriptions. Once onDestroy unsubscribes it, any later add
   * is unsubscribed at once.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  private void unsubscribeAll() {
    subscriptions.unsubscribe();
  }

  public void addSubscription(Subscription s) {
    subscriptions.add(s);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // configure runs before super.onCreate, and its enabled flag later decides whether ButterKnife
    // binds this activity.
    ActivityConfig config = new ActivityConfig();

    //Initiation
    this.configure(config);

    super.onCreate(savedInstanceState);

    if (config.enabled) {
      ButterKnife.bind(this);
    }

    // Subscribes the providers registered before this point, for example from configure. The flag
    // is set even when there are none, so later registrations subscribe immediately.
    if (providers != null && !providers.isEmpty()) {
      Stream.of(providers).forEach(e -> {
        Observable<Object> observable = e.getValue();
        RxBus.getInstance().subscribe(observable, this::onEvent);
      });
    }
    providersSubscribed = true;

    //Load data
    this.initData(savedInstanceState);
    //Init views
    this.initViews();

    //标题栏自动适配
    String titleText = this.getTitleText();
    if(!Fusion.isEmpty(titleText)){
      this.setTitle(titleText);
    }

    //停止播放
    AudioPlayer.getInstance().pause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Unregisters each event class with the same observable it got at registration, then cancels
    // all added subscriptions.
    if (providers != null && !providers.isEmpty()) {
      Stream.of(providers).forEach(e -> {
        Observable<Object> observable = e.getValue();
        RxBus.getInstance().unregister(e.getKey(), observable);
      });
    }
    unsubscribeAll();
  }

  @Override
  protected void onInitState() {
  }

  @Override
  protected void onPrepareUi() {
  }

  @Override
  protected void onContentViewSet() {
  }

  @Override
  protected void onNewIntentReceived(Intent intent){

  }

  @Override
  protected void onPause() {
    super.onPause();

    clearEditFocus();
  }

  /**
   * 清除所有内容控件的焦点
   */
  public void clearEditFocus() {
    View view = getWindow().getDecorView();
    clearEditFocusRecursive(view);
  }

  protected void configure(ActivityConfig config) {

  }

  public void onEvent(Object e){

  }

  /**
   * Registers an event class at most once, and a repeat call for the same class does nothing.
   * Before onCreate the observable is only stored, and onCreate subscribes it.
   */
  public void ensureProvider(Class clazz){
    if(providers == null){
      providers = new HashMap<>();
    }

    Observable observable = providers.get(clazz);

    if(observable == null){
      Observable<Object> r = RxBus.getInstance().register(clazz);
      providers.put(clazz, r);
      // A provider added once onCreate has subscribed the others (e.g. from initViews) is
      // subscribed here.
      if (providersSubscribed) {
        RxBus.getInstance().subscribe(r, this::onEvent);
      }
    }
  }

  public abstract String getTitleText();

  /**
   * 定时触发回调
   */
  public void startTimer(int delay, int period, Action1<Long> callback){
    // Passes 0, 1, 2 and so on to the callback, first after delay ms and then every period ms.
    // Ticks the callback cannot keep up with are dropped, and the timer runs until onDestroy
    // unsubscribes it.
    addSubscription(Observable.interval(delay, period, TimeUnit.MILLISECONDS)
        .onBackpressureDrop()
        .compose(RxSchedulers.applySchedulers())
        .subscribe(callback));
  }

  /**
   * 定时触发回调
   */
  public void startDelayedTimer(int delay, int period, int delaying, Action1<Long> callback){
    // Works like startTimer but stops after delaying ticks. With delay 0, period 1000 and delaying
    // 3 it gives ticks 0, 1 and 2 over two seconds, then completes.
    addSubscription(Observable.interval(delay, period, TimeUnit.MILLISECONDS)
        .onBackpressureDrop()
        .take(delaying)
        .compose(RxSchedulers.applySchedulers())
        .subscribe(callback));
  }

  /**
   * 清除所有内容控件的焦点
   *
   * @param view 起始控件
   */
  private void clearEditFocusRecursive(View view) {
    // Walks the view tree depth-first. An EditText has its focus cleared without its children
    // being visited, and a root that is not a ViewGroup does nothing.
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;

      for (int i = 0; i < viewGroup.getChildCount(); i++) {
        View child = viewGroup.getChildAt(i);

        if (child instanceof EditText) {
          child.clearFocus();
        } else {
          clearEditFocusRecursive(child);
        }
      }
    }
  }

  protected void initData(Bundle savedInstanceState) {}

  protected void initViews() {}

  /**
   * Switch set handed to configure. Its enabled flag controls ButterKnife binding.
   */
  public static final class ActivityConfig extends Switches {

    protected ActivityConfig() {

    }
  }
}
