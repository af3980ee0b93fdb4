/*
 * Shows a paged, searchable list of forum topics in one of four modes chosen from the launching
 * Intent: followed topics, topics the user posted, topics the user joined, or votes the user
 * joined. initSwipeLayout binds the views, installs listeners and starts the first query, and
 * searcType records the mode so later searches, voice input and page requests rerun the same query
 * through getSearchList. Each query builds a criteria string from the search box and, on a 200
 * response, hands the items to onDataLoaded and posts to mHandle, which refills topicList and the
 * adapter and shows the total count. Moderators or admins additionally get a radio group to switch
 * between their posted and followed topics.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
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

public class MyDiscussActivity extends PagedListActivity {
    @BindView(R.id.layout_record_collection)
    LinearLayout layoutRecordCollection;
    @BindView(R.id.friend_listview)
    ListView friendListview;
    @BindView(R.id.forum_my_friend_post)
    RadioButton forumMyFriendPost;
    @BindView(R.id.forum_my_collection_post)
    RadioButton forumMyCollectionPost;
    @BindView(R.id.login_radiogroup)
    RadioGroup loginRadiogroup;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;
    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;
    @BindView(R.id.forum_posting_count)
    TextView forumPostingCount;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.posting_edittext)
    EditText postingEdittext;
    /**
     * Stays null until mHandle handles its first message; clearAdapter uses the null check to skip
     * clearing before anything has been shown.
     */
    private MainPostAdapter adapter;
    /**
     * Backing list of the adapter, refilled by fillFromCache in mHandle; list positions from item
     * clicks index into it.
     */
    private List<Topic> topicList = new ArrayList<>();
    /**
     * Filter most recently built by one of the query methods; each query rebuilds it from the
     * search box before sending.
     */
    private String criteria;
    /**
     * Selects which query getSearchList runs; it starts as followed topics and is reassigned by
     * initSwipeLayout, the section lookup and the radio buttons.
     */
    private int searcType = MY_FOLLOW_POST;

    /**
     * These values only tell the modes apart in getSearchList's switch.
     */
    private static final int MY_FOLLOW_POST = 0;
    private static final int  MY_NEW_THIS_POST = 1;
    private static final int MY_JOIN_POST = 2;
    private static final int MY_JOIN_VOTE = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_collection;
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // Binding must come before the listener setup below, since every annotated view field is
        // null until then.
        ButterKnife.bind(this);

        friendListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so onResume can pass it to handleRemoval when the user returns from
                // the detail screen.
                removePosition = position;
                Intent intent = new Intent(MyDiscussActivity.this, ThemeContentActivity.class);
                intent.putExtra("postID", topicList.get(position).getId());
                startActivityForResult(intent, 1);
            }
        });

        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (true); any other action returns false so the
                // keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)//软键盘的回车事件
                {
                    if (!ToolUtil.searchEditNull(MyDiscussActivity.this, postingEdittext.getText().toString())) {
                        // A new search restarts at page 1 and empties dataList before the mode's
                        // query runs.
                        page = 1;
                        dataList.clear();
                        dialogLoading.setVisibility(View.VISIBLE);
                        getSearchList();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        // MY_FOLLOW_DISCUSS takes priority; MY_JOIN_DISCUSS is read only when it is false, and
        // with neither extra set the screen lists joined votes.
        boolean isFollow = getIntent().getBooleanExtra("MY_FOLLOW_DISCUSS",false);
        if(isFollow){
            setToolbarTitle("我关注的话题");

            // A plain USER sees followed topics directly; any other user type first looks up
            // moderated sections to decide whether the radio group stays visible.
            if(DMGroupApp.getClientUser().getUser().getUt() == UserType.USER){
                loginRadiogroup.setVisibility(View.GONE);
                searcType = MY_FOLLOW_POST;
                getDiscussPost(TopicAction.ATTENTION.name());
            } else {
                loadModeratedDiscussionSections();
            }
        } else{
            boolean isJoin = getIntent().getBooleanExtra("MY_JOIN_DISCUSS",false);
            if(isJoin){
                setToolbarTitle("我参与的话题");
                searcType = MY_JOIN_POST;
                querytopicgambitlist();
                loginRadiogroup.setVisibility(View.GONE);
            }else {
                setToolbarTitle("我参与的投票");
                searcType = MY_JOIN_VOTE;
                loginRadiogroup.setVisibility(View.GONE);
                getDiscussPost(TopicAction.VOTE.name());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When handleRemoval reports true, the displayed total drops by one; for example a count
        // of 12 becomes 11 and the content description reads 共11条帖子.
        if (handleRemoval(adapter, topicList)) {
            int postCount = Integer.parseInt(forumPostingCount.getText().toString()) - 1;
            forumPostingCount.setText(String.valueOf(postCount));
            layoutRecordCollection.setContentDescription("共" + postCount + "条帖子");
        }
    }
    private void loadModeratedDiscussionSections() {
        // Matches sections where the current user is moderator or mate moderator and gambit equals
        // 1.
        String criteria = "({alias}.moderatorId = " + ToolUtil.getUserId()
                + " or {alias}.mateModeratorId = " + ToolUtil.getUserId()+ ") and {alias}.gambit = 1";
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                searcType = MY_FOLLOW_POST;
                loginRadiogroup.setVisibility(View.GONE);
                getDiscussPost(TopicAction.ATTENTION.name());
            }

            @Override
            public void onNext(QueryResponse<Section> sectionQueryResponse) {
                if (sectionQueryResponse.getCode() == 200) {
                    // Because && binds tighter than ||, this is true when the item list is
                    // non-empty, or when ToolUtil.isAdmin() is true regardless of the items.
                    if (sectionQueryResponse.getItems() != null && sectionQueryResponse.getItems().size() > 0
                            || ToolUtil.isAdmin()) {
                        // Moderator mode relabels the two radio buttons and keeps the group
                        // visible, loading the user's own topics first.
                        searcType = MY_NEW_THIS_POST;
                        forumMyFriendPost.setText("我发布的话题");
                        forumMyCollectionPost.setText("我关注的话题");
                        getMyPostAttentionPost();
                    } else {
                        searcType = MY_FOLLOW_POST;
                        loginRadiogroup.setVisibility(View.GONE);
                        getDiscussPost(TopicAction.ATTENTION.name());
                    }
                } else {
                    // A non-200 code falls back the same way as a network error or an empty
                    // result: hide the radio group and load followed topics.
                    searcType = MY_FOLLOW_POST;
                    loginRadiogroup.setVisibility(View.GONE);
                    getDiscussPost(TopicAction.ATTENTION.name());
                }
            }
        }, null, ToolUtil.getToken(),
                criteria, -1, null);
    }


    //获取我发布的话题
    private void getMyPostAttentionPost() {
        // Single quotes are doubled before being embedded in the quoted like patterns, so a search
        // for it's becomes it''s.
        String et = postingEdittext.getText().toString().replace("'", "''");
        if (!TextUtils.isEmpty(et)) {
            // Restricts to the user's own topics with deleteType 0 and gambit 1, adding a
            // title-or-content match only when the search box is not empty.
            criteria = "({alias}.uid=" + ToolUtil.getUserId()
                    + " and {alias}.deleteType = 0 and {alias}.gambit = 1) and ({alias}.title like '?" + et + "?' or {alias}.content like '?" + et + "?')";
        } else {
            criteria = "({alias}.uid=" + ToolUtil.getUserId()
                    + " and {alias}.deleteType = 0 and {alias}.gambit = 1)";
        }

        HttpMethods.getInstance().searchThemeOrContentList(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(MyDiscussActivity.this, "网络故障，请检查是否联网！");
                clearAdapter();
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Topic> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));

                if (queryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    // This local shadows the topicList field; the field itself is only refilled
                    // later, when mHandle calls fillFromCache.
                    List<Topic> topicList = queryResponse.getItems();
                    onDataLoaded(topicList, queryResponse);
                    // The list refresh and count update happen in mHandle rather than here, after
                    // onDataLoaded has received the response.
                    mHandle.sendEmptyMessage(0);
                } else {
                    clearAdapter();
                    showEmptySearchResult();
                    ToastUtils.error(MyDiscussActivity.this, queryResponse.getResult());
                }
            }
        }, null, ToolUtil.getToken(), page, criteria, null);

    }

    //按操作类型（关注、投票）获取话题列表
    private void getDiscussPost(String topicAction) {
        String accessToken = ToolUtil.getToken();
        // JSON order passed to the server, sorting on the rdate field with direction 1.
        String order = "{\"field\" :\"rdate\" , \"direction\":1}";
        String et = postingEdittext.getText().toString().replace("'", "''");
        if (!TextUtils.isEmpty(et)) {
            // The same search box text narrows the action list; without text only deleteType 0 is
            // required.
            criteria = "{alias}.deleteType = 0 and ({alias}.title like '?" + et + "?' or {alias}.content like '?" + et + "?')";
        } else {
            criteria = "{alias}.deleteType = 0";
        }
        HttpMethods.getInstance().queryactionedtopiclist(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.error(MyDiscussActivity.this, "网络故障，请检查是否联网！");
                clearAdapter();
                showEmptyPage();
            }
            @Override
            public void onNext(QueryResponse<Topic> queryResponse) {
                UtilLog.d(JSON.toJSONString(queryResponse));

                if (queryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<Topic> list = queryResponse.getItems();
                    onDataLoaded(list, queryResponse);
                    mHandle.sendEmptyMessage(0);
                } else {
                    clearAdapter();
                    showEmptyPage();
                    ToastUtils.error(MyDiscussActivity.this, queryResponse.getResult());
                }
            }
        }, topicAction, accessToken, page, criteria, order);
    }

    private void querytopicgambitlist() {
        String et = postingEdittext.getText().toString().replace("'", "''");
        if (!TextUtils.isEmpty(et)) {
            criteria = "{alias}.deleteType = 0 and ({alias}.title like '?" + et + "?' or {alias}.content like '?" + et + "?')";
        } else {
            criteria = "{alias}.deleteType = 0";
        }
        // Unlike the other queries, this call takes page first and no action or order, and it
        // passes no access token.
        HttpMethods.getInstance().querytopicgambitlist(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(MyDiscussActivity.this, "网络故障，请检查是否联网！");
                clearAdapter();
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Topic> queryResponse) {
                if (queryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<Topic> topicList = queryResponse.getItems();
                    onDataLoaded(topicList, queryResponse);
                    mHandle.sendEmptyMessage(0);
                } else {
                    clearAdapter();
                    showEmptySearchResult();
                    ToastUtils.error(MyDiscussActivity.this, queryResponse.getResult());
                }
            }
        }, page, null, criteria);
    }

    /**
     * Created in a field initializer while the Activity is constructed on the main thread, so
     * handleMessage runs on that thread where the views can be touched.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fillFromCache(topicList);
            // The adapter is created once and reused; later loads only notify it because it holds
            // the same topicList instance.
            if (adapter == null) {
                adapter = new MainPostAdapter(MyDiscussActivity.this, topicList);
                friendListview.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // queryResponse here is not a local variable but a field of the superclass, which this
            // class reads without assigning.
            int count = ToolUtil.getPageTotal(queryResponse);
            forumPostingCount.setText(String.valueOf(count));
            layoutRecordCollection.setContentDescription("共" + count + "条帖子");
        }
    };

    @OnClick({R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2,
            R.id.forum_my_friend_post, R.id.forum_my_collection_post,R.id.common_toolbar_icon})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.posting_edittext_imageview1:
                // Same search path as the keyboard action: run only when searchEditNull returns
                // false, reset paging, show the loading view.
                if (!ToolUtil.searchEditNull(this, postingEdittext.getText().toString())) {
                    page = 1;
                    dataList.clear();
                    //搜索，获取帖子详情列表
                    dialogLoading.setVisibility(View.VISIBLE);
                    getSearchList();
                }
                break;
            case R.id.posting_edittext_imageview2://录音
                // The recognised text replaces the search box and immediately triggers the same
                // search as the search icon.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String reString) {
                        postingEdittext.setText(reString);
                        // Moves the cursor to the end of the inserted text.
                        postingEdittext.setSelection(reString.length());
                        if (!ToolUtil.searchEditNull(MyDiscussActivity.this, postingEdittext.getText().toString())) {
                            page = 1;
                            dataList.clear();
                            //搜索，获取帖子详情列表
                            dialogLoading.setVisibility(View.VISIBLE);
                            getSearchList();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        ToastUtils.error(MyDiscussActivity.this, result);
                    }
                });
                break;
            case R.id.forum_my_friend_post://我发布的话题
                // Switching tabs clears both the list and the search box, so the new mode starts
                // unfiltered from page 1.
                clearAdapter();
                postingEdittext.setText("");
                dialogLoading.setVisibility(View.VISIBLE);
                page = 1;
                searcType = MY_NEW_THIS_POST;
                getMyPostAttentionPost();
                break;
            case R.id.forum_my_collection_post://我关注的话题
                clearAdapter();
                postingEdittext.setText("");
                dialogLoading.setVisibility(View.VISIBLE);
                page = 1;
                searcType = MY_FOLLOW_POST;
                getDiscussPost(TopicAction.ATTENTION.name());
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    private void getSearchList() {
        clearAdapter();
        // searcType decides the query; each query method reads page and the search box itself, so
        // callers set those first.
        switch (searcType) {
            case MY_FOLLOW_POST:
                getDiscussPost(TopicAction.ATTENTION.name());
                break;
            case MY_NEW_THIS_POST:
                getMyPostAttentionPost();
                break;
            case MY_JOIN_POST:
                querytopicgambitlist();
                break;
            case MY_JOIN_VOTE:
                getDiscussPost(TopicAction.VOTE.name());
                break;
        }
    }

    private void clearAdapter() {
        // When adapter is null, neither dataList nor topicList is cleared, since nothing has been
        // shown yet.
        if (adapter != null) {
            dataList.clear();
            topicList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void requestPage() {
        super.requestPage();
        // Further pages reuse getSearchList, so they follow the current mode and search text; it
        // also clears the adapter before requesting.
        getSearchList();
    }
}
