/*
 * Shows a paged list of main posts for one forum section, or for the merged essence area, with
 * text search, date and type filters, subscription toggling, reward-gated opening of vote and
 * voice posts, and entry points for writing new posts. Loading runs as a chain. initSwipeLayout
 * starts queryOpenEssencePlate or queryPlateSection, and their network callbacks post numbered
 * messages to mHandle. Message 1 sets up buttons in getModeratorAction, which then fetches posts
 * with searchThemeOrContentList, and message 0 binds themeList to the adapter. The criteria string
 * is shared state: searches rebuild it, filters swap it in only for one call and park it in
 * criteria_for_loadmore, and loadMore and onRefresh add or strip a creation-time bound. When the
 * scroll_save preference is on, page, position and list are saved per section id on pause and
 * restored on the next launch.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.MiscType;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.forum.entity.SectionSubscriber;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserAction;
import com.elvator.forum.entity.UserTopicState;
import com.elvator.group.entity.Misc;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.adapter.MainPostAdapter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.common.entity.TopicScrollSave;
import com.evlelix.group.modules.Forum.moderator.ModeratorOperationActivity;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

/**
 * 主帖列表
 */
public class PlatePostActivity extends PagedListActivity {

    //打开合版精华区
    public static final String ENTER_OPENPLATE = "enter_openplate";

    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;

    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    @BindView(R.id.loadingtips)
    TextView loadingtips;

    @BindView(R.id.loadingbar)
    ProgressBar loadingbar;
    @BindView(R.id.forum_minemenu_postting_layout)
    LinearLayout forumMinemenuPosttingLayout;
    @BindView(R.id.posting_edittext)
    EditText postingEdittext;
    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;
    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;
    @BindView(R.id.forum_posting_count)
    TextView forumPostingCount;
    @BindView(R.id.friend_application)
    LinearLayout friendApplication;
    @BindView(R.id.friend_application_layout)
    LinearLayout friendApplicationLayout;

