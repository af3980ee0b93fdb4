/*
 * Shows a paged, searchable list of forum topics in one of two modes: mode 1 queries the friend
 * list endpoint, and mode 2 queries topics carrying the FAVOUR action; admins start in mode 2.
 * Every request builds a fresh subscriber tagged with the mode it was made for, and a response is
 * applied only if ModeType still equals that tag, so results for a mode the user has since left
 * are dropped. Accepted results go through the inherited onDataLoaded, then a handler message
 * refreshes the adapter and the post counter. Searches and mode switches restart at page 1, and
 * the shared criteria filter applies to every later page.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.TopicAction;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.adapter.MainPostAdapter;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyFollowActivity extends PagedListActivity {
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.forum_my_friend_post)
    RadioButton forumMyFriendPost;
    @BindView(R.id.forum_my_collection_post)
    RadioButton forumMyCollectionPost;
    @BindView(R.id.login_radiogroup)
    RadioGroup loginRadiogroup;
    @BindView(R.id.posting_edittext)
    EditText postingEdittext;
    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;
    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;
    @BindView(R.id.forum_posting_count)
    TextView forumPostingCount;
    @BindView(R.id.friend_listview)
    ListView friendListview;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.layout_record_collection)
    LinearLayout layoutRecordCollection;
    private MainPostAdapter adapter;

    private List<Topic> postList = new ArrayList<>();

    /**
     * Current mode: 1 for friend posts, 2 for collected posts. Any other value takes the mode-2
     * branch in requestPage and getSearchList.
     */
    private int ModeType = 1;

    private String criteria; //搜索条件
    /**
     * Replaced on every request, so onDestroy can only unsubscribe the most recent one.
     */
    private Subscriber<QueryResponse<Topic>> myFollowSubscriber;


    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // postList is handed to the inherited fillFromCache before display. The
                    // adapter is created on the first result and only notified afterwards, since
                    // it keeps the same list object.
                    fillFromCache(postList);
                    if (adapter == null) {
                        adapter = new MainPostAdapter(MyFollowActivity.this, postList);

                        friendListview.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // queryResponse here is the inherited field, not the onNext parameter; with a
                    // total of 12 the counter shows 12 and the accessibility description reads
                    // 共12条帖子.
                    int total = ToolUtil.getPageTotal(queryResponse);
                    forumPostingCount.setText(String.valueOf(total));
                    layoutRecordCollection.setContentDescription("共" + total + "条帖子");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_collection;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // @BindView fields stay null until this call, so every line below depends on it running
        // first.
        ButterKnife.bind(this);

        commonToolbarTitle.setText(R.string.forum_my_follow);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        dialogLoading.setVisibility(View.VISIBLE);
        listView = friendListview; //上拉加载检测
        // Default filter keeps only rows whose deleteType is 0; searches keep this condition and
        // add a title match.
        criteria = "{alias}.deleteType = 0";
        // Admins open on the collection tab with it checked and load it; everyone else loads mode
        // 1, which is the field's default.
        if (ToolUtil.isAdmin()) {
            ModeType = 2;
            forumMyCollectionPost.setChecked(true);
            getCollectionPost();
        } else
            getMyFriendPost();
        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Returning true consumes only the search action; other IME actions fall through
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The typed text is quote-escaped before being spliced into the criteria
                    // string, then the search restarts from page 1.
                    criteria = "({alias}.title like '?" + escapeCriteria(postingEdittext.getText().toString()) + "?' and {alias}.deleteType = 0)";
                    getSearchList();
                    flag = true;
                }
                return flag;
            }
        });
        friendListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so the inherited handleRemoval can act on this row when the screen
                // resumes.
                removePosition = position;

                Intent intent = new Intent(MyFollowActivity.this, ThemeContentActivity.class);
                intent.putExtra("postID", postList.get(position).getId());
                // Request code 1 pairs with the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When handleRemoval reports true, the shown count is decremented in place instead of
        // refetched: "12" becomes 11.
        if (handleRemoval(adapter, postList)) {
            int total = Integer
                    .parseInt(forumPostingCount.getText().toString()) - 1;
            forumPostingCount.setText(String.valueOf(total));
            layoutRecordCollection.setContentDescription("共" + total + "条帖子");
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late response from touching views after destruction; pending
        // handler messages are removed for the same reason.
        if (myFollowSubscriber != null && !myFollowSubscriber.isUnsubscribed()) {
            myFollowSubscriber.unsubscribe();
        }
        mHandle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Doubles each single quote so the text stays inside its quoted literal: it's becomes it''s.
     */
    private static String escapeCriteria(String text) {
        return text.replace("'", "''");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 256 from the topic screen opened with request code 1 triggers a full
        // refresh.
        if (requestCode == 1 && resultCode == 256) {
            onRefresh();
        }
    }

    private void getCollectionPost() {
        String token = ToolUtil.getToken();
        // The subscriber must be rebuilt before the call, because the request receives the
        // myFollowSubscriber field as it stands at that moment.
        interfaceRewardSubscriber(2);
        HttpMethods.getInstance().queryactionedtopiclist(myFollowSubscriber, TopicAction.FAVOUR.name(), token, page, criteria, null);
    }

    private void getMyFriendPost() {
        String token = ToolUtil.getToken();
        interfaceRewardSubscriber(1);
        HttpMethods.getInstance().queryfriendlist(myFollowSubscriber, token, page, criteria, null);
    }

    //查询列表
    private void interfaceRewardSubscriber(final int type) {
        // type is captured by this subscriber and compared with ModeType when results arrive.
        myFollowSubscriber = new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A network error shows a toast and the empty page, whatever the current mode.
                ToastUtils.error(MyFollowActivity.this, "网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Topic> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));
                // The loading overlay is hidden for every response, even one ignored afterwards
                // because the mode changed.
                dialogLoading.setVisibility(View.GONE);
                if (ModeType == type) {
                    // Only code 200 counts as success; any other code shows the empty page and the
                    // server's result text.
                    if (queryResponse.getCode() == 200) {
                        List<Topic> list = queryResponse.getItems();
                        onDataLoaded(list, queryResponse);
                        mHandle.sendEmptyMessage(0);
                    } else {
                        showEmptyPage();
                        ToastUtils.error(MyFollowActivity.this, queryResponse.getResult());
                    }
                }
            }
        };
    }

    @Override
    protected void requestPage() {
        // The parent's step runs first, then the next page is requested from the endpoint for the
        // current mode.
        super.requestPage();
        if (ModeType == 1) {
            getMyFriendPost();
        } else {
            getCollectionPost();
        }
    }

    private void getSearchList() {
        // Paging is reset and the inherited dataList cleared before fetching, so the request
        // starts again from the first page with an empty list.
        page = 1;
        dataList.clear();
        dialogLoading.setVisibility(View.VISIBLE);
        if (ModeType == 1) {
            getMyFriendPost();
        } else {
            getCollectionPost();
        }
    }

    @Override
    @OnClick({R.id.common_toolbar_icon, R.id.forum_my_friend_post,
            R.id.forum_my_collection_post, R.id.posting_edittext,
            R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.posting_edittext_imageview1://搜索
                // criteria is updated before the blank-text check, so it changes even when
                // searchEditNull stops the search.
                criteria = "({alias}.title like '?" + escapeCriteria(postingEdittext.getText().toString()) + "?' and {alias}.deleteType = 0)";
                if (!ToolUtil.searchEditNull(this, postingEdittext.getText().toString()))
                    getSearchList();
                break;
            case R.id.posting_edittext_imageview2://语音识别
                // The voice result is written into the box with the cursor at its end, then
                // searched exactly like a typed query.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String resultStr) {
                        postingEdittext.setText(resultStr);
                        postingEdittext.setSelection(resultStr.length());
                        criteria = "({alias}.title like '?" + escapeCriteria(postingEdittext.getText().toString()) + "?' and {alias}.deleteType = 0)";
                        if (!ToolUtil.searchEditNull(MyFollowActivity.this, postingEdittext.getText().toString()))
                            getSearchList();
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.error(MyFollowActivity.this, error);
                    }

                });
                break;
            case R.id.forum_my_friend_post:
                // The mode changes first, so the subscriber built next carries the new tag and
                // responses still arriving for the old mode are ignored.
                ModeType = 1;
                getSearchList();
                break;
            case R.id.forum_my_collection_post:
                ModeType = 2;
                getSearchList();
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }
}
