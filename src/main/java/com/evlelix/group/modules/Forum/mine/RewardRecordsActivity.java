/*
 * Shows a paged list of the current user's reward records, received or given, chosen by the "type"
 * extra that start() puts on the intent. initSwipeLayout binds the views, reads that extra, sets
 * the titles, hides unused views and sends the first request. requestPage makes the same choice
 * for later requests. Each request builds a fresh Subscriber whose onNext passes the items to
 * onDataLoaded and then posts message 0 to the handler, which refreshes topicLogs through
 * fillFromCache and creates or notifies the adapter. recordType and topicLogs are shared by the
 * loaders, the handler and the adapter.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.TopicLog;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists reward records. recordType 1 shows rewards received, loaded through queryRewardsReceived.
 * Any other value shows rewards given, loaded through queryRewardsGiven. The titles follow the
 * same split.
 */
public class RewardRecordsActivity extends PagedListActivity {
    /**
     * The adapter keeps this same list reference, so reassigning the field after the adapter
     * exists would leave the adapter showing the old list.
     */
    private List<TopicLog> topicLogs = new ArrayList<>();
    /**
     * Read from the intent in initSwipeLayout before the first load; the adapter writes row text
     * only for 1 and 2.
     */
    private int recordType = 1;
    /**
     * Replaced on every request by createQueryObserver and passed straight to the HttpMethods
     * call.
     */
    private Subscriber<QueryResponse<TopicLog>> queryObserver;

    /**
     * Bound to the looper of the thread that constructs the activity, so handleMessage runs on
     * that thread; onNext posts message 0 here only after onDataLoaded has taken the new page.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                fillFromCache(topicLogs);
                // The adapter is created on the first successful page and kept afterwards, so
                // later pages only notify it.
                if (rewardAdapter == null) {
                    rewardAdapter = new RewardAdapter(RewardRecordsActivity.this,
                            topicLogs);
                    friendListview.setAdapter(rewardAdapter);
                } else {
                    rewardAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    private RewardAdapter rewardAdapter;

    /**
     * Uses the stored token and the inherited page counter; the observer is tagged 1 so its onNext
     * accepts results only while recordType is 1.
     */
    private void loadReceivedRewards() {
        String token = GroupUtils.getStoredToken();
        createQueryObserver(1);
        HttpMethods.getInstance().queryRewardsReceived(queryObserver, token, page);
    }

    /**
     * Same as loadReceivedRewards but tagged 2, so results are accepted only while recordType is
     * 2.
     */
    private void loadGivenRewards() {
        String token = GroupUtils.getStoredToken();
        createQueryObserver(2);
        HttpMethods.getInstance().queryRewardsGiven(queryObserver, token, page);
    }

