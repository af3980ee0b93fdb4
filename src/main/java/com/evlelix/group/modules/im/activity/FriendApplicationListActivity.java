/*
 * Shows a paged list of incoming friend requests. `initSwipeLayout` binds the views and starts the
 * first load. Each page request calls `loadApplicants`, which queries the server with the stored
 * token and the inherited `page`. On a 200 reply it hands the items to `onDataLoaded` and signals
 * `handler`, which copies the cached data into `applicants` and then creates or refreshes the
 * adapter. The adapter shares that same list instance, so deletions, status changes from
 * FriendApplicationActionEvent and reloads all edit it in place and then call
 * `notifyDataSetChanged`. A tap on a row opens the detail screen for an untreated request, and a
 * long press offers deletion.
 */
package com.evlelix.group.modules.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FriendApplicationActionEvent;
import com.evlelix.group.event2.FriendApplicationEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.List;

/**
 * <p style='font-weight:bold'>Description: 好友申请列表</p>
 */

public class FriendApplicationListActivity extends PagedListActivity {
    /**
     * This list instance is also the adapter's backing list (it is passed in when the adapter is
     * built), so it must be changed in place. The `final` modifier keeps it from being swapped for
     * a new list.
     */
    private final List<UserFriendApplicant> applicants = new ArrayList<>();

    private int pendingCount = 0;

    /**
     * These view fields are filled by FriendApplicationListActivity_ViewBinding, which needs them
     * non-private. They stay null until `ButterKnife.bind` runs in `initSwipeLayout`.
     */
    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    ImageView commonToolbarIcon2;

    Toolbar commonToolbar;

    ListView listviewActivityMain;

    SuperSwipeRefreshLayout swiperefreshlayout;

    /**
     * Stays null until the first message reaches `handler`. `onEvent` reads its list without a
     * null check.
     */
    private FriendApplicantAdapter adapter;

