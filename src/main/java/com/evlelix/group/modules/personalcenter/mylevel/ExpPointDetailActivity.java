/*
 * Shows the user's log of experience or points changes in a paged RecyclerView, with two radio
 * buttons choosing which value is listed. Loads run on an IO thread through UserRepository, unpack
 * each PagedList into its items while storing its Pagination, drop entries whose chosen value is
 * zero and hand the rest to the adapter on the main thread. The Paginate library polls isLoading
 * and hasLoadedAllItems and calls onLoadMore near the list end; the loading flag and the stored
 * pagination are the state these calls share. Subscriptions are collected so onStop can cancel
 * them, and onStart reloads the first page.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.enumrate.UserAction;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.personalcenter.api.PagedList;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.Pagination;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.paginate.recycler.RecyclerPaginate;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class ExpPointDetailActivity extends SimpleActivity implements Paginate.Callbacks {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    RadioGroup mRadioGroup;
    RadioButton mExpRadioBtn;
    RadioButton mPointRadioBtn;
    RecyclerView mRecyclerView;
    /**
     * Holds every in-flight load; cleared in onStop, which unsubscribes them while leaving the set
     * usable for the next onStart.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Paging state of the last page received; null until a page arrives, which hasLoadedAllItems
     * reads as nothing more to load.
     */
    private Pagination pagination = null;
    private PointDetailAdapter adapter;
    /**
     * True from the start of a load until its onCompleted or onError; Paginate reads it through
     * isLoading so it does not request another page meanwhile.
     */
    private boolean loading;
    private Paginate paginate;

    /**
     * Fetches the first page and replaces the adapter's rows with its entries that are non-zero
     * for the current mode.
     */
    private void loadFirstLogPage() {
        loading = true;
        final Subscription subscription = UserRepository.getInstance().fetchLogPageOne()
                // 在子线程加载
                .subscribeOn(rx.schedulers.Schedulers.io())
                // 分页
                .flatMap(new Func1<PagedList<UserLog>, Observable<UserLog>>() {
                    @Override
                    public Observable<UserLog> call(PagedList<UserLog> pagedList) {
                        // Stored before the items are emitted, so the paging state matches the
                        // page just fetched.
                        pagination = pagedList.getPagination();
                        return Observable.from(pagedList.getItems());
                    }
                })
                // 过滤掉数值为0的记录
                .filter(new Func1<UserLog, Boolean>() {
                    // The filter reads the adapter's current mode, so a page fetched while showing
                    // experience drops rows with exp 0 but keeps rows whose points are 0.
                    @Override
                    public Boolean call(UserLog log) {
                        // 显示积分
                        if (adapter.isShowingPoints()) {
                            return log.getPoints() != 0;
                        } else {
                            return log.getExp() != 0;
                        }
                    }
                })
                .toList()
                // 在UI线程处理结果
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<UserLog>>() {
                    // toList gathers the filtered items into one list, so the adapter is updated
                    // once per page; a page with no matching rows still arrives here as an empty
                    // list.
                    @Override
                    public void onNext(List<UserLog> userLogs) {
                        adapter.setItems(userLogs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // DmException carries a server message in getErrMsg; other errors fall
                        // back to getMessage.
                        String errMsg;
                        if (e instanceof DmException) {
                            errMsg = ((DmException) e).getErrMsg();
                        } else {
                            errMsg = e.getMessage();
                        }
                        ToastUtils.showSuccessImmediate(errMsg);

                        // Clearing the flag lets Paginate request a page again when the list end
                        // is reached.
                        loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }
                });
        // 加入订阅集合，onStop时统一取消
        subscriptions.add(subscription);
    }

    /**
     * Same pipeline as loadFirstLogPage except for the repository call; it runs when Paginate
     * calls onLoadMore.
     */
    private void loadMoreLogs() {
        loading = true;
        final Subscription subscription = UserRepository.getInstance().loadNextLogPage()
                // 在子线程加载
                .subscribeOn(rx.schedulers.Schedulers.io())
                // 分页
                .flatMap(new Func1<PagedList<UserLog>, Observable<UserLog>>() {
                    @Override
                    public Observable<UserLog> call(PagedList<UserLog> pagedList) {
                        // Overwritten by each page, so hasNext of the latest page decides whether
                        // Paginate asks for more.
                        pagination = pagedList.getPagination();
                        return Observable.from(pagedList.getItems());
                    }
                })
                // 过滤掉数值为0的记录
                .filter(new Func1<UserLog, Boolean>() {
                    @Override
                    public Boolean call(UserLog log) {
                        // 显示积分
                        if (adapter.isShowingPoints()) {
                            return log.getPoints() != 0;
                        } else {
                            return log.getExp() != 0;
                        }
                    }
                })
                .toList()
                // 在UI线程处理结果
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<UserLog>>() {
                    @Override
                    public void onNext(List<UserLog> userLogs) {
                        adapter.setItems(userLogs);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg;
                        if (e instanceof DmException) {
                            errMsg = ((DmException) e).getErrMsg();
                        } else {
                            errMsg = e.getMessage();
                        }
                        ToastUtils.showSuccessImmediate(errMsg);

                        loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }
                });
        // 加入订阅集合，onStop时统一取消
        subscriptions.add(subscription);
    }

    /**
     * Builds a fresh adapter and Paginate binding; any earlier binding is unbound first so it
     * stops sending callbacks for the same RecyclerView.
     */
    private void initRecyclerView() {
        if (paginate != null) {
            paginate.unbind();
        }

        adapter = new PointDetailAdapter();
        // Reset so the new paginator is not blocked by a flag left over from an earlier load.
        loading = false;

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        final RecyclerPaginate.Builder pageBuilder = Paginate.with(mRecyclerView, this);
        // onLoadMore fires once scrolling comes within two items of the end of the list.
        pageBuilder.setLoadingTriggerThreshold(2);
        // While a load runs, Paginate appends one extra row built by LoadingFooterAdapter.
        pageBuilder.addLoadingListItem(true);
        pageBuilder.setLoadingListItemCreator(new LoadingFooterAdapter());
        paginate = pageBuilder.build();

    }

    /**
     * The point button selects points and any other id selects experience. setShowPoints returns
     * true only on a real change, so tapping the button already in effect reloads nothing.
     * Example: while showing experience, tapping point_radiobtn sets showPoints to true and loads
     * page one.
     */
    public void OnClick(View v) {
        if (adapter.setShowPoints(v.getId() == R.id.point_radiobtn)) {
            loadFirstLogPage();
        }
    }

    /**
     * Wired to the toolbar back icon.
     */
    public void backPressed(View v) {
        onBackPressed();
    }

    @Override
    public void onLoadMore() {
        loadMoreLogs();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * A null pagination counts as all loaded, so no further page is requested until a first page
     * has arrived.
     */
    @Override
    public boolean hasLoadedAllItems() {
        return pagination == null || !pagination.isHasNext();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_point_detail);
        // Binding must come before the toolbar and RecyclerView fields are used below.
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.point_detail);
        commonToolbarIcon.setImageResource(R.drawable.title_back);
        commonToolbarIcon.setContentDescription("返回");

        // Created here so it exists before onStart's first load adds to it.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        initRecyclerView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen refetches page one after onStop
        // cancelled pending loads.
        loadFirstLogPage();
    }

    @Override
    protected void onStop() {
        super.onStop();
        subscriptions.clear();
    }

    /**
     * Holds the footer's text view for the loading row created by LoadingFooterAdapter.
     */
    static class LoadingFooterViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;

        public LoadingFooterViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.loading_footer);
        }
    }

    private class LoadingFooterAdapter implements LoadingListItemCreator {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.loading_footer_view, viewGroup, false);
            return new LoadingFooterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final LoadingFooterViewHolder footer = (LoadingFooterViewHolder) viewHolder;
            // The footer always shows a fixed loading text.
            footer.footerText.setText("加载中...");
        }
    }

    /**
     * Holds the rows shown and the current mode; showPoints starts false, so the list first shows
     * experience.
     */
    static class PointDetailAdapter extends RecyclerView.Adapter<PointDetailAdapter.PointDetailViewHolder> {

        private final List<UserLog> items = new ArrayList<UserLog>();
        private boolean showPoints = false;

        /**
         * Replaces every row with the given list and redraws the whole list; logs must not be null
         * because addAll is called on it.
         */
        public void setItems(List<UserLog> logs) {
            items.clear();
            items.addAll(logs);

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public PointDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exp_pointdetail_item, parent, false);
            return new PointDetailViewHolder(view);
        }

        public boolean isShowingPoints() {
            return showPoints;
        }

        /**
         * Returns whether the mode changed, letting the caller skip a reload when it did not.
         */
        public boolean setShowPoints(boolean showPoints) {
            if (this.showPoints != showPoints) {
                this.showPoints = showPoints;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Builds the row title. A null action gives an empty string. For BIND, INFO, DAYSIGN,
         * POSTTOPIC and INVITE, a first-time entry gets a fixed text. TOOL uses the tool's
         * description. Anything still empty falls back to the action's own description. Example:
         * BIND with isFirst false keeps an empty string and ends with action.getDescription().
         */
        private String describeAction(UserLog log) {
            UserAction action = log.getAction();
            boolean first = log.isFirst();
            if (action == null) {
                return "";
            }
            String describe = "";
            switch (action) {
                case BIND:
                    if (first) {
                        describe = "首次绑定手机";
                    }
                    break;
                case INFO:
                    if (first) {
                        describe = "完善资料";
                    }
                    break;
                case DAYSIGN:
                    if (first) {
                        describe = "首次注册签到";
                    }
                    break;
                case TOOL:
                    // This dereferences getTool(), so a TOOL log must carry a tool.
                    describe = log.getTool().getDescription();
                    break;
                case POSTTOPIC:
                    if (first) {
                        describe = "首次发帖";
                    }
                    break;
                case INVITE:
                    if (first) {
                        describe = "首次邀请好友";
                    }
                    break;
                default:
                    break;
            }
            if (TextUtils.isEmpty(describe)) {
                describe = action.getDescription();
            }
            return describe;
        }

        @Override
        public void onBindViewHolder(PointDetailViewHolder holder, int position) {
            // A null entry returns before any text is set.
            UserLog log = items.get(position);
            if (log == null) {
                return;
            }

            String title = describeAction(log);
            String datetime = GroupUtils.formatDateTime(log.getCdate());
            String detail;
            // Positive values get an explicit plus sign. Zero and negative values print as they
            // are, and in that branch 奖励 (reward) in the title is swapped for 扣除 (deduct).
            // Example: points -20 gives the detail "-20 积分" and a title containing 扣除.
            if (showPoints) {
                int points = log.getPoints();
                if (points > 0) {
                    detail = "+" + String.valueOf(points) + " 积分";
                } else {
                    detail = String.valueOf(points) + " 积分";
                    title = title.replace("奖励", "扣除");
                }
            } else {
                int exp = log.getExp();
                if (exp > 0) {
                    detail = "+" + String.valueOf(exp) + " 成长值";
                } else {
                    detail = String.valueOf(exp) + " 成长值";
                    title = title.replace("奖励", "扣除");
                }
            }

            holder.titleText.setText(title);
            holder.timeText.setText(datetime);
            holder.detailText.setText(detail);
            // The spoken description replaces + and - with the Chinese words for plus and minus,
            // so "+5 积分" is read as "加5 积分".
            holder.detailText.setContentDescription(detail.replace("+","加").replace("-", "减"));
        }

        /**
         * Caches the three text views of exp_pointdetail_item so binding does not search the view
         * tree each time.
         */
        static class PointDetailViewHolder extends RecyclerView.ViewHolder {
            final TextView titleText;
            final TextView timeText;
            final TextView detailText;

            public PointDetailViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.pointdetail_title);
                timeText = (TextView) itemView.findViewById(R.id.pointdetail_time);
                detailText = (TextView) itemView.findViewById(R.id.pointdetail_info);
            }
        }
    }
}
