/*
 * Base activity for a screen that shows one vertical list inside a swipe-to-refresh layout, and
 * implements RefreshView so a list presenter can drive it. Most of its public and protected
 * methods are chains of one-line forwards that end in an empty hook or a null. A subclass may
 * override any link, and overriding one skips the links after it unless it calls super.
 * bindAdapter fits the adapter to the list, refresh stops the spinner, and the title chain feeds
 * the list's own title bar.
 */
package com.evlelix.group.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.toast.ToastUtils;

/**
 * 封装列表Activity：RecycleFragment的Activity版本
 *
 * Hooks run in this order: the configure chain (before the views are bound), initData (builds the
 * presenter and binds its adapter, then loadData), initViews (the swipe layout, then initView).
 */
public abstract class RecycleActivity extends BaseActivity implements RefreshView {

  protected RecyclerView rvList;

  protected SwipeRefreshLayout swipeRefreshLayout;

  protected ImageView ivBack;

  protected TextView toolbarTitle;

  protected ImageView ivMore;

  /**
   * Built once in initData and also used by the empty view's click handler, so it must exist
   * before the list can be shown empty.
   */
  private BaseListPresenter presenter;

  /**
   * Off by default, as in RecycleFragment. It must be set in the configure chain.
   */
  private boolean refreshEnabled = false;

  private boolean eventEnabled = false;

  private boolean customToolbar = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_list_layout;
  }

  @Override
  protected void configure(ActivityConfig config) {
    // Forwards through initConfig, applyConfig, registerEvents, onPrepareEvents and
    // registerEventTypes to the empty setupRecycle.
    initConfig(config);
  }

  protected void initConfig(ActivityConfig config) {
    applyConfig(config);
  }

  protected void applyConfig(ActivityConfig config) {
    registerEvents(config);
  }

  protected void registerEvents(ActivityConfig config) {
    onPrepareEvents(config);
  }

  protected void onPrepareEvents(ActivityConfig config) {
    registerEventTypes(config);
  }

  protected void registerEventTypes(ActivityConfig config) {
    setupRecycle(config);
  }

  protected void setupRecycle(ActivityConfig config) {
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    initData();
  }

  /**
   * 创建Presenter并绑定列表适配器
   */
  protected void initData() {
    // createPresenter walks its chain down to createAdapter, which returns null here, so a
    // subclass must override one link to return a real presenter, or the next line throws.
    presenter = createPresenter();
    presenter.bindAdapter();
    // loadData is an empty hook here, so nothing is fetched unless a subclass overrides it.
    loadData();
  }

  protected void loadData() {
  }

  @Override
  protected void initViews() {
    // refreshEnabled is read here and in bindAdapter; changing it after both have run changes
    // neither the layout nor the empty view.
    if (!refreshEnabled) {
      //禁用刷新控件
      swipeRefreshLayout.setEnabled(false);
    } else {
      swipeRefreshLayout.setEnabled(true);
      // The spinner colours cycle red, blue, green.
      swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
    }
    // initView forwards to the empty initListViews, the subclass hook for the rest of the screen.
    initView();
  }

  protected void initView() {
    initListViews();
  }

  protected void initListViews() {
  }

  public BaseListPresenter createPresenter() {
    return getPresenter();
  }

  public BaseListPresenter getPresenter() {
    return createListPresenter();
  }

  public BaseListPresenter createListPresenter() {
    return createDataSource();
  }

  public BaseListPresenter createDataSource() {
    return createAdapter();
  }

  public BaseListPresenter createAdapter() {
    return null;
  }

  /**
   * 绑定列表适配器
   */
  @Override
  public void bindAdapter(BaseQuickAdapter adapter) {
    // Needs rvList and swipeRefreshLayout already bound; the list always gets a vertical
    // WrapContentLinearLayoutManager.
    LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rvList.setLayoutManager(linearLayoutManager);
    rvList.setAdapter(adapter);
    // The empty view is built with the current refreshEnabled, and its click starts the spinner
    // and asks the presenter to refresh, the same as a pull would.
    adapter.setEmptyView(ToastUtils.createEmptyView(this.refreshEnabled, v -> {
      swipeRefreshLayout.measure(0, 0);
      swipeRefreshLayout.setRefreshing(true);
      presenter.onRefresh();
    }));
  }

  @Override
  public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
    // Ends in getOnItemClickListener, which returns null here, so items have no click handler
    // unless a subclass overrides it.
    return getOnItemClickListener();
  }

  public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
    return null;
  }

  @Override
  public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    // Installs the listener on the swipe layout, which keeps only one, so a later call replaces an
    // earlier one.
    setRefreshListener(listener);
  }

  public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
    swipeRefreshLayout.setOnRefreshListener(listener);
  }

  /**
   * 停止刷新动画
   */
  @Override
  public void refresh() {
    // refresh, stopRefresh, stopRefreshing and onRefreshComplete all end in setRefreshing(false),
    // which stops the spinner.
    stopRefresh();
  }

  public void stopRefresh() {
    stopRefreshing();
  }

  public void stopRefreshing() {
    onRefreshComplete();
  }

  public void onRefreshComplete() {
    swipeRefreshLayout.setRefreshing(false);
  }

  public void setRefreshEnabled(boolean refreshEnabled) {
    this.refreshEnabled = refreshEnabled;
  }

  /**
   * setEventsEnabled and setEventBusEnabled both set this same flag.
   */
  public void setEventEnabled(boolean eventEnabled) {
    this.eventEnabled = eventEnabled;
  }

  public void setEventsEnabled(boolean eventEnabled) {
    setEventEnabled(eventEnabled);
  }

  public void setEventBusEnabled(boolean eventEnabled) {
    setEventEnabled(eventEnabled);
  }

  public void setCustomToolbar(boolean customToolbar) {
    this.customToolbar = customToolbar;
  }

  /**
   * addRequiredEvents and subscribeEvent make the same ensureProvider call.
   */
  public void addRequiredEvents(Class clazz) {
    ensureProvider(clazz);
  }

  public void subscribeEvent(Class clazz) {
    ensureProvider(clazz);
  }

  @Override
  public void onEvent(Object e) {
    // Events pass through onEventReceived to onMessageEvent, which is empty here.
    onEventReceived(e);
  }

  public void onEventReceived(Object e) {
    onMessageEvent(e);
  }

  public void onMessageEvent(Object e) {
  }

  @Override
  public String getTitleText() {
    // The title chain ends in getMoreTitle, which returns null, so a subclass overrides one link
    // to supply a title.
    return getToolbarTitle();
  }

  public String getToolbarTitle() {
    return getPageTitle();
  }

  public String getPageTitle() {
    return getTypeDescription();
  }

  public String getTypeDescription() {
    return getMoreTitle();
  }

  public String getMoreTitle() {
    return null;
  }

  /**
   * 标题显示在列表自带的标题栏中
   */
  @Override
  protected void onTitleChanged(CharSequence title, int color) {
    super.onTitleChanged(title, color);
    // toolbarTitle may be unset, so the text is copied only when the view exists.
    if (toolbarTitle != null) {
      toolbarTitle.setText(title);
    }
  }

  public void backClick() {
    // Behaves the same as the system back key.
    onBackPressed();
  }

  /**
   * Empty hook for the more button.
   */
  public void moreClick(View view) {
  }
}
