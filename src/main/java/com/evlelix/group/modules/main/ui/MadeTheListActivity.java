/*
 * Shows a ranking of users in a ListView, with three radio buttons that choose which ranking is
 * fetched and how each row's count is labelled. initView binds the views and starts the first
 * fetch. Each button click clears the shared list, shows the loading layout, sets type and fetches
 * again. getBangList passes a Subscriber and type to HttpMethods.rankinglist; a non-empty result
 * is turned into JSON, posted to mHandle and parsed back into bangList, the same list the adapter
 * renders. Errors, empty results and non-200 codes switch to the empty layout with a back link.
 */
package com.evlelix.group.modules.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MadeTheListActivity extends SimpleActivity {
    @BindView(R.id.mall_toolbar_icon)
    ImageView mallToolbarIcon;
    @BindView(R.id.contribution_bang_button)
    RadioButton contributionBangButton;
    @BindView(R.id.popularity_bang_button)
    RadioButton popularityBangButton;
    @BindView(R.id.income_bang_button)
    RadioButton incomeBangButton;
    @BindView(R.id.radiogroup_toolbar)
    RadioGroup radiogroupToolbar;
    @BindView(R.id.bang_toolbar)
    Toolbar bangToolbar;
    @BindView(R.id.bang_listview)
    ListView bangListview;
    @BindView(R.id.layout_loading)
    View layoutLoading;
    @BindView(R.id.layout_empty)
    View layoutEmpty;
    @BindView(R.id.common_text_warnning)
    TextView commonTextWarnning;
    @BindView(R.id.common_text_tologin)
    TextView commonTextTologin;


    private BangRankingAdapter adapter;

    /**
     * The adapter holds this same instance, and mHandle and clearAdapter change it in place before
     * notifying; reassigning the field would leave the adapter showing the old list.
     */
    private List<User> bangList = new ArrayList<>();
    /**
     * Ranking kind sent with each request and read by getView to choose the row's count; the shown
     * code only sets it to 1, 2 or 3, matching the three rank constants below.
     */
    private int type = 1;

    /**
     * Subscriber of the latest request, kept so a newer request or onDestroy can unsubscribe it
     * before its result arrives.
     */
    private Subscriber rankingSubscriber;

    private final int CONTRIBUTION_RANK = 1;
    private final int POPULARITY_RANK = 2;
    private final int INCOME_RANK = 3;

    @Override
    protected int getContentView() {
        return R.layout.activity_made_the_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding has to happen before dialogLoadingShow and setAdapter touch the bound views.
        ButterKnife.bind(this);
        setTitle("榜上有名");

        dialogLoadingShow();
        // 1 is CONTRIBUTION_RANK, so the first screen shows the contribution ranking.
        type = 1;
        adapter = new BangRankingAdapter(this, bangList);
        bangListview.setAdapter(adapter);
        getBangList();
    }

    private void getBangList() {
        // Dropping the previous subscriber and any queued list message stops a slow earlier
        // request from overwriting the ranking that was just selected.
        if (rankingSubscriber != null) {
            rankingSubscriber.unsubscribe();
        }
        mHandle.removeMessages(0);
        Subscriber subscriber = new Subscriber<QueryResponse<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(MadeTheListActivity.this, "网络故障，请检查是否联网！");
                onErrorView();
            }

            @Override
            public void onNext(final QueryResponse<User> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));
                // Both layouts are hidden on every response; the branches below decide whether the
                // list or the empty layout is shown.
                layoutLoading.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                // Only code 200 counts as success; any other code shows the response's result text
                // as an error toast.
                if (queryResponse.getCode() == 200) {
                    List<User> list = queryResponse.getItems();
                    // A null or empty item list goes to the empty layout; the adapter's list is
                    // then already empty, because it starts empty and clearAdapter runs before
                    // each later fetch.
                    if (list != null && list.size() > 0) {
                        bangListview.setVisibility(View.VISIBLE);

                        // The list is handed to the handler as JSON and parsed back there
                        Bundle bundle = new Bundle();
                        bundle.putString("bang_list", JSON.toJSONString(list));

                        Message message = new Message();
                        // 0 is the only message kind used, and getBangList removes pending 0
                        // messages before each new request.
                        message.what = 0;
                        message.setData(bundle);
                        mHandle.sendMessage(message);
                    } else {
                        ToastUtils.info(MadeTheListActivity.this, "没有搜索到结果");
                        onErrorView();
                    }
                } else {
                    onErrorView();
                    ToastUtils.error(MadeTheListActivity.this, queryResponse.getResult());
                }
            }
        };

        // Stored before the call so a later getBangList or onDestroy can cancel this request.
        rankingSubscriber = subscriber;
        HttpMethods.getInstance().rankinglist(subscriber, type);
    }

    private void dialogLoadingShow() {
        layoutLoading.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        bangListview.setVisibility(View.GONE);
    }

    /**
     * Shows the empty layout with a warning text and a back link; each call sets a new listener,
     * which replaces the previous one.
     */
    private void onErrorView() {
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        bangListview.setVisibility(View.GONE);

        commonTextWarnning.setText("这里是一片荒土，啥都没有……");
        commonTextTologin.setText("返回");
        commonTextTologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MadeTheListActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Each ranking button clears the rows and shows the loading layout before fetching with the
     * new type; the toolbar icon leaves the screen.
     */
    @OnClick({R.id.mall_toolbar_icon, R.id.contribution_bang_button, R.id.popularity_bang_button,
            R.id.income_bang_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contribution_bang_button:
                clearAdapter();
                type = CONTRIBUTION_RANK;
                getBangList();
                break;
            case R.id.popularity_bang_button:
                clearAdapter();
                type = POPULARITY_RANK;
                getBangList();
                break;
            case R.id.income_bang_button:
                clearAdapter();
                type = INCOME_RANK;
                getBangList();
                break;
            case R.id.mall_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    /**
     * Clears the shared list in place and notifies the adapter so the old ranking disappears while
     * the new one loads; the loading layout is shown even when no adapter is set yet.
     */
    private void clearAdapter() {
        if (adapter != null) {
            bangList.clear();
            adapter.notifyDataSetChanged();
        }
        dialogLoadingShow();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the request and removing every queued message keeps handleMessage from
        // touching the adapter after the activity is destroyed.
        if (rankingSubscriber != null) {
            rankingSubscriber.unsubscribe();
        }
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Renders each user in bangList as a row with rank, gender icon, nickname and the count
     * selected by the activity's type, and gives the row a spoken description.
     */
    public class BangRankingAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context ctx;
        private List<User> list;

        public BangRankingAdapter(Context context, List<User> users) {
            ctx = context;
            list = users;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as no rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            User user = list.get(position);
            BangRankingAdapter.ViewHolder viewHolder;
            // Each row is inflated once and its child views are cached in a ViewHolder tag, so
            // recycled rows skip the lookups.
            if (convertView == null) {
                viewHolder = new BangRankingAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.item_bang, parent, false);
                viewHolder.themeView = (TextView) convertView.findViewById(R.id.bang_thme);
                viewHolder.rankingTextview = (TextView) convertView.findViewById(R.id.ranking_tv);
                viewHolder.Count = (TextView) convertView.findViewById(R.id.bang_count_tv);
                viewHolder.photoView = (ImageView) convertView.findViewById(R.id.phone_iv);
                viewHolder.bangLayout = convertView.findViewById(R.id.bang_rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BangRankingAdapter.ViewHolder) convertView.getTag();
            }

            String Contents;
            // Spoken description of the row for accessibility
            StringBuilder builder = new StringBuilder();

            // Rank is position plus one, so position 0 shows 1; positions 0 to 2, the top three,
            // get the buttonFrame colour and all later rows get grey.
            viewHolder.rankingTextview.setText(String.valueOf(position + 1));
            // The builder is still empty here, so no leading comma is added. For position 4,
            // nickname A, CONTRIBUTION_RANK and 12 posts, the description becomes 第5名,A,12次分享.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("第" + (position + 1) + "名");
            if (position <= 2) {
                viewHolder.rankingTextview.setTextColor(getResources().getColor(R.color.buttonFrame));
            } else {
                viewHolder.rankingTextview.setTextColor(getResources().getColor(R.color.grey));
            }

            viewHolder.photoView.setBackgroundResource(ToolUtil.getIconByGender(user.getGender()));
            viewHolder.themeView.setText(user.getNickname());
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(user.getNickname());

            switch (type) {
                case CONTRIBUTION_RANK:
                    // The visible count goes through ToolUtil.getFormatValue, while the spoken
                    // description uses the raw number.
                    Contents = ToolUtil.getFormatValue(user.getPostTopicCount()) + "次分享";
                    viewHolder.Count.setText(Contents);
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(user.getPostTopicCount() + "次分享");
                    break;

                case POPULARITY_RANK:
                    Contents = ToolUtil.getFormatValue(user.getVisitCount()) + "次被阅读";
                    viewHolder.Count.setText(Contents);
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(user.getVisitCount() + "次被阅读");
                    break;

                case INCOME_RANK:
                    Contents = ToolUtil.getFormatValue(user.getRewardCount()) + "次被打赏";
                    viewHolder.Count.setText(Contents);
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(user.getRewardCount() + "次被打赏");
                    break;
            }
            viewHolder.bangLayout.setContentDescription(builder.toString());
            return convertView;
        }

        class ViewHolder {
            public TextView rankingTextview;
            public TextView themeView;
            public TextView Count;
            public View bangLayout;
            public ImageView photoView;
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that created the activity. It
     * replaces bangList with the users parsed from the bang_list JSON and refreshes the list.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing before addAll makes each message replace the rows rather than append to
            // them.
            bangList.clear();
            bangList.addAll(JSONObject.parseArray(msg.getData().getString("bang_list"), User.class));
            adapter.notifyDataSetChanged();
        }
    };
}
