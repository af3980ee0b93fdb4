package com.evlelix.group.modules.personalcenter.mails;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.common.ExceptionEngine;
import com.elvator.enumrate.MailCategory;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserStatus;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FriendApplicationEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.modules.personalcenter.api.PagedList;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.mm.response.Pagination;
import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.paginate.recycler.RecyclerPaginate;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 功能：站内信列表界面实现类
 */
public class MailsActivity extends PagedListActivity implements Paginate.Callbacks {

    /**
     * 最近一次搜索过的内容，以下3个分类列表 最后搜索的内容都会被自动保存下来，当切换到某个分类时，将自动显示对应的Tab最后搜索的内容
     */
    private final Map<MailCategory, String> keywordByCategory = new EnumMap<>(MailCategory.class);
    private final Map<MailCategory, List<UserMail>> mailsByCategory = new EnumMap<>(MailCategory.class);
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    // Resources
    private int normalTabColor;
    private int selectedTabColor;
    EditText mTextSearch;
    MaterialBadgeTextView mSystemUnreadHint;
    MaterialBadgeTextView mSocialUnreadHint;
    MaterialBadgeTextView mForumUnreadHint;
    ImageView tabSystemImageview;
    TextView tabSystemTextview;
    ImageView tabDmqImageView;
    TextView tabDmqTextview;
    ImageView tabForumImageView;
    TextView tabForumTextView;
    RecyclerView mRecyclerView;
    SuperSwipeRefreshLayout swiperefreshlayout;
    private CompositeSubscription compositeSubscription;
    private Subscription searchSubscription;
    private MailAdapter mailAdapter;
    private EmptyStateAdapter emptyAdapter;
    private MailCategory currentCategory;
    private Paginate paginator;
    private boolean loading;
    /**
     * Null means the current category has no first page yet: f() then starts a keyword search
     * instead of loading more, onRefresh skips reloading, and so does onResume while a load is in
     * flight. selectCategory resets it to null, and a failed search sets it to a new Pagination so
     * those reloads are allowed again.
     */
    private Pagination pagination = null;
    private boolean firstLoad = true;

    private final OnMailClickListener mailClickListener = new OnMailClickListener() {

        @Override
        public void onMailClick(final UserMail mail) {
            if (null != mail) {
                Intent intent;
                intent = new Intent(MailsActivity.this, MailDetailActivity.class);
                intent.putExtra("MailId", mail.getId());
                intent.putExtra("MailCategory", currentCategory);
                startActivity(intent);
                // Badge, row and event are updated only if the mail was still in the unread cache.
                // A mail that was already read opens without changing any counts.
                if (removeMailFromCache(currentCategory, mail)) {
                    refreshCategoryBadge(currentCategory);
                    // This decrements the app-wide mail count, which refreshCategoryBadge leaves
                    // untouched. Dropping this call would leave the global count one too high.
                    mailAdapter.markMailRead(mail);

                    // A friend-application mail also notifies listeners of FriendApplicationEvent,
                    // so they see the changed state.
                    if ("UserFriendApplicant".equals(mail.getClazz())) {
                        RxBus.getInstance().postWithKey(FriendApplicationEvent.class, new FriendApplicationEvent());
                    }
                }
            }
        }

    };

