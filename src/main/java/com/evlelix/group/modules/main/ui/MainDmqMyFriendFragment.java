/*
 * Shows the signed-in user's friends as a searchable, pull-to-refresh list, and reuses that list
 * for two other jobs chosen by the launching intent: naming a deputy moderator for a board when
 * "plateId" is non-zero, or sending a friend-recommendation message when "isRecommendFunc" is
 * true. The friend query goes through getQueryrelationlist, whose result is handed to
 * commonFragment and then copied into userRelationAllList for local search. Every list change ends
 * with a message to mHandle, which updates the count label and builds or notifies the adapter over
 * userRelationList. Row clicks pick a behaviour in a fixed order: moderator mode first, then
 * recommend mode, then opening a chat.
 */
package com.evlelix.group.modules.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.activity.AddFriendActivity;
import com.evlelix.group.modules.im.ChattingMainActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationListActivity;
import com.evlelix.group.modules.im.IMInitialized;
import com.evlelix.group.modules.im.broadcast.ApplicationCallBack;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.help.ListCommonFragment;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;
import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * @category 我的页面-好友管理页面
 */
public class MainDmqMyFriendFragment extends Fragment implements SuperSwipeRefreshLayout
        .OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private View contentView;

    @BindView(R.id.common_text_tologin)
    TextView textToDo;

    @BindView(R.id.common_text_warnning)
    TextView textWarnning;

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;

    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;

    @BindView(R.id.Relayout_textview_forrecord_count_layout)
    RelativeLayout forrecord_count_layout;

    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    @BindView(R.id.layout_loading)
    View layoutLoading;

    @BindView(R.id.layout_empty)
    View layoutEmpty;
    //recommend friend
    private User userRecommended;

    //搜索
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.posting_edittext)
    EditText postingEdittext;

    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;

    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;

    @BindView(R.id.textview_forrecord_count_layout)
    LinearLayout textviewForrecordCountLayout;

    @BindView(R.id.forum_posting_count)
    TextView forumPostingCount;

    @BindView(R.id.textview_forrecord_count)
    TextView textviewForrecordCount;

    @BindView(R.id.posting_listview)
    ListView postingListview;

    @BindView(R.id.posting_pushlish_newpost)
    Button postingPushlishNewpost;

    @BindView(R.id.friend_application)
    LinearLayout friendApplication;

    @BindView(R.id.friendCount_unknown)
    MaterialBadgeTextView friendCountUnknown;

    @BindView(R.id.friend_application_layout)
    LinearLayout friendApplicationLayout;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;

    /**
     * The list the adapter shows; the count label is always read from this list, not from the
     * search snapshot.
     */
    private List<UserRelation> userRelationList = new ArrayList<>();
    /**
     * Snapshot of the last successful query's rows, refilled on each 200 response, so that a
     * search can narrow the visible list and still scan every loaded friend.
     */
    private List<UserRelation> userRelationAllList = new ArrayList<>();

    //加载
    private ListCommonFragment commonFragment;

    /**
     * Extra filter sent with each list query; it stays null except in recommend mode.
     */
    private String criteria;
    private MyFriendAdapter myFriendAdapter;
    /**
     * Board id from the intent; 0 is the normal friend list, and any other value switches row
     * clicks to the deputy-moderator dialog.
     */
    private int plateId;
    private boolean isToRecommendFriend;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.activity_forum_minemenu_posting, container, false);
        ButterKnife.bind(this, contentView);

        // Ties the shared list helper to this fragment's swipe layout and loading overlay, and
        // makes getQueryrelationlist the data request it calls when it needs data.
        commonFragment = new ListCommonFragment(getActivity(), swipeRefreshLayout, dialogLoading) {
            @Override
            public void requestData() {
                getQueryrelationlist();
            }
        };

        dialogLoading.setVisibility(View.GONE);
        commonFragment.setFooterView();
        commonFragment.setHeaderView();

        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setOnPushLoadMoreListener(this);

        //隐藏标题栏
        commonToolbar.setVisibility(View.GONE);
        forrecord_count_layout.setVisibility(View.VISIBLE);
        // The overlay is shown here and stays up until a 200 response or the mHandle path hides
        // it.
        dialogLoading.setVisibility(View.VISIBLE);

        // 搜索栏
        postingEdittext.setHint("手机号或点明圈号或昵称");
        //设置搜索事件
        postingEdittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only the IME search action runs a search; returning false for other actions leaves them
        // to the default handling.
        postingEdittext.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSucceed = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索
                    searchEventResult();
                    isSucceed = true;
                }
                return isSucceed;
            }
        });
        // 发帖按钮不可见
        postingPushlishNewpost.setVisibility(View.GONE);
        //我的好友
        textviewForrecordCount.setText("个好友");
        friendApplication.setVisibility(View.VISIBLE);
        /*
        *   设立为副版主跳转过来的
        */
        plateId = getActivity().getIntent().getIntExtra("plateId", 0);
        if (plateId != 0) {
            commonToolbarTitle.setText("设立副版主");
            commonToolbarIcon2.setVisibility(View.GONE);
            friendApplication.setVisibility(View.GONE);
        }

        /*
        * 推荐好友跳转过来的
        * */
        isToRecommendFriend = getActivity().getIntent().getBooleanExtra("isRecommendFunc", false);
        // In this mode the intent must also carry a User under "user", because its id is read
        // straight away to build the query filter.
        if (isToRecommendFriend) {
            friendApplication.setVisibility(View.GONE);
            commonToolbarIcon2.setVisibility(View.GONE);
            userRecommended = (User) getActivity().getIntent().getSerializableExtra("user");
            // The expression compares tid with the recommended user's id, for example "{alias}.tid
            // != 42" when the id is 42; the same string goes with every later query.
            criteria = "{alias}.tid != " + userRecommended.getId();
            getQueryrelationlist();
        } else {
            getQueryrelationlist();
        }


        return contentView;
    }

    /**
     * Request code shared by the friend-application screen and the chat screen, so a RESULT_OK
     * from either one refreshes the list.
     */
    public static final int REQUEST_MYFRIEND_REFRSH = 100;

    //        接收新的好友请求
    public static boolean isMyFriendListRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isMyFriendListRefresh) {
            isMyFriendListRefresh = false;
            getApplicationMessageCount();
            onRefresh();
        }
        getApplicationMessageCount();
        ((MainActivity) getActivity()).getMessageRefresh();
        // The callback refreshes the activity's message state and this badge when a friend
        // application arrives; onPause clears it, so it is only set while the fragment is resumed.
        IMInitialized.setApplicationCallBack(new ApplicationCallBack() {
            @Override
            public void getApplicationMessage() {
                ((MainActivity) getActivity()).getMessageRefresh();
                getApplicationMessageCount();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        IMInitialized.setApplicationCallBack(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens started with this code lead here; a cancelled return leaves the list as it
        // is.
        if (requestCode == REQUEST_MYFRIEND_REFRSH && resultCode == Activity.RESULT_OK) {
            onRefresh();
            getApplicationMessageCount();
            ((MainActivity) getActivity()).getMessageRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The lists are emptied and the adapter is dropped so that, when the view is created
        // again, the next mHandle message builds a new adapter for the new ListView instead of
        // notifying one tied to the old view.
        super.onDestroyView();
        commonFragment.listData.clear();
        userRelationList.clear();
        userRelationAllList.clear();
        myFriendAdapter = null;
    }


    /**
     * Reads the pending application count from local storage and keeps the badge and the
     * accessibility text of the application entry in step; for a count of 4, the badge shows "4"
     * and the description reads "好友申请,共4条好友申请通知", and 0 hides the badge.
     */
    public void getApplicationMessageCount() {
        int count = ConversationSqlManager.getFriendApplicationCount();
        if (count != 0) {
            friendCountUnknown.setVisibility(View.VISIBLE);
            friendCountUnknown.setText(String.valueOf(count));
            friendApplication.setContentDescription("好友申请,共" + count + "条好友申请通知");
        } else {
            friendApplication.setContentDescription("好友申请");
            friendCountUnknown.setVisibility(View.GONE);
        }
    }

    /**
     * 推荐好友
     */
    private void recommentFriend(final User user) {
        // In this dialog the right button sends and the left one only closes it, the reverse of
        // the deputy-moderator dialog in the adapter.
        final DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
            @Override
            public void onLeftButtonClick() {
                cancel();
            }

            @Override
            public void onRightButtonClick() {
                MobclickAgent.onEvent(getActivity(), "Recommend_To_Friends_Success");
                // 生成推荐消息
                String friendReg = JSON.toJSONString(userRecommended);
                WrappedTextMessage wrappedTextMessage = WrappedTextMessage.generateFriendRecommendMessage(friendReg);
                // 保存推荐
                IMConversation imConversation = new IMConversation();
                imConversation.setSessionId(user.getImId());
                imConversation.setGender(user.getGender());
                imConversation.setNickName(user.getNickname());
                imConversation.setLogin(user.getLogin());
                imConversation.setGroupId(user.getGroupid());
                imConversation.setLastContent(JSON.toJSONString(wrappedTextMessage));
                imConversation.setMsgType(ECMessage.Type.TXT);
                ConversationSqlManager.insertOrUpdateConversationRecord(imConversation);
                // 发送好友推荐消息
                ChatMassageHelp.sendChatMessage(user.getImId(),wrappedTextMessage);
                ToastUtils.ok_delayed(getActivity(), "发送成功");
                cancel();
            }
        };
        dmAlertDialog.setDialogTitle("推荐给 " + user.getNickname());
        dmAlertDialog.setContentHtml("昵称：" + userRecommended.getNickname() + "\n\n" + " 圈号：" + userRecommended.getGroupid());
        dmAlertDialog.setLeftButtonText("取消");
        dmAlertDialog.setRightButtonText("发送");
        dmAlertDialog.setRightButtonColor(R.color.warn);
        dmAlertDialog.setLeftButtonColor(R.color.link);
        dmAlertDialog.show();
    }

    /*请求所有好友的列表*/
    private void getQueryrelationlist() {
        String token = ToolUtil.getToken();
        // Queries FRIEND relations for the current page kept by commonFragment, with the token and
        // the optional criteria filter.
        HttpMethods.getInstance().queryrelationlist(
                new Subscriber<QueryResponse<UserRelation>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");
                        onRequestFail();
                    }

                    @Override
                    public void onNext(QueryResponse<UserRelation> queryResponse) {
                        // Only code 200 counts as data; the loading overlay is hidden,
                        // commonFragment takes the page, and its full list is copied into the
                        // search snapshot before mHandle redraws.
                        if (queryResponse.getCode() == 200) {
                            dialogLoading.setVisibility(View.GONE);
                            List<UserRelation> relationList = queryResponse.getItems();
                            commonFragment.setMessageList(relationList, queryResponse);
                            userRelationAllList.clear();
                            userRelationAllList.addAll(commonFragment.listData);
                            mHandle.sendEmptyMessage(0);
                        } else {
                            // Code 700 skips the error toast but still hides the count bar and
                            // shows the empty state like any other non-200 code.
                            if (queryResponse.getCode() != 700)
                                ToastUtils.error_delayed(getActivity(), queryResponse.getResult());
                            forrecord_count_layout.setVisibility(View.GONE);
                            onRequestFail();
                        }
                    }
                }
                , Relationship.FRIEND.name(), null, token, commonFragment.page, criteria, null);
    }

    /**
     * Shared failure path: it lets the list helper end its refresh state, then swaps the loading
     * view for the empty view with its message.
     */
    private void onRequestFail() {
        commonFragment.onRequestFail();
        layoutLoading.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        textWarnning.setText("这里是一片荒土，啥都没有……");
        textToDo.setText("");
    }

    //搜索我的好友，找到第一个匹配的好友即停止
    private List<UserRelation> searchEvent() {
        final List<UserRelation> searchList = new ArrayList<UserRelation>();
        // Searches only what the last successful query loaded, so friends on pages not yet fetched
        // are not found.
        if (userRelationAllList != null && userRelationAllList.size() > 0) {
            for (int i = 0; i < userRelationAllList.size(); i++) {
                UserRelation userRelation = userRelationAllList.get(i);
                User tUserBean = userRelation.getTargetUser();
                String userNickName = tUserBean.getNickname();
                String userLogin = tUserBean.getLogin();
                String userGroupId = String.valueOf(tUserBean.getGroupid());
                String searchEditResult = postingEdittext.getText().toString();
                if (!TextUtils.isEmpty(userNickName) && userNickName.contains(searchEditResult)) {
                    searchList.add(userRelation);
                    break;
                }
                if (!TextUtils.isEmpty(userLogin) && userLogin.contains(searchEditResult)) {
                    searchList.add(userRelation);
                    break;
                }
                if (!TextUtils.isEmpty(userGroupId) && userGroupId.contains(searchEditResult)) {
                    searchList.add(userRelation);
                    break;
                }
            }
        }

        return searchList;
    }

    /*
    通过搜索框，得到搜索结果
     */
    private void searchEventResult() {
        // Empty input is rejected here; without this check, contains("") would match the first
        // friend with a non-empty field.
        if (postingEdittext.length() == 0) {
            ToastUtils.error_delayed(getActivity(), "您还没有输入任何内容哦");
        } else {
            dialogLoading.setVisibility(View.VISIBLE);
            // The scan is posted to mHandle, so it and the UI updates run on the main thread.
            mHandle.post(new Runnable() {
                public void run() {
                    List<UserRelation> searchList = searchEvent();
                    // Either way the helper's list is replaced, by the match or by nothing; an
                    // empty result flows into mHandle and shows the empty state.
                    if (searchList != null && searchList.size() > 0) {
                        commonFragment.listData.clear();
                        commonFragment.listData.addAll(searchList);
                        ToastUtils.ok(getActivity(), "共搜索到" + searchList.size() + "个好友");
                        // 交给主线程刷新列表
                        mHandle.sendEmptyMessage(0);
                    } else {
                        commonFragment.listData.clear();
                        mHandle.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    @OnClick({R.id.posting_edittext_imageview2, R.id.posting_edittext_imageview1, R.id.friend_application, R.id.common_toolbar_icon2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon2:
                Intent intent1 = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(intent1);
                break;
            case R.id.posting_edittext_imageview1:
                String searchEditResult = postingEdittext.getText().toString();
                // The search runs only when searchEditNull returns false; a true result leaves the
                // empty branch to do nothing.
                if (ToolUtil.searchEditNull(getActivity(), searchEditResult)) {
                } else {
                    searchEventResult();
                }
                break;
            case R.id.posting_edittext_imageview2://语音输入
                DMVoiceRecordingDialog.showRecordingDialog(getActivity(), new VoiceInputListener() {
                    @Override
                    public void onResult(String resultString) {
                        // Recognised speech replaces the search text, and the cursor is moved to
                        // its end before the same check-then-search path as the search icon.
                        postingEdittext.setText(resultString);
                        postingEdittext.setSelection(resultString.length());
                        String searchEditResult = postingEdittext.getText().toString();
                        if (ToolUtil.searchEditNull(getActivity(), searchEditResult)) {
                        } else {
                            searchEventResult();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.error(getActivity(), error);
                    }
                });
                break;
            case R.id.friend_application:
                // The badge is hidden at once; onActivityResult or onResume sets it again from
                // stored data.
                friendCountUnknown.setVisibility(View.GONE);
                Intent intent = new Intent(getActivity(), FriendApplicationListActivity.class);
                startActivityForResult(intent, MainDmqMyFriendFragment.REQUEST_MYFRIEND_REFRSH);
                break;

        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and each
     * message, whatever its what value, runs the same redraw of the list, count label and empty
     * state.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            // A null or empty helper list means nothing to show, whether the query failed,
            // returned no rows, or a search found no match.
            if (commonFragment.listData == null || commonFragment.listData.size() == 0) {
                /* 加载失败，显示无法显示提示*/
                onRequestFail();
                forrecord_count_layout.setVisibility(View.GONE);
            } else {
                forrecord_count_layout.setVisibility(View.VISIBLE);
                dialogLoading.setVisibility(View.GONE);
                // On a non-empty result, the list handed to replaceContents is the
                // adapter's backing list. The adapter below holds that same instance, so notifying
                // it is enough to redraw.
                commonFragment.replaceContents(userRelationList);
            }
            // The adapter is created once per view and always wraps userRelationList, so later
            // messages only need a notify.
            if (myFriendAdapter == null) {
                myFriendAdapter = new MyFriendAdapter(getActivity(), userRelationList);
                postingListview.setAdapter(myFriendAdapter);
            } else {
                myFriendAdapter.notifyDataSetChanged();
            }
            // The label and its accessibility text come from userRelationList; with 3 rows the
            // label shows "3" and the description is "共3个好友".
            int count = userRelationList.size();
            forumPostingCount.setText(String.valueOf(count));
            forrecord_count_layout.setContentDescription("共" + count + "个好友");
        }
    };


    @Override
    public void onRefresh() {
        commonFragment.onRefresh();
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
        commonFragment.onPullEnable(enable);
    }

    @Override
    public void onLoadMore() {
        commonFragment.onLoadMore();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
        commonFragment.onPushEnable(enable);
    }

    /**
     * Asks the server to make the user with this uid deputy moderator of plateId; on code 200 the
     * id is returned as "UserID" with RESULT_OK and the host activity closes, and any other code
     * shows the server's message.
     */
    private void replaceMateModerator(final int uid) {
        HttpMethods.getInstance().replaceMateModerator(
                new Subscriber<DataResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.error(getActivity(), "网络故障，请检查是否联网！");

                    }

                    @Override
                    public void onNext(DataResponse dataResponse) {
                        if (dataResponse.getCode() == 200) {
                            ToastUtils.ok_delayed(getActivity(), "设立副版主成功！");
                            Intent intent = new Intent();
                            intent.putExtra("UserID", uid);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ToastUtils.error(getActivity(), dataResponse.getResult());
                        }
                    }
                },
                plateId, ToolUtil.getToken(), uid
        );
    }

    /**
     * Adapter over the fragment's display list; it keeps the list reference it is given, so
     * changes to that list show after notifyDataSetChanged.
     */
    public class MyFriendAdapter extends BaseAdapter {
        private List<UserRelation> list;
        private Context ctx;
        private LayoutInflater mInflater;

        public MyFriendAdapter(Context context, List<UserRelation> list) {
            this.ctx = context;
            this.list = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids do not stay with a friend when the list
            // changes.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final UserRelation userRelation = list.get(position);
            final ViewHolder viewHolder;
            // Rows are recycled with a ViewHolder kept in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_forbidden_friend_record, parent, false);
                viewHolder.themeView = (TextView) convertView.findViewById(R.id.report_manage_textview);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.forbidden_friend_icon);
                viewHolder.button = (Button) convertView.findViewById(R.id.report_manage_button);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The row button is always hidden here, which also resets recycled rows.
            viewHolder.button.setVisibility(View.GONE);
            // A remark name wins over the nickname; when the remark is null the target user is
            // read directly.
            viewHolder.themeView.setText(userRelation.getRemarkName() == null ? userRelation.getTargetUser().getNickname() : userRelation.getRemarkName());
            if (userRelation.getTargetUser() != null) {
                viewHolder.imageView.setImageResource(ToolUtil.getIconByGender(userRelation.getTargetUser().getGender()));
            }
            // A new listener is set on each bind so that a recycled row acts on the friend it now
            // shows, not on the one it first held.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moderator mode wins over recommend mode; each branch returns so that only
                    // one action runs per tap.
                    if (plateId != 0) {
                        // Here the left button confirms and starts the server call, and the right
                        // button cancels and also closes the activity.
                        DMAlertDialog dmAlertDialog = new DMAlertDialog(ctx) {
                            @Override
                            public void onLeftButtonClick() {
                                replaceMateModerator(userRelation.getTargetUser().getId());
                                cancel();
                            }

                            @Override
                            public void onRightButtonClick() {
                                cancel();
                                getActivity().finish();
                            }
                        };
                        String userName = userRelation.getRemarkName();
                        dmAlertDialog.setContentHtml("确定要将" + (userName != null ? userName : userRelation.getTargetUser().getNickname()) + "设为副版主吗?");
                        dmAlertDialog.setRightButtonText("取消");
                        dmAlertDialog.setLeftButtonText("确定");
                        dmAlertDialog.setRightButtonColor(R.color.link);
                        dmAlertDialog.setLeftButtonColor(R.color.warn);
                        dmAlertDialog.setDialogTitle("温馨提示");
                        dmAlertDialog.show();
                        return;
                    }

                    if (isToRecommendFriend) {
                        recommentFriend(userRelation.getTargetUser());
                        return;
                    }

                    // Opens a chat with the friend's user object and remark name; it is started
                    // for a result with the shared request code so that a RESULT_OK return
                    // refreshes the list.
                    Intent intent = new Intent(ctx, ChattingMainActivity.class);
                    intent.putExtra("user", userRelation.getTargetUser());
                    intent.putExtra("userRemarkName", userRelation.getRemarkName());
                    intent.putExtra("friend_status_option", 1);
                    MainDmqMyFriendFragment.this.startActivityForResult(intent, REQUEST_MYFRIEND_REFRSH);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView themeView;
            public ImageView imageView;
            public Button button;
        }
    }
}
