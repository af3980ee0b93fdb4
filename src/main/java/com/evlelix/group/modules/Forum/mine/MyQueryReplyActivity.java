/*
 * Lists reply topics, either replies to the user (reply_me) or the user's own replies
 * (mine_reply), depending on the "type" extra. Each page is fetched through HttpMethods with a
 * ResponseSubscriber. On success, a positive unread count is copied into the app-wide user status,
 * the items go to onDataLoaded, and a Handler message then updates the unread header, refills the
 * shared topics list from cache, and creates or notifies the adapter. The second toolbar icon,
 * shown only for reply_me, opens a confirm dialog whose accept path calls updateProfile, zeroes
 * the unread count and refreshes. initSwipeLayout must run first: it binds views, reads the type
 * and issues the first load.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.TopicAction;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ThemeTopicListAdapter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的/我的跟帖列表
 */
public class MyQueryReplyActivity extends PagedListActivity {

    /**
     * Assigned by MyQueryReplyActivity_ViewBinding when ButterKnife.bind runs in initSwipeLayout.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    EditText postingEdittext;
    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;
    LinearLayout searchEdittextLayout;
    TextView forumPostingCount;
    TextView forumPostingCountTag;
    LinearLayout layoutRecordCollection;
    ListView friendListview;
    SuperSwipeRefreshLayout swiperefreshlayout;
    RelativeLayout dialogLoading;


    /**
     * Built on the first Handler message and only notified afterwards.
     */
    private ThemeTopicListAdapter topicAdapter;
    private TopicManage topicType;


    /**
     * Backing list shared by the adapter, fillFromCache (which refills it) and handleRemoval in
     * onResume.
     */
    private List<Topic> topics = new ArrayList<>();
    /**
     * Bound to the looper of the thread constructing the activity; onSuccess sends message 0 so
     * the adapter work happens there, after onDataLoaded.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            updateUnreadCount(DMGroupApp.getUserStatus().getUnreadReplyCount());

            fillFromCache(topics);
            if (topicAdapter == null) {
                // The adapter's mode is 1 for reply_me and 2 for any other type.
                topicAdapter = new ThemeTopicListAdapter(MyQueryReplyActivity.this, topics, topicType == TopicManage.reply_me ? 1 : 2);
                friendListview.setAdapter(topicAdapter);
            } else {
                topicAdapter.notifyDataSetChanged();
            }
        }
    };

    private void loadReplies() {
        // The third argument is true only when not loading an additional page.
        ResponseSubscriber<QueryResponse<Topic>> subscriber = new ResponseSubscriber<QueryResponse<Topic>>(this, false, !loadingMore) {

            @Override
            protected void onFailure(QueryResponse<Topic> data) {
                super.onFailure(data);
                // Failure and error both end on the empty page.
                showEmptyPage();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showEmptyPage();
            }

            @Override
            protected void onSuccess(QueryResponse<Topic> data) {
                super.onSuccess(data);
                dialogLoading.setVisibility(View.GONE);
                List<Topic> topicList = data.getItems();
                if (data.getUserStatus() != null) {
                    // Only a positive count is stored, so this method never lowers the stored
                    // value; markAllRepliesRead sets it to 0.
                    if (data.getUserStatus().getUnreadReplyCount() > 0) {
                        DMGroupApp.getUserStatus().setUnreadReplyCount(data.getUserStatus().getUnreadReplyCount());
                    }
                }
                onDataLoaded(topicList, data);
                handler.sendEmptyMessage(0);
            }

            @Override
            protected void onEmpty() {
                super.onEmpty();
                // An empty result still goes through onDataLoaded, with both arguments null.
                onDataLoaded(null, null);
            }
        };
        // Picks the endpoint by type; any other type closes the activity without a request.
        switch (topicType) {
            case reply_me:
                commonToolbarIcon2.setVisibility(View.VISIBLE);
                commonToolbarIcon2.setImageResource(2131492945);
                // The page comes from the PagedListActivity field, which requestPage resets to 1
                // on refresh.
                HttpMethods.getInstance().queryRepliesToMe(subscriber, page);
                break;
            case mine_reply:
                commonToolbarIcon2.setVisibility(View.GONE);
                HttpMethods.getInstance().queryMyReplies(subscriber, page, GroupUtils.getStoredToken());
                break;
            default:
                finish();
        }
    }

    private void markAllRepliesRead() {
        // Sends the enum name "REPLY", then on success clears both the header and the stored count
        // before reloading through onRefresh.
        HttpMethods.getInstance().updateProfile(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse data) {
                updateUnreadCount(0);
                DMGroupApp.getUserStatus().setUnreadReplyCount(0);
                ToastUtils.showSuccessImmediate("全部标记为已读成功");

                onRefresh();
            }
        }, TopicAction.REPLY.name());
    }

    public void updateUnreadCount(int unreadCount) {
        // Any nonzero count shows the header; for example, 3 shows "3" with "个未读回复" and a matching
        // description. Zero hides the header.
        if (unreadCount != 0) {
            commonToolbarIcon2.setContentDescription("当前共"+unreadCount+"个未读，点击标记成全部已读");
            layoutRecordCollection.setVisibility(View.VISIBLE);
            forumPostingCount.setText(String.valueOf(unreadCount));
            forumPostingCountTag.setText("个未读回复");
        } else {
            commonToolbarIcon2.setContentDescription("还没有未读回复");
            layoutRecordCollection.setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestPage() {
        // A refresh restarts at page 1; otherwise the current page value is requested.
        if (refreshing) {
            page = 1;
        }
        loadReplies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;

            case R.id.common_toolbar_icon2:
                // With zero or fewer stored unread replies, only a warning is shown and no dialog
                // opens.
                if (DMGroupApp.getUserStatus().getUnreadReplyCount() <= 0) {
                    ToastUtils.showWarning("您还没有未读回复哦");
                } else {
                    DMAlertDialog dialog = new DMAlertDialog(this) {
                        @Override
                        public void onLeftButtonClick() {
                            // The left button dismisses the dialog, logs the analytics event and
                            // marks all replies read; the right button only dismisses.
                            cancel();
                            //"全部已读"统计
                            MobclickAgent.onEvent(MyQueryReplyActivity.this, "My_Reply_Post_Forme_Sign_Read");
                            markAllRepliesRead();
                        }

                        @Override
                        public void onRightButtonClick() {
                            cancel();
                        }
                    };
                    dialog.showMessage("确定", "取消", "确定要标记成全部已读？");
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs the header from the stored count, which may have changed elsewhere;
        // handleRemoval then receives the adapter, which is null until the first Handler message.
        updateUnreadCount(DMGroupApp.getUserStatus().getUnreadReplyCount());

        handleRemoval(topicAdapter, topics);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myquery_reply;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // Binding must come before the field uses below.
        ButterKnife.bind(this);

        // loadReplies and the Handler both depend on this type being set here.
        topicType = (TopicManage) getIntent().getSerializableExtra("type");
        commonToolbarTitle.setText(topicType.getDescription());
        setTitle(topicType.getDescription());
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        dialogLoading.setVisibility(View.VISIBLE);
        searchEdittextLayout.setVisibility(View.GONE);
        layoutRecordCollection.setVisibility(View.GONE);


        // Hands the bound ListView to the base class's listView field.
        listView = friendListview;
        loadReplies();
    }

    public static void start(Activity activity, TopicManage topicType) {
        activity.startActivity(new Intent(activity, MyQueryReplyActivity.class).putExtra("type", topicType));
    }
}
