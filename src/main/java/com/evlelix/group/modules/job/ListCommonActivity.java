/*
 * Builds a paged list screen with a search bar, a count line, a RecyclerView inside a
 * pull-to-refresh and push-to-load layout, and a loading or empty overlay. Subclasses supply
 * loadData, readIntent, initListeners, loadItems and search. A pull down runs onRefresh, which
 * resets page to 1 and calls loadData. A push up runs onLoadMore, which calls loadData only while
 * the last saved response reports a next page. Results come back through onQuerySuccess or
 * onQueryError, and both first close any running refresh or load-more.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.support.CriteriaUtil;
import com.elvator.support.OrderPair;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.common.ui.CommonActivity;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

public abstract class ListCommonActivity extends CommonActivity implements ItemClickListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    /**
     * Bound by ListCommonActivity_ViewBinding. initView hides the search frame and its input, and
     * subclasses show them again when they need them.
     */
    FrameLayout framelayout_search;
    RelativeLayout relativeLayout_search_input;
    EditText edittext_keyword;
    ImageView imageView_voice;
    public ImageView imageView_search;

    View count_info;
    TextView count_info_left;
    TextView count_info_center;
    TextView count_info_right;

    /**
     * Starts disabled in initView. Subclasses that want pull-to-refresh enable it and register
     * this activity as the pull listener.
     */
    SuperSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;

    RelativeLayout dialog_loading;
    View layoutLoading;
    View layoutEmpty;
    TextView textWarnning;
    TextView textToDo;

    /**
     * The footer and header parts are built in code by initFooterView and initHeaderView, not
     * bound, so they stay null until initView has run. The pull callbacks and both finish methods
     * use them.
     */
    private ProgressBar footerProgress;
    private ImageView footerArrow;
    private TextView footerText;

    private ProgressBar headerProgress;
    private TextView headerText;
    private ImageView headerArrow;

    /**
     * Set by onRefresh and onLoadMore, and cleared only by finishRefresh and finishLoadMore.
     * Because of this, a finish call does nothing when no such operation is running, for example
     * after a first load started from initData.
     */
    protected boolean refreshing;
    protected boolean loadingMore;

    /**
     * Holds the last result passed to onQuerySuccess; onLoadMore reads its page info to decide
     * whether another page exists. It is null until the first success.
     */
    protected QueryResponse response;

    /**
     * Query settings read by subclasses' loadData. criteria starts as CriteriaUtil.vsTrue(), and
     * ListRecommandActivity's search() and initData replace it.
     */
    protected String criteria = CriteriaUtil.vsTrue();
    protected String order = OrderPair.cdateDesc();
    /**
     * A 1-based counter: onRefresh and ListRecommandActivity.search reset it to 1, and each
     * onQuerySuccess adds one, so after the first successful load it is 2. onQueryError treats 1
     * as meaning nothing has loaded yet.
     */
    protected int page = 1;

    /**
     * Required by the layout's listener interfaces; drag distance is ignored.
     */
    @Override
    public void onHeaderMove(int dis) {
    }

    @Override
    public void onFooterMove(int dis) {
    }

    /**
     * The footer starts in its idle state, with the arrow shown, the spinner hidden and the prompt
     * text set. onLoadMore and finishLoadMore later swap the arrow and the spinner.
     */
    private void initFooterView() {
        View footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.footer_progress);
        footerArrow = (ImageView) footerView
                .findViewById(R.id.footer_arrow);
        footerText = (TextView) footerView
                .findViewById(R.id.footer_text);
        footerProgress.setVisibility(View.GONE);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(2131492866);
        footerText.setText("上拉加载更多...");
        swipeRefreshLayout.setFooterView(footerView);
    }

    /**
     * The header starts like the footer, with the arrow shown and the spinner hidden. onRefresh
     * and finishRefresh later toggle the spinner.
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.header, null);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.header_progress);
        headerText = (TextView) headerView.findViewById(R.id.header_text);
        headerText.setText("下拉刷新");
        headerArrow = (ImageView) headerView
                .findViewById(R.id.header_arrow);
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(2131492866);
        headerProgress.setVisibility(View.GONE);
        swipeRefreshLayout.setHeaderView(headerView);
    }

    /**
     * Runs one load-more pass at once, then detaches the push listener so further pushes up no
     * longer reach onLoadMore.
     */
    public void unbindLoadMore() {
        onLoadMore();
        swipeRefreshLayout.setOnPushLoadMoreListener(null);
    }

    /**
     * Restores the footer's idle state and tells the layout the load is over. The flag check makes
     * repeated calls harmless.
     */
    protected void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerArrow.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setLoadMore(false);
        }
    }

    /**
     * Ends the layout's refresh state and hides the spinner. The header arrow stays hidden, as
     * onRefresh left it, until the next onHeaderPull shows it again.
     */
    protected void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            headerProgress.setVisibility(View.GONE);
        }
    }

    /**
     * When pullDown is true, the release prompt shows and the arrow turns 180 degrees; otherwise
     * the pull prompt shows with the arrow at 0 degrees.
     */
    @Override
    public void onHeaderPull(boolean pullDown) {
        headerText.setText(pullDown ? "松开刷新" : "下拉刷新");
        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setRotation(pullDown ? 180 : 0);
    }

    /**
     * The footer arrow turns the opposite way to the header's: 0 degrees when pullUp is true, 180
     * otherwise.
     */
    @Override
    public void onFooterPull(boolean pullUp) {
        footerText.setText(pullUp ? "松开加载" : "上拉加载");
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setRotation(pullUp ? 0 : 180);
    }

    /**
     * Switches the header to its busy state, then sets page back to 1 before loadData so the
     * subclass fetches the first page again.
     */
    @Override
    public void onRefresh() {
        headerText.setText("正在刷新");
        headerArrow.setVisibility(View.GONE);
        headerProgress.setVisibility(View.VISIBLE);
        refreshing = true;
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        footerText.setText("正在加载...");
        footerArrow.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        // Set before the next-page check so that the no-more branch can clear it again through
        // finishLoadMore.
        loadingMore = true;

        // Reads the response kept by the last onQuerySuccess. If it has no page info or no next
        // page, or there is no response yet, only a toast is shown.
        if (response != null && response.getPage() != null && response.getPage().isHasNext()) {
            loadData();
        } else {
            GroupUtils.showToast(this, "没有更多了");
            finishLoadMore();
        }
    }

    /**
     * super.onClick runs first for the base class's own views. The two cases here are the voice
     * and search buttons, whose listeners ListCommonActivity_ViewBinding attaches.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.dm_voice:
                // Voice input is offered only while the search button is enabled, the same check
                // the keyboard search action uses.
                if (imageView_search.isEnabled()) {
                    DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                        @Override
                        public void onResult(String resultString) {
                            edittext_keyword.setText(resultString);
                            // Puts the caret after the recognized text, then searches with it at
                            // once.
                            edittext_keyword.setSelection(resultString.length());
                            search();
                        }

                        @Override
                        public void onError(String resultString) {
                            ToastUtils.showError(resultString);
                        }
                    });
                }

                break;
            case R.id.dm_search:
                search();
                break;
        }
    }

    /**
     * Paired with onResume so the Umeng analytics agent records this screen's sessions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Sets the default state: search bar, count line and overlay hidden, and pull gestures off
     * until a subclass enables them. The header and footer must be built here, because the pull
     * callbacks and finish methods use their fields.
     */
    @Override
    protected void initView() {
        super.initView();

        framelayout_search.setVisibility(View.GONE);
        relativeLayout_search_input.setVisibility(View.GONE);

        count_info.setVisibility(View.GONE);
        dialog_loading.setVisibility(View.GONE);

        swipeRefreshLayout.setEnabled(false);
        initFooterView();
        initHeaderView();
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The keyboard's search action runs search() only while the search button is enabled.
        // Returning true consumes the action; false leaves other actions to the default handling.
        edittext_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && imageView_search.isEnabled()) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empty hook that onRefresh, onLoadMore and subclasses call to fetch the current page using
     * criteria, order and page.
     */
    protected void loadData() {
    }

    /**
     * The intent is read first, before initData, initView, initListeners and loadItems.
     */
    @Override
    protected void initData() {
        readIntent(getIntent());
        super.initData();
    }

    /**
     * Once the base views are set up, listeners are attached before loadItems runs, so loadItems
     * can rely on them.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initListeners();
        loadItems();
    }

    protected void readIntent(Intent intent) {
    }

    protected void initListeners() {
    }

    protected void loadItems() {
    }

    /**
     * Closes any running refresh or load-more and saves the response for onLoadMore's next-page
     * check. It then advances page so that the next loadData asks for the following page.
     */
    protected void onQuerySuccess(QueryResponse res) {
        finishLoadMore();
        finishRefresh();

        response = res;
        page++;

        dialog_loading.setVisibility(View.GONE);
    }

    /**
     * While page is 1, the overlay switches to its empty state with fixed text and a button that
     * closes the activity. Later pages only show msg in a toast.
     */
    public void onQueryError(String msg, String button) {
        finishLoadMore();
        finishRefresh();

        if (page == 1) {
            dialog_loading.setVisibility(View.VISIBLE);

            layoutLoading.setVisibility(View.GONE);
            layoutEmpty.setVisibility(View.VISIBLE);
            textWarnning.setText("这里是一片荒土，啥都没有……");
            textToDo.setText("返回");
            textToDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutEmpty.setVisibility(View.GONE);
                    finish();
                }
            });
        } else {
            GroupUtils.showToast(this, msg);
        }
    }

    public void search() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }
}