    /**
     * Overwrites queryObserver with a new instance; type is captured final so onNext can compare
     * it with recordType when the response arrives.
     */
    private void createQueryObserver(final int type) {
        queryObserver = new Subscriber<QueryResponse<TopicLog>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure gets the same network message and the empty page, whatever the
                // cause.
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<TopicLog> response) {
                // Ignore responses that belong to a different record type
                if (recordType != type) {
                    return;
                }
                // Only code 200 counts as success. onDataLoaded runs before the handler message is
                // posted, so fillFromCache in the handler sees this page.
                if (response.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<TopicLog> messages = response.getItems();
                    onDataLoaded(messages, response);
                    handler.sendEmptyMessage(0);
                } else {
                    // Any other code shows the empty page and toasts the server's result text.
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }
        };
    }

    @Override
    protected void requestPage() {
        super.requestPage();
        if (recordType == 1) {
            loadReceivedRewards();
        } else {
            loadGivenRewards();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back icon is handled; the view binding routes its clicks here.
        if (view.getId() == R.id.common_toolbar_icon) {
            onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common2;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        ButterKnife.bind(this);
        // Defaults to 1 when the extra is absent, so an intent without it opens received rewards.
        recordType = getIntent().getIntExtra("type", 1);
        commonToolbarTitle.setText(recordType == 1 ? "我收到的打赏"
                : "我给出的打赏");
        this.setTitle(recordType == 1 ? "我收到的打赏"
                : "我给出的打赏");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
        dialogLoading.setVisibility(View.VISIBLE);
        // Hands the list view to the base class through its listView field.
        listView = friendListview;
        searchEdittextLayout.setVisibility(View.GONE);
        layoutRecordCollection.setVisibility(View.GONE);
        if (recordType == 1) {
            loadReceivedRewards();
        } else {
            loadGivenRewards();
        }
    }

    /**
     * Filled by ButterKnife.bind in initSwipeLayout through RewardRecordsActivity_ViewBinding;
     * null before that call.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    EditText postingEdittext;
    ImageView postingEdittextImageview1;
    ImageView postingEdittextImageview2;
    TextView forumPostingCount;
    LinearLayout searchEdittextLayout;
    LinearLayout layoutRecordCollection;
    ListView friendListview;
    SuperSwipeRefreshLayout swiperefreshlayout;
    RelativeLayout dialogLoading;
    /**
     * Adapter over the shared topicLogs list; it reads the outer recordType to choose the wording
     * of each row.
     */
    private class RewardAdapter extends BaseAdapter {

        private Context context;
        private List<TopicLog> items;
        private LayoutInflater inflater;

        RewardAdapter(Context c, List<TopicLog> items) {
            context = c;
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            // Reaching the last row of a full page asks the activity for more
            if (items.size() >= 20) {
                // Only lists of 20 or more items react, and only when the last row is drawn. The
                // context is cast, so it must be a PagedListActivity.
                if (position == (items.size() - 1)) {
                    ((PagedListActivity) context).disablePushLoadMore();
                }
            }
            TopicLog topicLog = items.get(pos);

            RewardItemHolder holder;
            View view = convertView;

            // A new row is inflated once and its three TextViews are cached in a holder on the
            // view tag; recycled views reuse that holder.
            if (convertView == null) {
                holder = new RewardItemHolder();
                view = inflater.inflate(R.layout.list_item_reward, parent, false);

                holder.titleView = (TextView) view.findViewById(R.id.reward_item_title);
                holder.subtitleView = (TextView) view.findViewById(R.id.reward_item_source);
                holder.timeView = (TextView) view.findViewById(R.id.reward_item_time);
                view.setTag(holder);
            } else {
                holder = (RewardItemHolder) view.getTag();
            }
            // Received rows name the giver from the log itself. A topic with a null title is shown
            // as a reply with its abstract, otherwise as a post with its title in book brackets.
            if (recordType == 1) {
                holder.titleView.setText("收到: " + topicLog.getNickname() + " 的打赏 " + topicLog.getValue() + "积分");
                if (topicLog.getTopic().getTitle() == null) {
                    holder.subtitleView.setText("来源：" + "回复：" + topicLog.getTopic().getAbstr());
                } else {
                    holder.subtitleView.setText("来源：" + "帖子《" + topicLog.getTopic().getTitle() + "》");
                }

                holder.timeView.setText(GroupUtils.formatDateTime(topicLog.getCdate()));
            } else if (recordType == 2) {
                // Given rows name the topic's poster rather than the log's nickname, with the same
                // split between null title and title.
                holder.titleView.setText("打赏: " + topicLog.getTopic().getPostUser().getNickname() + "  "
                        + topicLog.getValue() + "积分");
                if (topicLog.getTopic().getTitle() == null) {
                    holder.subtitleView.setText("打赏给：" + "回复：" + topicLog.getTopic().getAbstr());
                } else {
                    holder.subtitleView.setText("打赏给：" + "帖子《" + topicLog.getTopic().getTitle() + "》");
                }
                holder.timeView.setText(GroupUtils.formatDateTime(topicLog.getCdate()));
            }
            return view;
        }

        class RewardItemHolder {
            public TextView titleView;
            public TextView subtitleView;
            TextView timeView;
        }
    }

    /**
     * Type 1 opens received rewards; any other value opens given rewards.
     */
    public static void start(Activity activity, int type) {
        activity.startActivity(new Intent(activity, RewardRecordsActivity.class).putExtra("type", type));
    }

}