    @BindView(R.id.posting_listview)
    ListView postingListview;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.posting_pushlish_newpost)
    Button postingPushlishNewpost;

    @BindView(R.id.open_top)
    RelativeLayout openTop;
    @BindView(R.id.open_top_textviewT)
    TextView open_top_textview;

    @BindView(R.id.textview_forrecord_count)
    TextView textviewForrecordCount;
    @BindView(R.id.textview_forrecord_count_layout)
    LinearLayout textviewForrecordCountLayout;
    @BindView(R.id.Relayout_textview_forrecord_count_layout)
    RelativeLayout textviewForrecordCountRelay;

    @BindView(R.id.show_forbidden_post)
    RelativeLayout showForbiddenPost;
    @BindView(R.id.show_forbidden_post_textviewT)
    TextView showForbiddenPostTextviewT;
    @BindView(R.id.show_forbidden_post_textviewF)
    TextView showForbiddenPostTextviewF;

    /**
     * Title and id come from the launching intent. In essence mode smallPlateId is later replaced
     * by the id of the first matching section, and it keys the scroll cache, subscription calls,
     * moderator checks and post queries.
     */
    private String smallPlateTitle;
    private int smallPlateId;
    /**
     * Set from the no_new_post extra; when true, getModeratorAction hides the new-post button for
     * users who are neither admin nor moderator.
     */
    private boolean is_newPostting;
    /**
     * True when opened with ENTER_OPENPLATE: the section is found by query instead of by id, the
     * title is fixed, posting is hidden and every search adds the essence condition.
     */
    private boolean isOpenEssence;

    //开放版块置顶公告
    private Misc misc;

    /**
     * Request code for the new-post screens. When they return RESULT_INTENT_REFRESH (1 << 8, that
     * is 256, distinct from RESULT_OK and RESULT_CANCELED), the list reloads.
     */
    public static final int REQUEST_PLATE_INTENT = 1;
    public static final int RESULT_INTENT_REFRESH = 1 << 8;

    //版块对象
    private Section section;

    /**
     * Built once, on the first message 0, over themeList; later loads only notify it, so any code
     * that clears themeList must notify through this adapter.
     */
    private MainPostAdapter adapter;

    //获取搜索的条件
    private String criteria;
    /**
     * Base criteria without the cdate bound that loadMore adds. Filters store their criteria here
     * so paging and refresh keep them, and a text search resets it to null.
     */
    private String criteria_for_loadmore;
    /**
     * Upper bound on post creation time for load-more pages, reset on each refresh so later pages
     * leave out posts created after that refresh.
     */
    private Date refreshDate = new Date();

    //是否已订阅 0：表示已经订阅了  1：表示没有订阅   -1：查询中
    private int isSectionSubscriber = -1;
    //订阅版块订阅接口返回数据
    private Subscriber<ApiResponse> subscriberSection;

    //版块滚动位置
    private int scrollPosition;
    /**
     * Backing list of the adapter, filled from the inherited data by fillFromCache in message 0;
     * item click positions index into it directly.
     */
    private List<Topic> themeList = new ArrayList<>();
    /**
     * Topics rewarded during this screen's life, so a second tap opens them without asking again
     * even when the Topic's own state was not updated.
     */
    private List<Topic> rewardedTopics = new ArrayList<>();

    public static final String MODERATOR_ISCUSTOM = "isCustom";
    /**
     * Request code 0x67 (103) for ModeratorOperationActivity; its results hide the toolbar action,
     * leave the section or force a full reload.
     */
    private final int PLATEPOST_INTENT_MODERATOR = 0x67;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_minemenu_posting;
    }

    /**
     * Setup entry point: binds views, reads intent extras, restores any cached scroll state, sets
     * the title and listeners, then starts the network chain that ends with the first page of
     * posts.
     */
    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        // Binding must happen before any BindView field below is touched.
        ButterKnife.bind(this);
        //清空工具栏默认标题
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // The loading overlay stays up until a query callback or the cached-list path in
        // getModeratorAction hides it, and the post button stays hidden until getModeratorAction
        // decides its visibility.
        dialogLoading.setVisibility(View.VISIBLE);
        postingPushlishNewpost.setVisibility(View.GONE);

        //判断，打开正常版块还是精华区版块
        Intent intent = getIntent();
        smallPlateTitle = intent.getStringExtra("smallPlateTitle");
        // Defaults to 0 when the extra is missing, and that value is then used for the cache
        // lookup and the section query.
        smallPlateId = intent.getIntExtra("smallPlateId", 0);
        is_newPostting = intent.getBooleanExtra("no_new_post", false);
        isOpenEssence = intent.getBooleanExtra(ENTER_OPENPLATE, false);

        //恢复滚动记录
        getSaveInstance();

        //开放版块设置，区别进入版块
        boolean isOpenPlate = intent.getBooleanExtra("isOpenPlate", false);
        // The scroll-cache restore above reads smallPlateId, so it has to follow the intent reads.
        // The announcement bar is filled only for open sections, and only once searchOpenTop's
        // reply reaches message 3.
        if (isOpenPlate) {
            searchOpenTop();
        } else {
            openTop.setVisibility(View.GONE);
        }

        if (isOpenEssence) {
            commonToolbarTitle.setText("合版精华区");
            setTitle("合版精华区");
        } else {
            commonToolbarTitle.setText(smallPlateTitle);
            setTitle(smallPlateTitle);
        }

        //是否是游客账号
        criteria = DMGroupApp.getClientUser().isVisitor()
                ? "({alias}.memberOnly = false and {alias}.deleteType = 0)"
                : "({alias}.deleteType = 0)";

        //软键盘搜索键直接搜索
        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the keyboard's search action; any other action returns
                // false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchByInputText();
                    return true;
                }
                return false;
            }
        });
        postingListview.setOnItemClickListener(onItemClickListener);
        //滚动停止时记录当前位置
        postingListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only idle positions are kept, so the value saved on pause is where the list came
                // to rest; resting with row 12 at the top stores 12.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollPosition = postingListview.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Essence mode first resolves a section id in queryOpenEssencePlate, which reaches
        // queryPlateSection through message 2.
        if (isOpenEssence) {
            queryOpenEssencePlate();
        } else {
            queryPlateSection();
        }
    }

    /**
     * Restores page, scroll position, topics and the last QueryResponse from the DMGroupApp scroll
     * map for this section id, but only when the scroll_save flag in the UserToken preferences is
     * true and an entry exists. A non-zero scrollPosition is applied when message 0 first creates
     * the adapter, and a non-empty dataList makes getModeratorAction skip the first fetch.
     */
    private void getSaveInstance() {
        boolean isScroll = getSharedPreferences("UserToken", MODE_PRIVATE).getBoolean("scroll_save", false);
        if (isScroll) {
            TopicScrollSave scrollSave = DMGroupApp.getScrollSaveMap().get(smallPlateId);
            if (null != scrollSave) {
                page = scrollSave.getPage();
                scrollPosition = scrollSave.getPosition();
                dataList.clear();
                ((List) dataList).addAll(scrollSave.getTopicList());
                dataList = scrollSave.getTopicList();
                queryResponse = scrollSave.getQueryResponse();
                swiperefreshlayout.setEnabled(true);
            }
        }
    }

    /**
     * 查询开放版块置顶公告
     */
    private void searchOpenTop() {
        String token = ToolUtil.getToken();
        // Errors and non-200 replies are ignored, so no message is sent and openTop keeps the
        // visibility the layout gives it. Success stores misc and lets message 3 update the bar.
        HttpMethods.getInstance().queryAnnouncementInfo(new Subscriber<DataResponse<Misc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DataResponse<Misc> queryResponse) {
                if (queryResponse.getCode() == 200) {
                    misc = queryResponse.getObject();
                    mHandle.sendEmptyMessage(3);
                }
            }
        }, token, MiscType.OPENTOP.name());
    }

    //帖子需打赏才可查看的提示对话框
    private void showRewardDialog(String topicType, final Topic topic, final int position) {
        // Two steps. The first dialog asks whether to continue, and its left button opens a list
        // dialog of 3, 5 or 10 points. That dialog's left button maps selected index 0, 1 or 2 to
        // those points for rewardPostEnter, while any other index or either right button only
        // closes the dialog.
        DMAlertDialog dmAlertDialog = new DMAlertDialog(PlatePostActivity.this) {
            @Override
            public void onLeftButtonClick() {
                cancel();
                //打赏选择对话框
                DMAlertDialog dmAlertRewardDialog = new DMAlertDialog(PlatePostActivity.this) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        switch (getSelectedIndex()) {
                            case 0: {
                                //3积分入口
                                rewardPostEnter(3, topic, position);
                            }
                            break;
                            case 1: {
                                //5积分入口
                                rewardPostEnter(5, topic, position);
                            }
                            break;
                            case 2: {
                                //10积分入口
                                rewardPostEnter(10, topic, position);
                            }
                            break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };
                // Order must match the switch above: choosing index 1 sends 5 points. The list
                // starts with index 0 selected.
                String[] strings = {"3个积分", "5个积分", "10个积分"};
                dmAlertRewardDialog.showList(strings, 0);
                dmAlertRewardDialog.setDialogTitle("请选择打赏多少积分");
                dmAlertRewardDialog.show();
            }

            @Override
            public void onRightButtonClick() {
                cancel();
            }
        };
        dmAlertDialog.showMessage("继续", "取消", "该“" + topicType + "”需要打赏才可以看，是否继续？");
        dmAlertDialog.show();
    }

    /**
     * Sends a reward of the given points for the topic. On a 200 reply it opens the post at once
     * and marks the topic as rewarded, both on its state and in rewardedTopics, so the item click
     * handler lets it through next time. Other codes toast the server's message, and network
     * errors toast a connectivity message.
     */
    private void rewardPostEnter(final int points, final Topic topic, final int position) {
        HttpMethods.getInstance().rewardPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(PlatePostActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> dataResponse) {
                UtilLog.d(JSON.toJSONString(dataResponse));
                if (dataResponse.getCode() == 200) {
                    ToastUtils.ok_delayed(PlatePostActivity.this, "打赏成功！楼主已收到您的打赏，感谢您的支持！");
                    //如果打赏成功，则进入帖子
                    Intent intent = new Intent(PlatePostActivity.this, ThemeContentActivity.class);
                    intent.putExtra("postID", topic.getId());
                    // Records the opened row in the inherited removePosition field, the same way a
                    // normal item click does.
                    removePosition = position;
                    // A null section is passed as not custom here.
                    intent.putExtra(MODERATOR_ISCUSTOM, section == null ? false : section.isCustom());
                    startActivity(intent);
                    if (topic.getState() != null) {
                        topic.getState().setPlay(true);
                    }
                    rewardedTopics.add(topic);
                    // Writes the topic back at its row and notifies the adapter so the row redraws
                    // with its new state.
                    themeList.set(position, topic);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.error(PlatePostActivity.this, dataResponse.getResult());
                }
            }
        }, points, ToolUtil.getToken(), topic.getId());
    }

    /**
     * Admins and moderators of this section open any post directly. Other users see the reward
     * dialog only for VOTE or VOICE topics whose isPlay flag is set and that they have neither
     * rewarded nor posted themselves.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Topic topic = themeList.get(position);
            TopicType topicType = topic.getTopicType();
            if (!ToolUtil.isAdmin() && !DMGroupApp.isModeratorOrMateModerator(smallPlateId)) {
                UserTopicState topicState = topic.getState();
                // A topic counts as rewarded if its user state says so or it was rewarded on this
                // screen. For example, a VOICE topic with isPlay true and a null state, not in
                // rewardedTopics and posted by someone else, shows the dialog.
                boolean isReward = (topicState != null && topicState.isPlay()) || rewardedTopics.contains(topic);
                //本人发的帖子无需打赏
                if (topic.getPostUser() != null && topic.getPostUser().getId() == DMGroupApp.getClientUser().getUserId()) {
                    isReward = true;
                }
                if (topicType == TopicType.VOTE && topic.isPlay()) {
                    if (!isReward) {
                        showRewardDialog("投票帖", topic, position);
                        return;
                    }
                }
                if (topicType == TopicType.VOICE && topic.isPlay()) {
                    if (!isReward) {
                        showRewardDialog("语音帖", topic, position);
                        return;
                    }
                }
            }
            // Topics not stopped above, and all topics for admins and moderators, open the content
            // screen with the post id and the section's custom flag.
            Intent intent = new Intent(PlatePostActivity.this, ThemeContentActivity.class);
            intent.putExtra("postID", topic.getId());
            removePosition = position;
            intent.putExtra(MODERATOR_ISCUSTOM, section == null ? false : section.isCustom());
            startActivity(intent);
        }
    };

    /**
     * When the inherited handleRemoval reports true, the shown total drops by one. parseInt reads
     * the number that message 0 last wrote into forumPostingCount, so 57 becomes 56.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (handleRemoval(adapter, themeList)) {
            int count = Integer.parseInt(forumPostingCount.getText().toString()) - 1;
            forumPostingCount.setText(String.valueOf(count));
            textviewForrecordCountLayout.setContentDescription("共" + forumPostingCount.getText().toString() + "条帖子");
        }
    }

    /**
     * Finds sections flagged recycle = 1 and adopts the first match's id as smallPlateId, then
     * message 2 sets essence criteria and loads that section. With no matches, the empty search
     * result is shown and the chain stops; a non-200 code shows the empty page and the server's
     * message.
     */
    private void queryOpenEssencePlate() {
        String criteria_essence = "{alias}.recycle = 1";
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                dialogLoading.setVisibility(View.GONE);
                showEmptyPage();
                ToastUtils.error(PlatePostActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<Section> sectionQueryResponse) {
                if (sectionQueryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    if (sectionQueryResponse.getItems() != null && sectionQueryResponse.getItems().size() > 0) {
                        smallPlateId = sectionQueryResponse.getItems().get(0).getId();
                        mHandle.sendEmptyMessage(2);
                    } else {
                        showEmptySearchResult();
                    }
                } else {
                    showEmptyPage();
                    ToastUtils.error(PlatePostActivity.this, sectionQueryResponse.getResult());
                }
            }
        }, null, ToolUtil.getToken(), criteria_essence, null, null);
    }

    /**
     * 查询指定Id版块信息
     */
    private void queryPlateSection() {
        // Message 1 is sent after any reply, so on a non-200 code section keeps its previous value
        // (null on first load), and getModeratorAction still runs and must cope with that. Only a
        // network error stops the chain, showing the empty page.
        HttpMethods.getInstance().queryPlateSection(new Subscriber<DataResponse<Section>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showEmptyPage();
                ToastUtils.error(PlatePostActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Section> dataResponse) {
                UtilLog.d(JSON.toJSONString(dataResponse));
                if (dataResponse.getCode() == 200) {
                    section = dataResponse.getObject();
                }
                mHandle.sendEmptyMessage(1);
            }
        }, smallPlateId);
    }

    /**
     * 根据小版块ID获取主题帖列表
     */
    private void searchThemeOrContentList() {
        // Requests the current page for smallPlateId using criteria as it is at the moment of the
        // call, which lets callers change criteria right afterwards. A 200 reply hands the items
        // to the inherited onDataLoaded and posts message 0 to redraw; other replies and errors
        // show the empty page.
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().searchThemeOrContentList(new Subscriber<QueryResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(PlatePostActivity.this, "网络故障，请检查是否联网！");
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
                    showEmptyPage();
                    ToastUtils.error(PlatePostActivity.this, queryResponse.getResult());
                }
            }
        }, smallPlateId, token, page, criteria, null);
    }

    /**
     * 获取订阅列表
     */
    private void getSectionSubscriberList() {
        // This local criteria shadows the field, so this query leaves the post search condition
        // untouched.
        String criteria = "{alias}.fid = " + smallPlateId;
        // Any item returned for this section means subscribed (state 0, minus icon), and an empty
        // list means not subscribed (state 1). Errors and non-200 codes leave the state unchanged,
        // and while it is -1 the toolbar icon ignores taps.
        HttpMethods.getInstance().querysectionsubscriberlist(new Subscriber<QueryResponse<SectionSubscriber>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(QueryResponse<SectionSubscriber> sectionSubscriberQueryResponse) {
                if (sectionSubscriberQueryResponse.getCode() == 200) {
                    if (sectionSubscriberQueryResponse.getItems() != null && sectionSubscriberQueryResponse.getItems().size() > 0) {
                        commonToolbarIcon2.setImageResource(R.mipmap.icon_less);
                        commonToolbarIcon2.setContentDescription("取消订阅该版块按钮");
                        isSectionSubscriber = 0;
                    } else {
                        commonToolbarIcon2.setImageResource(R.mipmap.icon_add);
                        commonToolbarIcon2.setContentDescription("订阅该版块按钮");
                        isSectionSubscriber = 1;
                    }
                }
            }
        }, criteria, null, null);
    }

    /**
     * 订阅列表管理
     */
    private void subscriberSectionManage() {
        // Builds a new Subscriber before each add or delete request. On 200 it flips
        // isSectionSubscriber between 0 and 1, logs the matching analytics event, and sets icon,
        // description and toast from the new value; state 1 with a successful add becomes 0 and
        // shows the minus icon.
        subscriberSection = new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(PlatePostActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.getCode() == 200) {
                    if (isSectionSubscriber == 0) {
                        //友盟日志统计 取消订阅
                        MobclickAgent.onEvent(PlatePostActivity.this, "Cancle_Subscribe");
                        isSectionSubscriber = 1;
                    } else {
                        //友盟日志统计 订阅
                        MobclickAgent.onEvent(PlatePostActivity.this, "Add_Subscribe");
                        isSectionSubscriber = 0;
                    }
                    commonToolbarIcon2.setImageResource(isSectionSubscriber == 0 ? R.mipmap.icon_less : R.mipmap.icon_add);
                    commonToolbarIcon2.setContentDescription(isSectionSubscriber == 0 ? "取消订阅按钮" : "订阅此版块按钮");
                    ToastUtils.ok(PlatePostActivity.this, isSectionSubscriber == 0 ? "订阅成功" : "取消订阅成功");
                } else {
                    ToastUtils.error(PlatePostActivity.this, apiResponse.getResult());
                }
            }
        };
    }

    private void showPopupWindows(View view) {
        // Drop-down menu under the toolbar action for admins and moderators, offering moderator
        // operations, a type filter, and posts created today or within the last three days.
        final View contentview = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popupwindow_normal, null);
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView operationText = (TextView) contentview.findViewById(R.id.popupwindow_operation);
        final TextView topic_type = (TextView) contentview.findViewById(R.id.popupwindow_topic_type);
        TextView today_topic = (TextView) contentview.findViewById(R.id.popupwindow_today_topic);
        TextView three_days = (TextView) contentview.findViewById(R.id.popupwindow_3day_topic);
        //设置弹出窗口属性并显示
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Gives the popup a transparent background drawable, so only the inflated layout's own
        // background shows.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(view);
        operationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Unlike the post-opening paths, a null section is passed as custom here.
                boolean isCustom = section == null ? true : section.isCustom();
                Intent intent = new Intent(PlatePostActivity.this, ModeratorOperationActivity.class);
                intent.putExtra("smallPlateTitle", smallPlateTitle);
                intent.putExtra("smallPlateId", smallPlateId);
                intent.putExtra(MODERATOR_ISCUSTOM, isCustom);
                startActivityForResult(intent, PLATEPOST_INTENT_MODERATOR);
            }
        });

        today_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Digits and colons are not pattern letters, so the time part is copied literally
                // and the bound is midnight of today in the device time zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                String todayTime = simpleDateFormat.format(new Date());
                //保存之前的搜索条件
                String criteria_save = criteria;
                // searchThemeOrContentList reads criteria at call time, so the filter only needs
                // to be in place for that call. The filter is then parked in criteria_for_loadmore
                // for paging and refresh, and criteria returns to its earlier value.
                criteria = "({alias}.cdate > '" + todayTime + "' and {alias}.deleteType = 0)";
                //每次搜索都是从第一页开始
                page = 1;
                // Empties the shown rows at once so old posts do not stay visible while the
                // filtered page loads.
                clearAdapter();
                //显示正在加载动画
                dialogLoading.setVisibility(View.VISIBLE);
                searchThemeOrContentList();
                //翻页时沿用日期筛选条件
                criteria_for_loadmore = criteria;
                //恢复之前的搜索条件
                criteria = criteria_save;
            }
        });

        three_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //259200000 --> 3天
                long time = new Date().getTime();
                // 259200000 ms is 3 × 24 × 60 × 60 × 1000. Subtracting it and formatting with a
                // midnight time gives the start of the day three days back, so the filter covers
                // all of that day and every later one.
                long dayTime = time - 259200000L;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
                String todayTime = simpleDateFormat.format(dayTime);
                //保存之前的搜索条件
                String criteria_save = criteria;
                criteria = "({alias}.cdate > '" + todayTime + "' and {alias}.deleteType = 0)";
                //每次搜索都是从第一页开始
                page = 1;
                clearAdapter();
                //显示正在加载动画
                dialogLoading.setVisibility(View.VISIBLE);
                searchThemeOrContentList();
                //翻页时沿用筛选条件
                criteria_for_loadmore = criteria;
                //恢复之前的搜索条件
                criteria = criteria_save;
            }
        });

        topic_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                //选择帖子显示的类型
                String[] strings = {"文字帖", "语音帖", "投票帖"};
                final DMNewpostDialog dmNewpostDialog = new DMNewpostDialog(PlatePostActivity.this,
                        strings, "请选择帖子类型");
                dmNewpostDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 has no filter and leaves the dialog open; positions 1, 2 and
                        // 3 map to topicType 0, 1 and 2.
                        if (position != 0) {
                            dmNewpostDialog.cancel();
                            clearAdapter();
                            //保存之前的搜索条件
                            String criteria_save = criteria;
                            // The type condition is appended to the current criteria: base
                            // '({alias}.deleteType = 0)' with position 2 gives
                            // '({alias}.deleteType = 0) and ({alias}.topicType = 1)'.
                            switch (position) {
                                case 1:
                                    //文字帖
                                    if (criteria == null) {
                                        criteria = "{alias}.topicType = 0";
                                    } else {
                                        criteria = criteria + " and ({alias}.topicType = 0)";
                                    }
                                    //每次搜索都是从第一页开始
                                    page = 1;
                                    //显示正在加载动画
                                    dialogLoading.setVisibility(View.VISIBLE);
                                    searchThemeOrContentList();
                                    //翻页时沿用筛选条件
                                    criteria_for_loadmore = criteria;
                                    //恢复之前的搜索条件
                                    criteria = criteria_save;
                                    break;
                                case 2: {
                                    //1 是语音帖
                                    if (criteria == null) {
                                        criteria = "{alias}.topicType = 1";
                                    } else {
                                        criteria = criteria + " and ({alias}.topicType = 1)";
                                    }
                                    //每次搜索都是从第一页开始
                                    page = 1;
                                    //显示正在加载动画
                                    dialogLoading.setVisibility(View.VISIBLE);
                                    searchThemeOrContentList();
                                    //翻页时沿用筛选条件
                                    criteria_for_loadmore = criteria;
                                    //恢复之前的搜索条件
                                    criteria = criteria_save;
                                }
                                break;
                                case 3:
                                    //2 是投票贴
                                    if (criteria == null) {
                                        criteria = "{alias}.topicType = 2";
                                    } else {
                                        criteria = criteria + " and ({alias}.topicType = 2)";
                                    }
                                    //每次搜索都是从第一页开始
                                    page = 1;
                                    //显示正在加载动画
                                    dialogLoading.setVisibility(View.VISIBLE);
                                    searchThemeOrContentList();
                                    //翻页时沿用筛选条件
                                    criteria_for_loadmore = criteria;
                                    //恢复之前的搜索条件
                                    criteria = criteria_save;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
                dmNewpostDialog.show();
            }
        });
    }

    /**
     * Does nothing before the adapter exists, since no list is shown yet.
     */
    private void clearAdapter() {
        if (adapter != null) {
            themeList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the post button and toolbar action from the user's roles, then shows the list. The
     * visibility calls run in order and later ones win. An admin in a post-forbidden section is
     * set GONE first and then VISIBLE by the forbidden check, while a visitor always ends GONE
     * because that check comes last.
     */
    private void getModeratorAction() {
        //管理员默认不显示发帖按钮
        postingPushlishNewpost.setVisibility(ToolUtil.isAdmin() ? View.GONE : View.VISIBLE);
        // Admins and moderators get the menu action. Its setOnClickListener replaces the
        // ButterKnife click binding on this view, so onClick's subscription branch no longer runs
        // for them.
        if (DMGroupApp.isModeratorOrMateModerator(smallPlateId) || ToolUtil.isAdmin()) {
            if (DMGroupApp.isModeratorOrMateModerator(smallPlateId)) {
                postingPushlishNewpost.setVisibility(View.VISIBLE);
            }
            commonToolbarIcon2.setImageResource(R.mipmap.icon_more);
            commonToolbarIcon2.setContentDescription("更多操作");
            commonToolbarIcon2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindows(view);
                }
            });
        } else {
            // Other users get the subscribe toggle, whose state stays -1 until
            // getSectionSubscriberList replies.
            if (is_newPostting) {
                postingPushlishNewpost.setVisibility(View.GONE);
            }
            getSectionSubscriberList();
        }

        if (isOpenEssence) {
            //精华区不能发帖
            postingPushlishNewpost.setVisibility(View.GONE);
        }

        //判断版块是否允许发帖，管理员和版主可以
        if (null != section && section.isPostForbidden() &&
                (ToolUtil.isAdmin() || DMGroupApp.isModeratorOrMateModerator(smallPlateId))) {
            //可以发帖
            postingPushlishNewpost.setVisibility(View.VISIBLE);
        }

        //游客禁止发帖
        if (DMGroupApp.getClientUser().isVisitor()) {
            postingPushlishNewpost.setVisibility(View.GONE);
        }

        // A list restored by getSaveInstance is shown straight away without a request; otherwise
        // the first page is fetched.
        if (null != dataList && dataList.size() > 0) {
            dialogLoading.setVisibility(View.GONE);
            mHandle.sendEmptyMessage(0);
        } else {
            searchThemeOrContentList();
        }
    }

    /**
     * Created without a Looper argument while the activity is built on the main thread, so every
     * message runs there. Message 0 draws the list and count, 1 handles the loaded section, 2 sets
     * essence criteria before loading the section, and 3 shows or hides the announcement bar.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0: {
                    fillFromCache(themeList);
                    // The adapter is built only once, so the scroll restore here applies to the
                    // first display only.
                    if (adapter == null) {
                        adapter = new MainPostAdapter(PlatePostActivity.this, themeList);
                        postingListview.setAdapter(adapter);
                        if (scrollPosition != 0) {
                            postingListview.setSelection(scrollPosition);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    //管理员或版主需要显示帖子总数
                    if (ToolUtil.isAdmin() || DMGroupApp.isModeratorOrMateModerator(smallPlateId)) {
                        textviewForrecordCountRelay.setVisibility(View.VISIBLE);
                        // The total comes from the last QueryResponse and is shown only to admins
                        // and moderators; onResume later lowers it after a removal.
                        int total = ToolUtil.getPageTotal(queryResponse);
                        forumPostingCount.setText(String.valueOf(total));
                        textviewForrecordCountLayout.setContentDescription("共" + total + "条帖子");
                    } else {
                        textviewForrecordCountRelay.setVisibility(View.GONE);
                    }
                }
                break;
                case 1:
                    if (section != null) {
                        // Runs before getModeratorAction below, whose checks call
                        // isModeratorOrMateModerator with this same id.
                        DMGroupApp.setModeratorOrMateModerator(section, smallPlateId);
                        //判断是否被禁言
                        SectionForbidden sectionForbidden = section.getForbidden();
                        if (null != sectionForbidden) {
                            //已被禁言
                            showForbiddenPost.setVisibility(View.VISIBLE);
                            // A forbidden entry on the section marks the user as muted. The banner
                            // shows the release time, and its second text opens the unmute screen
                            // through onClick.
                            String forbiddenTime = ToolUtil.formatTime(sectionForbidden.getVdate());
                            showForbiddenPostTextviewT.setText("您已被禁言 解禁时间为： " + forbiddenTime);
                        }
                    }
                    //判断当前用户是否拥有操作权限、是否发表新帖
                    getModeratorAction();
                    break;
                case 2:
                    // Adds the essence condition to the same base criteria as initSwipeLayout,
                    // keeping the visitor memberOnly rule when it applies.
                    if (DMGroupApp.getClientUser().isVisitor()) {
                        criteria = "({alias}.memberOnly = false and {alias}.deleteType = 0 and {alias}.essence = 1)";
                    } else {
                        criteria = "({alias}.deleteType = 0 and {alias}.essence = 1)";
                    }
                    queryPlateSection();
                    break;
                case 3:
                    if (misc == null) {
                        openTop.setVisibility(View.GONE);
                    } else {
                        open_top_textview.setText(misc.getTitle());
                        openTop.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void requestPage() {
        // After the inherited page handling, fetches with the current page and criteria.
        super.requestPage();
        searchThemeOrContentList();
    }

    /**
     * Adds an upper creation-time bound taken from the last refresh to the base criteria, so base
     * '({alias}.deleteType = 0)' becomes that text followed by ' and ({alias}.cdate < ' and the
     * quoted refreshDate. The base always comes from criteria_for_loadmore, so the bound is not
     * stacked across pages.
     */
    @Override
    public void loadMore() {
        //如果是上拉加载更多的都是没有开始按照时间筛选来刷新的
        if (TextUtils.isEmpty(criteria_for_loadmore)) {
            criteria_for_loadmore = criteria;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        criteria = criteria_for_loadmore + " and ({alias}.cdate < '" + simpleDateFormat.format(refreshDate) + "')";
        super.loadMore();
    }

    /**
     * Moves the time bound to now and strips the bound loadMore added by resetting criteria to its
     * base, so a refresh keeps any active filter but picks up new posts.
     */
    @Override
    public void onRefresh() {
        //记录刷新的时间
        refreshDate = new Date();
        if (!TextUtils.isEmpty(criteria_for_loadmore)) {
            //恢复上拉加载之前的搜索条件
            criteria = criteria_for_loadmore;
        }
        super.onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of a new-post screen; only RESULT_INTENT_REFRESH reloads.
            case REQUEST_PLATE_INTENT: {
                if (resultCode == RESULT_INTENT_REFRESH) {
                    onRefresh();
                }
            }
            break;

            case PLATEPOST_INTENT_MODERATOR: {
                // RESULT_OK hides the toolbar action, and 4 closes this screen and passes
                // RESULT_OK to its caller. RESULT_INTENT_REFRESH clears the list and reloads under
                // the loading overlay.
                if (resultCode == RESULT_OK) {
                    commonToolbarIcon2.setVisibility(View.GONE);
                } else if (resultCode == 4) {
                    //退出版块
                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == RESULT_INTENT_REFRESH) {
                    //清除列表数据后重新刷新
                    if (null != adapter) {
                        themeList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    dialogLoading.setVisibility(View.VISIBLE);
                    onRefresh();
                }
            }
            break;
            default:
                break;
        }
    }

    //通过输入查询事件
    private void searchByInputText() {
        // Starts a text search from page 1 over title or content, combined with the same visitor
        // and essence conditions as the base criteria.
        page = 1;
        dialogLoading.setVisibility(View.VISIBLE);
        //转义单引号，防止输入内容改变查询条件
        String editText = postingEdittext.getText().toString().replace("'", "''");
        // For input ab, a member outside essence mode gets '({alias}.title like '?ab?' or
        // {alias}.content like '?ab?') and {alias}.deleteType = 0'; an input of it's is embedded
        // as it''s.
        if (DMGroupApp.getClientUser().isVisitor()) {
            if (isOpenEssence) {
                criteria = "({alias}.title like '?" + editText + "?' or {alias}.content like '?" + editText
                        + "?') and {alias}.memberOnly = false and {alias}.deleteType = 0 and {alias}.essence = 1";
            } else {
                criteria = "({alias}.title like '?" + editText + "?' or {alias}.content like '?" + editText
                        + "?') and {alias}.memberOnly = false and {alias}.deleteType = 0";
            }
        } else {
            if (isOpenEssence) {
                criteria = "({alias}.title like '?" + editText + "?' or {alias}.content like '?" + editText
                        + "?') and {alias}.deleteType = 0 and {alias}.essence = 1";
            } else {
                criteria = "({alias}.title like '?" + editText + "?' or {alias}.content like '?" + editText +
                        "?') and {alias}.deleteType = 0";
            }
        }
        // Clearing criteria_for_loadmore drops any date or type filter, so loadMore and onRefresh
        // treat this search as the new base.
        criteria_for_loadmore = null;
        searchThemeOrContentList();
    }

    @Override
    @OnClick({R.id.common_toolbar_icon, R.id.common_toolbar_icon2, R.id.posting_edittext_imageview1,
            R.id.posting_edittext_imageview2, R.id.show_forbidden_post_textviewF, R.id.open_top,
            R.id.posting_pushlish_newpost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.posting_edittext_imageview1:
                //根据内嵌输入框的关键字搜索并显示
                if (!ToolUtil.searchEditNull(this, postingEdittext.getText().toString())) {
                    searchByInputText();
                }
                break;
            case R.id.posting_edittext_imageview2:
                //语音识别输入
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String result) {
                        postingEdittext.setText(result);
                        //无论输入的是什么，光标在最后，便于手动修改
                        postingEdittext.setSelection(result.length());
                        //输入内容不为空时才搜索
                        if (!ToolUtil.searchEditNull(PlatePostActivity.this, postingEdittext.getText().toString())) {
                            searchByInputText();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.error(PlatePostActivity.this, error);
                    }
                });
                break;
            case R.id.show_forbidden_post_textviewF:
                //解除禁言状态
                Intent intent = new Intent(PlatePostActivity.this, CashingPropsActivity.class);
                intent.putExtra("Tool", "UNFORBIDDEN");
                intent.putExtra("fid", smallPlateId);
                intent.putExtra("uid", DMGroupApp.getClientUser().getUserId());
                startActivity(intent);
                break;
            case R.id.open_top: {
                // Reuses the intent variable declared in the case above, which stays in scope for
                // the whole switch.
                intent = new Intent(PlatePostActivity.this, OpenTopActivity.class);
                intent.putExtra("misc", misc);
                startActivity(intent);
            }
            break;
            case R.id.posting_pushlish_newpost: //发新帖
                //判断版块是否允许发帖
                if (section != null && section.getForbidden() != null) {
                    ToastUtils.info(this, "您已被管理员禁言，请等待解禁后再来发帖");
                } else {
                    newPostAction();
                }
                break;
            case R.id.common_toolbar_icon:
                //返回
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // Taps are ignored while the subscription state is -1. State 1 subscribes and 0
                // unsubscribes, each through a newly built subscriber.
                if (isSectionSubscriber != -1) {
                    if (isSectionSubscriber == 1) {
                        //表示要订阅
                        subscriberSectionManage();
                        HttpMethods.getInstance().addsubscriber(subscriberSection, smallPlateId);
                    } else {
                        //表示要取消订阅
                        subscriberSectionManage();
                        HttpMethods.getInstance().deletesubscriber(subscriberSection, smallPlateId);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 of the chooser has no action. Text posts open directly. Voice and vote posts open
     * directly for admins, while other users first confirm the points cost reported by
     * ToolUtil.getUserActionPoints, or are told they lack points when the lookup fails.
     */
    private void newPostAction() {
        //打开自己的发帖子界面
        String[] strings = {"主题帖", "语音帖", "投票帖"};
        final DMNewpostDialog dmNewpostDialog = new DMNewpostDialog(this, strings, "请选择发帖类型");
        dmNewpostDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 1: {
                        //文字帖
                        dmNewpostDialog.cancel();
                        MobclickAgent.onEvent(PlatePostActivity.this, "Select_Topic_Type_Theme");
                        Intent intent = new Intent(PlatePostActivity.this, NewThemePostActivity.class);
                        intent.putExtra("smallPlateId", smallPlateId);
                        // Posting screens use REQUEST_PLATE_INTENT, so a RESULT_INTENT_REFRESH
                        // reply reloads this list.
                        startActivityForResult(intent, REQUEST_PLATE_INTENT);
                    }
                    break;
                    case 2: {
                        //语音帖
                        MobclickAgent.onEvent(PlatePostActivity.this, "Select_Topic_Type_Voice");
                        if (ToolUtil.isAdmin()) {
                            dmNewpostDialog.cancel();
                            Intent intent = new Intent(PlatePostActivity.this, NewVoicePostActivity.class);
                            intent.putExtra("smallPlateId", smallPlateId);
                            startActivityForResult(intent, REQUEST_PLATE_INTENT);
                        } else {
                            ToolUtil.getUserActionPoints(UserAction.TOPICVOICEDEDUCT,
                                    new SystemPointsInterface() {
                                        @Override
                                        public void onComplete(int points) {
                                            DMAlertDialog dmAlertDialog = new DMAlertDialog(PlatePostActivity.this) {
                                                @Override
                                                public void onLeftButtonClick() {
                                                    cancel();
                                                    dmNewpostDialog.cancel();
                                                    Intent intent = new Intent(PlatePostActivity.this, NewVoicePostActivity.class);
                                                    intent.putExtra("smallPlateId", smallPlateId);
                                                    startActivityForResult(intent, REQUEST_PLATE_INTENT);
                                                }

                                                @Override
                                                public void onRightButtonClick() {
                                                    cancel();
                                                    dmNewpostDialog.cancel();
                                                }
                                            };
                                            // The cost is shown negated, so a points value of -5
                                            // reads as 5.
                                            dmAlertDialog.showMessage("继续", "取消",
                                                    "使用“语音帖”功能将消耗 " + -points + "积分，是否继续？");
                                            dmAlertDialog.show();
                                        }

                                        @Override
                                        public void onFailure() {
                                            dmNewpostDialog.cancel();
                                            ToastUtils.info(PlatePostActivity.this,
                                                    "积分不足");
                                        }
                                    });
                        }
                    }
                    break;
                    case 3: {
                        //投票贴
                        MobclickAgent.onEvent(PlatePostActivity.this, "Select_Topic_Type_Vote");
                        // Admins skip the points check and the confirmation.
                        if (ToolUtil.isAdmin()) {
                            dmNewpostDialog.cancel();
                            Intent intent = new Intent(PlatePostActivity.this, NewSelectPostActivity.class);
                            intent.putExtra("smallPlateId", smallPlateId);
                            startActivityForResult(intent, REQUEST_PLATE_INTENT);
                        } else {
                            ToolUtil.getUserActionPoints(UserAction.TOPICVOTEDEDUCT,
                                    new SystemPointsInterface() {
                                        @Override
                                        public void onComplete(int points) {
                                            DMAlertDialog dmAlertDialog = new DMAlertDialog(PlatePostActivity.this) {
                                                @Override
                                                public void onLeftButtonClick() {
                                                    cancel();
                                                    dmNewpostDialog.cancel();
                                                    Intent intent = new Intent(PlatePostActivity.this, NewSelectPostActivity.class);
                                                    intent.putExtra("smallPlateId", smallPlateId);
                                                    startActivityForResult(intent, REQUEST_PLATE_INTENT);
                                                }

                                                @Override
                                                public void onRightButtonClick() {
                                                    cancel();
                                                    dmNewpostDialog.cancel();
                                                }
                                            };
                                            dmAlertDialog.showMessage("继续", "取消",
                                                    "使用“投票帖”功能将消耗 " + -points + "积分，是否继续？");
                                            dmAlertDialog.show();
                                        }

                                        @Override
                                        public void onFailure() {
                                            dmNewpostDialog.cancel();
                                            ToastUtils.info(PlatePostActivity.this,
                                                    "积分不足");
                                        }
                                    });
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        dmNewpostDialog.show();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the cache in step with the latest page and resting position.
        saveSharePrefrence();
    }

    /**
     * Despite the name, the state goes into the map from DMGroupApp.getScrollSaveMap keyed by
     * smallPlateId; preferences are only read for the scroll_save flag. Nothing is stored when the
     * list is empty or no QueryResponse exists yet.
     */
    private void saveSharePrefrence() {
        boolean isScroll = getSharedPreferences("UserToken", MODE_PRIVATE).getBoolean("scroll_save", false);
        if (isScroll) {
            if (themeList != null && themeList.size() != 0 && queryResponse != null) {
                TopicScrollSave scrollSave = new TopicScrollSave();
                scrollSave.setPage(page);
                scrollSave.setPosition(scrollPosition);
                scrollSave.setQueryResponse(queryResponse);
                // A copy of themeList is stored, so clearing or refilling the shown list later
                // does not change the saved entry.
                List<Topic> list = new ArrayList<>();
                list.addAll(themeList);
                scrollSave.setTopicList(list);
                DMGroupApp.getScrollSaveMap().put(smallPlateId, scrollSave);
            }
        }
    }
}