    /** 加载当前页的好友申请 */
    private void loadApplicants() {
        // The token is read again on every call, so each page query uses whatever token is stored
        // at that moment.
        final String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryFriendApplicants(new ResponseSubscriber<QueryResponse<UserFriendApplicant>>(this) {

            @Override
            public void onNext(QueryResponse<UserFriendApplicant> response) {
                // A 200 reply loads data, a 700 reply shows the empty search result, and any other
                // code shows the empty page plus the server's `getResult()` text as an error
                // toast.
                if (response.getCode() == 200) {

                    List<UserFriendApplicant> applicantList = response.getItems();
                    onDataLoaded(applicantList, response);
                    // The list update goes through `handler`, so it runs on the handler's looper.
                    // The message number 0 is not checked in `handleMessage`.
                    handler.sendEmptyMessage(0);
                } else if (response.getCode() == 700) {
                    showEmptySearchResult();
                } else {
                    showEmptyPage();
                    ToastUtils.showError(response.getResult());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // After the base error handling, this always shows a fixed network failure toast and
            // switches to the empty page, whatever the kind of exception.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }
        }, token, page, null, null);
    }

    /**
     * The handler binds to the looper of the thread that initializes the activity's fields.
     * `handleMessage` ignores the message's content, so any message triggers the refresh.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            fillFromCache(applicants);
            // The first message creates the adapter around `applicants` and attaches it to the
            // list view. Later messages only notify it, because the adapter already holds the same
            // list.
            if (adapter == null) {
                adapter = new FriendApplicantAdapter(FriendApplicationListActivity.this, applicants);
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void requestPage() {
        super.requestPage();
        loadApplicants();
    }

    /**
     * Any result with RESULT_OK, whatever its `requestCode`, lowers `pendingCount` by one and
     * reloads through `onRefresh`.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            pendingCount--;
            onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This is the no-argument click target wired to the toolbar icon by the binding class. It
     * behaves exactly like the back key.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onInitState() {
        super.onInitState();
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // The bind call must come before the toolbar and list fields are used below. Until it runs
        // they are null.
        ButterKnife.bind(this);
        setTitle("好友申请列表");
        commonToolbarTitle.setText(2131624030);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        // The inherited `listView` field is pointed at the bound list, so that base-class paging
        // logic works on this screen's ListView.
        listView = listviewActivityMain;
        loadApplicants();

        // FriendApplicationActionEvent is passed to `ensureProvider`; `onEvent` below is where
        // instances of that class are handled.
        ensureProvider(FriendApplicationActionEvent.class);
    }

    /**
     * The delete request sends only the applicant's id. The list is changed only in `onSuccess`,
     * so a failed request leaves the rows as they were.
     */
    private void deleteApplicant(final UserFriendApplicant applicant) {
        HttpMethods.getInstance()
                .deleteFriendApplicant(new ResponseSubscriber<ApiResponse>(this) {
                    @Override
                    protected void onSuccess(ApiResponse apiResponse) {
                        applicants.remove(applicant);
                        // The item is removed from both `applicants` and the inherited `dataList`.
                        // This keeps what the adapter shows in step with the paging data.
                        dataList.remove(applicant);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Only untreated requests lower the repository index, and `Math.max` keeps
                        // it from going below zero: an index of 3 becomes 2, while 0 stays 0. The
                        // new value is then broadcast in a FriendApplicationEvent.
                        if (applicant.getStatus() == UserFriendApplicantStatus.UNTREATED) {
                            UserRepository repository = UserRepository.getInstance();
                            int index = Math.max(0, repository.getIndex() - 1);
                            repository.setIndex(index);
                            RxBus.getInstance().postWithKey(
                                    FriendApplicationEvent.class,
                                    new FriendApplicationEvent(index));
                        }
                        // Once the last request is deleted, the list is replaced by the empty
                        // page.
                        if (applicants.isEmpty()) {
                            showEmptyPage();
                        }
                        ToastUtils.showSuccessImmediate("好友申请记录已删除");
                    }
                }, applicant.getId());
    }

    @Override
    public void onEvent(Object eventObject) {
        super.onEvent(eventObject);
        // Every applicant whose id equals the event's `aid` is set to AGREE or REFUSE according to
        // `isAgree()`. The adapter is refreshed only when its list is non-empty.
        if (eventObject instanceof FriendApplicationActionEvent) {
            final FriendApplicationActionEvent event = (FriendApplicationActionEvent) eventObject;
            final int aid = event.getAid();
            final boolean agree = event.isAgree();
            Log.d("debug_tag", "进入好友申请处理的通知" + aid + "，" + agree);
            if (!Fusion.isEmpty(adapter.applicants)) {
                Stream.of(adapter.applicants)
                        .filter(applicant -> applicant.getId() == aid)
                        .forEach(applicant -> applicant.setStatus(agree ?
                                UserFriendApplicantStatus.AGREE :
                                UserFriendApplicantStatus.REFUSE));
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void showDeleteDialog(final UserFriendApplicant applicant) {
        // A null applicant returns without showing a dialog. When the applicant user is null, the
        // dialog names a generic placeholder instead of a nickname.
        if (applicant == null) {
            return;
        }
        String name = applicant.getApplicntUser() == null ?
                "该用户"
                : applicant.getApplicntUser().getNickname();

        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("确定要删除“" + name + "”的好友申请记录吗？删除后不可恢复，但不影响对方以后重新申请。");
        // Only the left button is given an action, and it triggers the server delete. No other
        // path from this dialog deletes anything.
        builder.setLeftButton("删除", () -> deleteApplicant(applicant));
        DMAlertDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * This is a ListView adapter over the activity's shared applicant list. Each row shows
     * nickname, gender, remark, source and date, and the request status.
     */
    private class FriendApplicantAdapter extends BaseAdapter {

        private final List<UserFriendApplicant> applicants;
        private final LayoutInflater inflater;
        private final Context context;

        FriendApplicantAdapter(Context context, List<UserFriendApplicant> applicants) {
            this.context = context;
            // The reference is stored, not copied, so the adapter sees every change the activity
            // makes to `applicants`.
            this.applicants = applicants;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, but `getItem` and `getView` do not guard against
            // null.
            return applicants != null ? applicants.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return applicants.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so it changes when earlier rows are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Once 20 or more rows are loaded and the last row is drawn, push-to-load-more is
            // turned off. The context has to be a PagedListActivity for this cast.
            if (applicants.size() >= 20 && position == applicants.size() - 1) {
                ((PagedListActivity) context).disablePushLoadMore();
            }
            final UserFriendApplicant applicant = applicants.get(position);
            View view = convertView;
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag. Only a newly inflated
            // row pays for the six `findViewById` calls.
            if (view == null) {
                view = inflater.inflate(R.layout.item_friend_application_list, parent, false);
                holder = new ViewHolder();
                holder.nicknameView = view.findViewById(R.id.nickname_view);
                holder.genderIcon = view.findViewById(R.id.gender_icon);
                holder.genderBadge = view.findViewById(R.id.gender_badge);
                holder.remarkText = view.findViewById(R.id.remark_text);
                holder.sourceText = view.findViewById(R.id.source_text);
                holder.statusText = view.findViewById(R.id.status_text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nicknameView.setText(applicant.getApplicntUser().getNickname());
            holder.remarkText.setVisibility(View.VISIBLE);
            // When there is no source object, the row shows a fixed search label. The creation
            // date is formatted by `GroupUtils.formatDateTime` and added after a comma.
            holder.sourceText.setText("来源：" +
                    (applicant.getSource() == null ? "在线搜索" : applicant.getSource().getDescription()) +
                    "，" +
                    GroupUtils.formatDateTime(applicant.getCdate()));

            // A null or empty remark hides the remark line. Otherwise the remark is shown after a
            // verification-message prefix.
            if (TextUtils.isEmpty(applicant.getRemark())) {
                holder.remarkText.setVisibility(View.GONE);
            } else {
                holder.remarkText.setVisibility(View.VISIBLE);
                holder.remarkText.setText("验证消息：" + applicant.getRemark());
            }

            if (applicant.getRemark() == null) {
                holder.remarkText.setVisibility(View.GONE);
            }

            // Both the icon and the badge are derived from the same gender value, one as a
            // resource id and one through a helper that sets the view directly.
            holder.genderIcon.setImageResource(GroupUtils.getGenderIcon(applicant.getApplicntUser().getGender()));
            GroupUtils.setGenderIcon(holder.genderBadge, applicant.getApplicntUser().getGender());
            // AGREE and REFUSE are shown in gray, and every other status is shown as pending in
            // the highlight color.
            if (applicant.getStatus() == UserFriendApplicantStatus.AGREE) {
                holder.statusText.setText("已同意");
                holder.statusText.setContentDescription("好友申请已同意");
                holder.statusText.setTextColor(ContextCompat.getColor(FriendApplicationListActivity.this, R.color.color_mm_gray));
            } else if (applicant.getStatus() == UserFriendApplicantStatus.REFUSE) {
                holder.statusText.setText("已拒绝");
                holder.statusText.setContentDescription("好友申请已拒绝");
                holder.statusText.setTextColor(ContextCompat.getColor(FriendApplicationListActivity.this, R.color.color_mm_gray));
            } else {
                holder.statusText.setText("待处理");
                holder.statusText.setContentDescription("好友申请待处理");
                holder.statusText.setTextColor(ContextCompat.getColor(FriendApplicationListActivity.this, R.color.color_dmyx));
                pendingCount++;
            }
            view.setContentDescription(applicant.getApplicntUser().getNickname() + "的好友申请，点击查看，长按删除");
            // Both listeners are set again on every bind, because a recycled view would otherwise
            // still act on the applicant it showed before.
            view.setOnLongClickListener(view1 -> {
                showDeleteDialog(applicant);
                return true;
            });
            view.setOnClickListener(view12 -> {
                // Only UNTREATED requests open the detail screen. Any other status shows a warning
                // instead.
                if (applicant.getStatus() != UserFriendApplicantStatus.UNTREATED) {
                    ToastUtils.showWarning("该申请已处理，请勿重复处理");
                    return;
                }
                // The source label passed here uses the same fallback text as the row display, so
                // the detail screen receives the same string.
                FriendApplicationActivity.start(
                        context,
                        applicant.getId(),
                        applicant.getSource() == null ? "在线搜索" : applicant.getSource().getDescription());
            });
            return view;
        }

        /**
         * Caches the row's child views so that rebinding a recycled row skips the view lookups.
         */
        class ViewHolder {
            public TextView nicknameView;
            public ImageView genderIcon;
            ImageView genderBadge;
            public TextView sourceText;
            public TextView remarkText;
            TextView statusText;
        }
    }
}
