/*
 * Shows a ranked list of users in one of three categories (queryType 1, 2 or 3), picked with the
 * toolbar radio buttons. A switch clears the shared users list, hides both the list and the empty
 * layout, sets queryType and sends a request tagged with that type. Replies whose type no longer
 * matches queryType are dropped. A successful reply is serialized into a Message for the handler,
 * which refills the users list that the adapter renders. The adapter also reads queryType while
 * drawing rows, to choose which count each row shows.
 */
package com.evlelix.group.modules.main.ui.activity;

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

import butterknife.ButterKnife;

import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.mm.response.QueryResponse;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MadeTheListActivity extends SimpleActivity {

    ImageView mallToolbarIcon;
    RadioButton contributionBangButton;
    RadioButton popularityBangButton;
    RadioButton incomeBangButton;
    RadioGroup radiogroupToolbar;
    Toolbar bangToolbar;
    ListView bangListview;
    View layoutEmpty;
    TextView commonTextWarnning;
    TextView commonTextTologin;

    private TheListAdapter adapter;
    private List<User> users = new ArrayList<>();

    /**
     * Selects the ranking: 1 from the contribution button, 2 from popularity, 3 from income. It is
     * sent with each request, used to discard stale replies and read by the adapter when it draws
     * rows.
     */
    private int queryType = 1;

    /**
     * Click target for the four views wired in the binding class. For a tab, queryType must be set
     * before loadBangList, because the request captures queryType when it starts.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_toolbar_icon:
                onBackPressed();
                break;
            case R.id.contribution_bang_button:
                resetList();
                queryType = 1;
                loadBangList();
                break;
            case R.id.popularity_bang_button:
                resetList();
                queryType = 2;
                loadBangList();
                break;
            case R.id.income_bang_button:
                resetList();
                queryType = 3;
                loadBangList();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_the_list_made;
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind fills the view fields, so it must run before any of them is touched
        // below.
        super.initViews();
        ButterKnife.bind(this);
        setTitle("榜上有名");
        hideBangList();
        queryType = 1;
        // The adapter gets this same users list object, so clear/addAll on users followed by
        // notifyDataSetChanged is what updates the rows.
        adapter = new TheListAdapter(this, users);
        bangListview.setAdapter(adapter);
        loadBangList();
    }

    /**
     * The adapter null check covers a call made before initViews has created it; the list is
     * hidden again in both cases.
     */
    private void resetList() {
        if (adapter != null) {
            users.clear();
            adapter.notifyDataSetChanged();
        }
        hideBangList();
    }

    private void hideBangList() {
        layoutEmpty.setVisibility(View.GONE);
        bangListview.setVisibility(View.GONE);
    }

    /**
     * requestType freezes the type of this request. Each callback compares it with the live
     * queryType and returns early if the user switched tabs meanwhile; for example, a type 1 reply
     * arriving after a tap on popularity (type 2) is ignored.
     */
    private void loadBangList() {
        final int requestType = queryType;
        HttpMethods.getInstance().queryBangList(
                new ResponseSubscriber<QueryResponse<User>>(this) {
                    @Override
                    protected void onSuccess(QueryResponse<User> queryResponse) {
                        super.onSuccess(queryResponse);
                        if (requestType != queryType) {
                            return;
                        }
                        List<User> items = queryResponse.getItems();
                        bangListview.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        // Items are serialized with JSON.toJSONString under "bang_list". The handler reads
                        // them back with JSON.parseArray under the same key, so both sides must keep that
                        // key.
                        bundle.putString("bang_list", JSON.toJSONString(items));
                        Message message = new Message();
                        message.what = 0;
                        // arg1 carries the request type so the handler can check it again; the tab
                        // may change between posting and handling.
                        message.arg1 = requestType;
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }

                    @Override
                    protected void onEmpty() {
                        super.onEmpty();
                        if (requestType != queryType) {
                            return;
                        }
                        // An empty result and a failed request both end in the same empty view
                        // with a back action.
                        showEmptyState();
                    }

                    @Override
                    protected void onFailure(QueryResponse<User> response) {
                        super.onFailure(response);
                        if (requestType != queryType) {
                            return;
                        }
                        showEmptyState();
                    }
                },
                queryType);
    }

    /**
     * Hides the list, shows the empty layout and turns its second text into a back button.
     */
    private void showEmptyState() {
        layoutEmpty.setVisibility(View.VISIBLE);
        bangListview.setVisibility(View.GONE);
        commonTextWarnning.setText("这里是一片荒土，啥都没有……");
        commonTextTologin.setText("返回");
        commonTextTologin.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
    }

    // Replaces the list contents with the users serialized into the message
    private Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Same staleness check as in the callbacks, repeated because the message sits
                    // in the queue before it is handled.
                    if (msg.arg1 != queryType) {
                        return;
                    }
                    users.clear();
                    users.addAll(JSON.parseArray(msg.getData().getString("bang_list"), User.class));
                    adapter.notifyDataSetChanged();
                }
            };

    /**
     * Adapter over the list shared with the activity; a null list counts as zero rows.
     */
    private class TheListAdapter extends BaseAdapter {

        private List<User> users;
        private LayoutInflater inflater;

        TheListAdapter(Context context, List<User> list) {
            users = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return users != null ? users.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return users.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the ViewHolder stored in the tag of a recycled row, fills rank, gender icon, name
         * and score, and builds a content description. For the first user, with 12 shares in type
         * 1, that description is rank text, then nickname, then "12" plus the share suffix, joined
         * by commas.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            User user = users.get(i);
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.view_ranking_listview_item, viewGroup, false);
                holder.nameView = (TextView) view.findViewById(R.id.name_textview);
                holder.rankView = (TextView) view.findViewById(R.id.ranking_textview);
                holder.scoreView = (TextView) view.findViewById(R.id.infos_textview);
                holder.genderView = (ImageView) view.findViewById(R.id.icon_radiogroup);
                holder.itemView = view.findViewById(R.id.list_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            StringBuilder accessibility = new StringBuilder();
            holder.rankView.setText(String.valueOf(i + 1));
            if (accessibility.length() > 0) {
                accessibility.append(",");
            }
            accessibility.append("第").append(i + 1).append("名");
            // Positions 0 to 2 (ranks 1 to 3) get the ranking_yellow color; every later rank gets
            // title_selected_color. A recycled row is always recolored.
            if (i <= 2) {
                holder.rankView.setTextColor(getResources().getColor(R.color.ranking_yellow));
            } else {
                holder.rankView.setTextColor(getResources().getColor(R.color.title_selected_color));
            }
            holder.genderView.setBackgroundResource(GroupUtils.getGenderIcon(user.getGender()));
            holder.nameView.setText(user.getNickname());
            if (accessibility.length() > 0) {
                accessibility.append(",");
            }
            accessibility.append(user.getNickname());
            String text = "";
            // The shown text goes through GroupUtils.formatCount, but the content description uses
            // the raw count.
            switch (queryType) {
                case 1: {
                    text = GroupUtils.formatCount((long) user.getPostTopicCount()) + "次分享";
                    holder.scoreView.setText(text);
                    if (accessibility.length() > 0) {
                        accessibility.append(",");
                    }
                    accessibility.append(user.getPostTopicCount()).append("次分享");
                }
                break;
                case 2: {
                    text = GroupUtils.formatCount((long) user.getVisitCount()) + "次被阅读";
                    holder.scoreView.setText(text);
                    if (accessibility.length() > 0) {
                        accessibility.append(",");
                    }
                    accessibility.append(user.getVisitCount()).append("次被阅读");
                }
                break;
                case 3: {
                    text = GroupUtils.formatCount((long) user.getRewardCount()) + "次被打赏";
                    holder.scoreView.setText(text);
                    if (accessibility.length() > 0) {
                        accessibility.append(",");
                    }
                    accessibility.append(user.getRewardCount()).append("次被打赏");
                }
                break;
            }
            holder.itemView.setContentDescription(accessibility.toString());
            return view;
        }

        class ViewHolder {
            public TextView nameView;
            TextView rankView;
            TextView scoreView;
            ImageView genderView;
            View itemView;
        }
    }
}
