/*
 * Shows login log entries as a paged list: each start fetches page one from UserRepository, and
 * Paginate asks for more pages through the Paginate.Callbacks methods as the user scrolls toward
 * the end. Both fetches run on the io scheduler and deliver on the main thread, where they store
 * the returned Pagination and hand the page items to LoginLogAdapter. The loading flag and the
 * pagination field are the state Paginate reads to decide whether another load may start. Every
 * request subscription goes into one CompositeSubscription that is cleared when the activity
 * stops.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.personalcenter.api.PagedList;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.mm.response.Pagination;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.paginate.recycler.RecyclerPaginate;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录日志
 */
public class LoginLogActivity extends SimpleActivity implements Paginate.Callbacks {

    /**
     * Assigned by ButterKnife.bind in onCreate through LoginLogActivity_ViewBinding, so they must
     * not be used before that call.
     */
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    RecyclerView mRecyclerView;

    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Paging state from the latest response; it stays null until a page arrives, and
     * hasLoadedAllItems reads its hasNext to decide whether another page may be requested.
     */
    private Pagination pagination = null;
    private LoginLogAdapter adapter;
    private Paginate paginator;
    /**
     * True from the start of a request until its onCompleted or onError runs; Paginate reads it
     * through isLoading so it does not start a second request while one is in flight.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.login_log);
        commonToolbarIcon.setImageResource(R.mipmap.common_back_icon);
        commonToolbarIcon.setContentDescription("返回");

        // Collects every request subscription so onStop can cancel them together.
        subscriptions = new rx.subscriptions.CompositeSubscription();

        setupList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so coming back to the screen fetches page one
        // again and replaces the list.
        loadFirstPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing unsubscribes requests still running, so their callbacks do not reach the
        // adapter or show toasts after the screen stops; the CompositeSubscription stays usable
        // for the next onStart.
        subscriptions.clear();
    }

    public void backPressed(View v) {
        onBackPressed();
    }

    // region 刷新
    private void loadFirstPage() {
        loading = true;
        Subscription subscription = UserRepository.getInstance()
                .fetchOtherLogPageOne()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PagedList<UserLog>>() {
                    @Override
                    public void onNext(PagedList<UserLog> list) {
                        // Kept for hasLoadedAllItems, which uses its hasNext to decide whether
                        // Paginate may ask for another page.
                        pagination = list.getPagination();
                        adapter.setLogs(list.getItems());
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // DmException carries its own error text in getErrMsg; any other Throwable
                        // falls back to getMessage, which may be null.
                        String message = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        ToastUtils.showError(message);
                        // Reset here as well as in onCompleted, because an Observable ends with
                        // either onError or onCompleted, not both.
                        loading = false;
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Same flow as loadFirstPage, but the repository call takes no page argument, so which page
     * comes next is tracked by UserRepository rather than by this activity.
     */
    private void loadNextPage() {
        loading = true;
        Subscription subscription = UserRepository.getInstance()
                .loadNextOtherLogPage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<PagedList<UserLog>>() {
                    @Override
                    public void onNext(PagedList<UserLog> list) {
                        pagination = list.getPagination();
                        // setLogs clears the adapter and copies in exactly the items of this
                        // response.
                        adapter.setLogs(list.getItems());
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e instanceof DmException ? ((DmException) e).getErrMsg() : e.getMessage();
                        ToastUtils.showError(message);
                        loading = false;
                    }
                });
        subscriptions.add(subscription);
    }
    // endregion

    // region Paginate
    @Override
    public void onLoadMore() {
        // Paginate calls this when the list nears its end and isLoading and hasLoadedAllItems both
        // return false.
        loadNextPage();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * A null pagination, before any page has arrived or after a failed first load, also counts as
     * everything loaded, so no next-page request is made until page one succeeds.
     */
    @Override
    public boolean hasLoadedAllItems() {
        // 当加载完成, hasNext = false的时候, 将不会再触发加载动作
        return (pagination == null || !pagination.isHasNext());
    }
    // endregion

    private void setupList() {
        // Unbinds a paginator from an earlier call so two do not watch the same RecyclerView; on
        // the call from onCreate it is still null.
        if (paginator != null) {
            paginator.unbind();
        }
        adapter = new LoginLogAdapter();
        loading = false;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        RecyclerPaginate.Builder builder = Paginate.with(mRecyclerView, this);
        // Paginate calls onLoadMore once the list is scrolled to within two items of its last row.
        builder.setLoadingTriggerThreshold(2);
        // Adds a footer row, built by LoadingFooterFactory, while a load is in progress.
        builder.addLoadingListItem(true);
        builder.setLoadingListItemCreator(new LoadingFooterFactory());
        paginator = builder.build();
    }

    // region LoginLogAdapter
    static class LoginLogAdapter extends RecyclerView.Adapter<LoginLogAdapter.LogViewHolder> {
        /**
         * Final and filled in place, so setLogs reuses one list instead of keeping the caller's.
         */
        final List<UserLog> logs = new ArrayList<UserLog>();

        public void setLogs(List<UserLog> logs) {
            this.logs.clear();
            this.logs.addAll(logs);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        @Override
        public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_login_log, parent, false);
            return new LogViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LogViewHolder holder, int position) {
            UserLog obj = logs.get(position);
            if (obj != null) {
                // The detail line is the data value, then province and city joined with no
                // separator, then the model, each part followed by a comma; empty location and
                // model parts are skipped.
                StringBuilder builder = new StringBuilder();
                builder.append(obj.getData()).append(",");

                StringBuilder locationBuilder = new StringBuilder();
                if (!Fusion.isEmpty(obj.getProvince())) {
                    locationBuilder.append(obj.getProvince());
                }
                if (!Fusion.isEmpty(obj.getCity())) {
                    locationBuilder.append(obj.getCity());
                }
                if (locationBuilder.length() > 0) {
                    builder.append(locationBuilder).append(",");
                }
                if (!Fusion.isEmpty(obj.getModel())) {
                    builder.append(obj.getModel()).append(",");
                }

                // The last character is the trailing comma, which substring drops; for data "X",
                // province "P", empty city and model "M" the builder holds "X,P,M," and the detail
                // becomes "X,P,M".
                String detail = builder.length() <= 0 ? null : builder.substring(0, builder.length() - 1);
                String time = GroupUtils.formatDateTime(obj.getCdate());

                // Every row gets the same fixed title; only the detail and time vary per entry.
                holder.titleView.setText("用户登录");
                holder.detailView.setText(detail);
                holder.timeView.setText(time);
            }
        }

        static class LogViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView detailView;
            final TextView timeView;

            public LogViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title_view);
                detailView = itemView.findViewById(R.id.detail_view);
                timeView = itemView.findViewById(R.id.time_view);
            }
        }
    }
    // endregion

    // region LoadingViewHolder
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        TextView loadingText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            loadingText = itemView.findViewById(R.id.loading_text);
        }
    }

    /**
     * Supplies the footer row Paginate adds while loading; Paginate hands the holders it created
     * here back to onBindViewHolder, so the cast to LoadingViewHolder holds.
     */
    static class LoadingFooterFactory implements LoadingListItemCreator {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_paginate_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            vh.loadingText.setText("加载中...");
        }
    }
    // endregion
}