    @Override
    protected int getLayoutId() {
        return R.layout.mails_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        compositeSubscription.clear();
        if (null != searchSubscription && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads if this tab already loaded a page or no load is in flight, which avoids doubling
        // the first load that the paginator starts.
        if (null != pagination || !loading) {
            loadCategoryMails(currentCategory);
        }
    }

    private void markAllMailsRead() {
        // Takes a separate copy of every cached unread mail, because onCompleted iterates this
        // list after clearMailCache has emptied the per-category lists. For example, 3 system + 2
        // social + 0 forum unread gives 5 mark-read requests.
        final List<UserMail> mails = new ArrayList<>();

        for (MailCategory category : new MailCategory[]{MailCategory.SYSTEM, MailCategory.SOCIAL, MailCategory.FORUM}) {
            List<UserMail> list = mailsByCategory.get(category);
            if (null != list) {
                mails.addAll(list);
            }
        }
        // With no unread mails, no request is sent and no toast is shown.
        if (!mails.isEmpty()) {
            Subscription markReadSubscription = Observable.from(mails)
                    .flatMap(new Func1<UserMail, Observable<UserMail>>() {
                        @Override
                        public Observable<UserMail> call(UserMail userMail) {
                            return UserRepository.getInstance().markMailRead(userMail.getId());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserMail>() {
                        @Override
                        public void onNext(UserMail mail) {

                        }

                        @Override
                        public void onCompleted() {
                            // Only mails of the visible category are in the adapter, so only those
                            // rows are updated. clearMailCache then zeroes every badge and
                            // refreshUnreadHints sets the global mail count to 0.
                            for (UserMail mail : mails) {
                                if (mail.getCategory() == currentCategory) {
                                    mailAdapter.markMailRead(mail);
                                }
                            }
                            clearMailCache();
                            refreshUnreadHints();
                            ToastUtils.showError("全部已读标记成功！");
                            RxBus.getInstance().postWithKey(FriendApplicationEvent.class, new FriendApplicationEvent());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtils.showSuccessImmediate(ExceptionEngine.getErrorMsg(throwable));
                            refreshUnreadHints();
                        }
                    });
            compositeSubscription.add(markReadSubscription);
        }
    }

    /**
     * Returns the total number of cached unread mails across the three categories. Both the
     * mark-all check and the toolbar description rely on it.
     */
    private int getUnreadMailCount() {
        return getCategoryCount(MailCategory.SYSTEM) + getCategoryCount(MailCategory.SOCIAL) + getCategoryCount(MailCategory.FORUM);
    }

    private void loadMails() {
        Subscription mailsSubscription = UserRepository.getInstance()
                .getUserMails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<UserMail>>() {
                    @Override
                    public void onNext(List<UserMail> userMails) {
                        // The cache is rebuilt from scratch on every fetch, so mails read
                        // elsewhere drop out of the counts.
                        clearMailCache();
                        if (null != userMails) {
                            for (UserMail mail : userMails) {
                                addMailToCache(mail);
                            }
                        }
                        refreshUnreadHints();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String msg;
                        if (throwable instanceof DmException) {
                            DmException dmException = (DmException) throwable;
                            // Error code 700 is handled like an empty result: the cache is cleared
                            // and all badges drop to 0 without a toast.
                            if (dmException.getErrCode() == 700) {
                                clearMailCache();
                                refreshUnreadHints();
                                return;
                            }
                            msg = dmException.getErrMsg();
                        } else {
                            msg = throwable.getMessage();
                        }
                        ToastUtils.showSuccessImmediate(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        compositeSubscription.add(mailsSubscription);
    }

    /**
     * Empties the lists but keeps them in the map, so later lookups never return null for these
     * three categories.
     */
    private void clearMailCache() {
        for (MailCategory category : new MailCategory[]{MailCategory.SYSTEM, MailCategory.SOCIAL, MailCategory.FORUM}) {
            List<UserMail> list = mailsByCategory.get(category);
            if (null != list && !list.isEmpty()) {
                list.clear();
            }
        }
    }

    /**
     * Any earlier paginator is unbound first, so only one stays attached to the RecyclerView.
     */
    private void setupRecyclerView() {
        if (paginator != null) {
            paginator.unbind();
        }
        mailAdapter = new MailAdapter(mailClickListener);
        loading = false;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mailAdapter);

        RecyclerPaginate.Builder builder
                = Paginate.with(mRecyclerView, this);
        // A new page is requested once scrolling comes within 2 items of the end of the list.
        builder.setLoadingTriggerThreshold(2);
        builder.addLoadingListItem(true);
        builder.setLoadingListItemCreator(new LoadingFooterFactory());
        paginator = builder.build();
    }

    private int getCategoryCount(MailCategory category) {
        List<UserMail> list = mailsByCategory.get(category);
        if (null != list && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    private void updateGlobalMailCount() {
        // Overwrites the app-wide mail count with the cache total. For example, 3 + 2 + 0 gives 5.
        int totalCount = getCategoryCount(MailCategory.SYSTEM) + getCategoryCount(MailCategory.SOCIAL) + getCategoryCount(MailCategory.FORUM);
        UserStatus userStatus = DMGroupApp.getUserStatus();
        userStatus.setMailCount(totalCount);
    }

    private void updateToolbarDescription() {
        // The mark-all icon's description says whether there is anything left to mark.
        String desc = (getUnreadMailCount() > 0) ? "标记成全部已读" : "还没有未读消息";
        commonToolbarIcon2.setContentDescription(desc);
    }

    private void refreshUnreadHints() {
        refreshCategoryBadge(MailCategory.SYSTEM);
        refreshCategoryBadge(MailCategory.SOCIAL);
        refreshCategoryBadge(MailCategory.FORUM);
        updateGlobalMailCount();
    }

    private void startVoiceSearch() {
        DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
            @Override
            public void onResult(String encrpyedString) {
                String keyword = encrpyedString.trim();
                mTextSearch.setText(keyword);
                mTextSearch.setSelection(keyword.length());
                // The trimmed voice result becomes the keyword for the current tab and triggers a
                // new search. The cursor is placed after the last character.
                keywordByCategory.put(currentCategory, keyword);
                loadCategoryMails(currentCategory);
            }

            @Override
            public void onError(String errorString) {
                ToastUtils.showError(errorString);
            }
        });
    }

    public void backPressed(View view) {
        onBackPressed();
    }

    public void markAllReaded() {
        // The confirm dialog is shown only while unread mails are cached. The left button ("确定")
        // marks everything read through markAllMailsRead.
        if (getUnreadMailCount() > 0) {
            try {
                DMAlertDialog dialogView = new DMAlertDialog(this) {
                    @Override
                    public void onLeftButtonClick() {
                        onBackPressed();
                        markAllMailsRead();
                    }

                    @Override
                    public void onRightButtonClick() {
                        onBackPressed();
                    }
                };
                dialogView.setContentHtml("确定要标记成全部已读？");
                dialogView.setDialogTitle("温馨提示");
                dialogView.setLeftButtonText("确定");
                dialogView.setRightButtonText("取消");
                dialogView.setLeftButtonColor(R.color.color_font_black);
                dialogView.setRightButtonColor(R.color.color_border_red);
                dialogView.show();
            } catch (Exception ex) {
                DebugLog.errorWithThrowable(ex.toString(), ex);
            }

        } else {
            ToastUtils.showWarning("当前没有未读消息哦");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tabSystemMailLayout:
                selectCategory(MailCategory.SYSTEM);
                break;
            case R.id.tabDmqMailLayout:
                selectCategory(MailCategory.SOCIAL);
                break;
            case R.id.tabForumMailLayout:
                selectCategory(MailCategory.FORUM);
                break;
            case R.id.voiceSearchImageView:
                startVoiceSearch();
                break;
            case R.id.mSearchView:
                // The search button reloads only when the trimmed keyword differs from the one
                // last used in this tab. Repeating an empty keyword shows a warning, and repeating
                // a non-empty keyword does nothing.
                String keyword = mTextSearch.getText().toString().trim();
                if (!TextUtils.equals(keyword, keywordByCategory.get(currentCategory))) {
                    keywordByCategory.put(currentCategory, keyword);
                    loadCategoryMails(currentCategory);
                } else if (TextUtils.isEmpty(keyword)) {
                    ToastUtils.showWarning("您还没有输入任何内容！");
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initSwipeLayout() {

        // Order matters here. Views must be bound before use, compositeSubscription must exist
        // before any load is started, and the keyword and mail maps must be filled before
        // selectCategory reads them and loadMails fills them. setupRecyclerView must also run
        // before selectCategory, because selectCategory calls mailAdapter.clearMails().
        super.initSwipeLayout();

        ButterKnife.bind(this);

        swiperefreshlayout.setEnabled(true);
        // Push-to-load-more is switched off because paging comes from the Paginate setup instead.
        swiperefreshlayout.setOnPushLoadMoreListener(null);
        mTextSearch.clearFocus();
        normalTabColor = getResources().getColor(R.color.color_dmq);
        selectedTabColor = getResources().getColor(R.color.color_main);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText("站内信");
        commonToolbarIcon.setImageResource(R.drawable.back);
        commonToolbarIcon.setContentDescription("返回");

        commonToolbarIcon2.setImageResource(R.drawable.toolbar_all_readed_icon);
        commonToolbarIcon2.setContentDescription("还没有未读消息");
        compositeSubscription = new CompositeSubscription();
        keywordByCategory.put(MailCategory.SYSTEM, "");
        keywordByCategory.put(MailCategory.SOCIAL, "");
        keywordByCategory.put(MailCategory.FORUM, "");
        mTextSearch.setText("");
        mailsByCategory.put(MailCategory.SYSTEM, new ArrayList<UserMail>());
        mailsByCategory.put(MailCategory.SOCIAL, new ArrayList<UserMail>());
        mailsByCategory.put(MailCategory.FORUM, new ArrayList<UserMail>());
        emptyAdapter = new EmptyStateAdapter();
        setupRecyclerView();
        // SOCIAL is the initial tab. currentCategory is still null here, so the switch always
        // runs.
        selectCategory(MailCategory.SOCIAL);
        mTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action always reloads, even when the keyword has not
                // changed, and then hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mTextSearch.getText().toString().trim();
                    keywordByCategory.put(currentCategory, keyword);
                    loadCategoryMails(currentCategory);
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mTextSearch.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        loadMails();
    }

    /**
     * Does nothing when the tab is already selected. Otherwise it restores that tab's saved
     * keyword, recolours the tabs, resets pagination to null and empties the adapter, so the next
     * f() call runs a fresh first-page search for the new category.
     */
    private void selectCategory(MailCategory category) {
        if (null == currentCategory || currentCategory != category) {
            currentCategory = category;
            updateToolbarDescription();
            String keyword = keywordByCategory.get(currentCategory);
            mTextSearch.setText(keyword);
            if (!TextUtils.isEmpty(keyword)) {
                mTextSearch.setSelection(keyword.length());
            }
            tabSystemImageview.setVisibility(View.GONE);
            tabSystemTextview.setTextColor(normalTabColor);
            tabDmqImageView.setVisibility(View.GONE);
            tabDmqTextview.setTextColor(normalTabColor);
            tabForumImageView.setVisibility(View.GONE);
            tabForumTextView.setTextColor(normalTabColor);
            switch (currentCategory) {
                case SYSTEM:
                    tabSystemImageview.setVisibility(View.VISIBLE);
                    tabSystemTextview.setTextColor(selectedTabColor);
                    break;
                case SOCIAL:
                    tabDmqImageView.setVisibility(View.VISIBLE);
                    tabDmqTextview.setTextColor(selectedTabColor);
                    break;
                case FORUM:
                    tabForumImageView.setVisibility(View.VISIBLE);
                    tabForumTextView.setTextColor(selectedTabColor);
                    break;
                default:
                    break;
            }
            if (null != searchSubscription && !searchSubscription.isUnsubscribed()) {
                searchSubscription.unsubscribe();
            }
            loading = false;
            pagination = null;
            mailAdapter.clearMails();
        }
    }

    private void refreshCategoryBadge(MailCategory category) {
        int mailCount = getCategoryCount(category);
        switch (category) {
            case SYSTEM:
                mSystemUnreadHint.setBadgeCount(mailCount);
                mSystemUnreadHint.setContentDescription(mailCount + "个未读消息");
                break;
            case SOCIAL:
                mSocialUnreadHint.setBadgeCount(mailCount);
                mSocialUnreadHint.setContentDescription(mailCount + "个未读消息");
                break;
            case FORUM:
                mForumUnreadHint.setBadgeCount(mailCount);
                mForumUnreadHint.setContentDescription(mailCount + "个未读消息");
                break;
            default:
                break;
        }
        // Only the visible tab's count affects whether the toolbar offers mark-all-read.
        if (category == currentCategory) {
            updateToolbarDescription();
        }
    }

    @Override
    public void onLoadMore() {
        // Skips the call while a request is in flight. Otherwise it loads the first page when
        // pagination is null, or the next page when it is not.
        if (null != currentCategory && !loading) {
            if (null == pagination) {
                loadCategoryMails(currentCategory);
            } else {
                loadMoreMails(currentCategory);
            }
        }
    }

    @Override
    public boolean isLoading() {
        // Reports a request in flight so the paginator does not ask for more pages meanwhile.
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        // True only after a page has arrived whose pagination reports no next page. While
        // pagination is null the list never counts as finished.
        return null != pagination && !pagination.isHasNext();
    }

    /**
     * A null or empty list swaps in the one-row empty-state adapter. A non-empty list restores
     * mailAdapter and replaces its rows with the given items.
     */
    private void showMailList(List<UserMail> mails) {
        if (null != mails && !mails.isEmpty()) {
            mRecyclerView.setAdapter(mailAdapter);
            mailAdapter.setMails(mails);
        } else {
            mRecyclerView.setAdapter(emptyAdapter);
        }
    }

    private void loadMoreMails(final MailCategory category) {
        // loading stays true until onCompleted or onError, which blocks repeat calls from f(). On
        // error pagination is left as it was, so the same page can be requested again.
        loading = true;
        Subscription mailsSubscription = UserRepository.getInstance()
                .loadMoreMails(category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PagedList<UserMail>>() {
                    @Override
                    public void onNext(PagedList<UserMail> userMailPagedList) {
                        pagination = userMailPagedList.getPagination();
                        showMailList(userMailPagedList.getItems());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showSuccessImmediate(ExceptionEngine.getErrorMsg(throwable));
                        loading = false;
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }
                });
        compositeSubscription.add(mailsSubscription);
    }

    private void loadCategoryMails(final MailCategory category) {
        // Always searches with the keyword stored for this category, not the text currently in the
        // search box.
        final String keyword = keywordByCategory.get(category);
        // Set before subscribing, so g() reports a load in progress and f() will not start a
        // second request. It is cleared again in onCompleted or onError.
        loading = true;
        Subscription mailsSubscription = UserRepository.getInstance()
                .searchMails(category, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PagedList<UserMail>>() {
                    @Override
                    public void onNext(PagedList<UserMail> userMailPagedList) {
                        pagination = userMailPagedList.getPagination();
                        showMailList(userMailPagedList.getItems());
                        refreshing = true;
                        stopRefresh();
                        firstLoad = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loading = false;
                        pagination = new Pagination();
                        String msg;
                        if (throwable instanceof DmException) {
                            DmException dmException = (DmException) throwable;
                            int errCode = dmException.getErrCode();
                            DebugLog.debug("onError:  errCode = "
                                    + errCode);
                            // Code 700 shows the empty view. The "no results" warning is skipped
                            // on the very first load, so opening a category with nothing in it
                            // stays silent.
                            if (errCode == 700) {
                                showMailList(null);
                                if (!firstLoad) {
                                    ToastUtils.showWarning("没有搜索到结果");
                                }
                                firstLoad = false;
                                return;
                            }
                            msg = dmException.getErrMsg();
                        } else {
                            msg = throwable.getMessage();
                        }
                        ToastUtils.showSuccessImmediate(msg);
                        showMailList(null);
                        firstLoad = false;
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }
                });
        searchSubscription = mailsSubscription;
        compositeSubscription.add(mailsSubscription);
    }

    /**
     * Ignores mails already present (by equals) and mails whose category has no list. Returns true
     * only when the mail was added.
     */
    private boolean addMailToCache(UserMail mail) {
        List<UserMail> mails = mailsByCategory.get(mail.getCategory());
        if (null != mails) {
            return !mails.contains(mail) && mails.add(mail);
        }
        return false;
    }

    /**
     * Matches by id, not by equals, and removes only the first match. Returns false for an empty
     * or missing list.
     */
    private boolean removeMailFromCache(MailCategory category, UserMail mail) {
        List<UserMail> mails = mailsByCategory.get(category);
        if (null != mails && !mails.isEmpty()) {
            Iterator<UserMail> iterator = mails.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getId() == mail.getId()) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Pull-to-refresh searches again only after the first page has loaded.
        if (null != pagination) {
            loadCategoryMails(currentCategory);
        }
    }

    public interface OnMailClickListener {

        void onMailClick(UserMail mail);

    }

    public class EmptyStateAdapter extends RecyclerView.Adapter<EmptyStateAdapter.EmptyStateViewHolder> {

        @Override
        public EmptyStateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.empty_state_layout, parent, false);
            ToastUtils.makeNotFocusable(view);
            return new EmptyStateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EmptyStateViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Always exactly one row: the empty-state view.
            return 1;
        }

        public class EmptyStateViewHolder extends RecyclerView.ViewHolder {

            public EmptyStateViewHolder(View itemView) {
                super(itemView);
                ImageView emptyImageView = (ImageView) itemView.findViewById(R.id.empty_image);
            }

        }

    }

    static class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailViewHolder> {

        final OnMailClickListener listener;
        final List<UserMail> mails;

        MailAdapter(OnMailClickListener listener) {
            mails = new ArrayList<>();
            this.listener = listener;
        }

        public void clearMails() {
            mails.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return mails.size();
        }

        @Override
        public MailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mails_item_layout, parent, false);
            return new MailViewHolder(view);
        }

        public void setMails(List<UserMail> mails) {
            this.mails.clear();
            this.mails.addAll(mails);
            notifyDataSetChanged();
        }

        /**
         * Every row whose id matches is marked read and lowers the app-wide mail count by one,
         * never below 0. The list is redrawn only when something changed.
         */
        public void markMailRead(UserMail mail) {
            boolean readed = false;
            for (UserMail m : mails) {
                if (m.getId() == mail.getId()) {
                    m.setReaded(true);
                    readed = true;
                    int mailCount = DMGroupApp.getUserStatus().getMailCount();
                    if (mailCount > 0) {
                        UserStatus userStatus = DMGroupApp.getUserStatus();
                        userStatus.setMailCount(mailCount - 1);
                    }
                }
            }
            if (readed) {
                notifyDataSetChanged();
            }
        }

        @Override
        public void onBindViewHolder(MailViewHolder viewHolder, int position) {
            final UserMail mail = mails.get(position);
            if (null != mail) {
                String title = mail.getTitle();
                String date = GroupUtils.formatDateTime(mail.getCdate());
                viewHolder.titleView.setText(title);
                viewHolder.dateView.setText(date);
                // Holders are recycled, so the listener is set again on each bind to capture this
                // position's mail.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != listener) {
                            listener.onMailClick(mail);
                        }
                    }
                });
                // Unread rows show the badge and prefix "未读，" to the spoken title, so screen
                // readers announce the state.
                if (mail.isReaded()) {
                    viewHolder.badgeView.setVisibility(View.GONE);
                    viewHolder.titleView.setContentDescription(title);
                } else {
                    viewHolder.badgeView.setVisibility(View.VISIBLE);
                    viewHolder.titleView.setContentDescription("未读，" + title);
                }
            }
        }

        static class MailViewHolder extends RecyclerView.ViewHolder {

            final TextView titleView;
            final TextView dateView;
            final MaterialBadgeTextView badgeView;

            public MailViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.systemTextview);
                dateView = (TextView) itemView.findViewById(R.id.date);
                badgeView = (MaterialBadgeTextView) itemView.findViewById(R.id.mail_unread);
                badgeView.init();
            }
        }

    }

    static class LoadingFooterFactory implements LoadingListItemCreator {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_loading_footer_layout, parent, false);
            return new LoadingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int layoutResId) {
            // The onCreateViewHolder above always returns a LoadingViewHolder, and this cast
            // relies on that.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.loadingText.setText("加载中...");
        }

    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        TextView loadingText;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            loadingText = (TextView) itemView.findViewById(R.id.loading_text);
        }

    }

}
