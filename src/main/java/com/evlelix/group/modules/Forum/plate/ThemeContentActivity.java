/*
 * Shows a forum thread as a paged RecyclerView list and drives it through a ThemeContentPresenter,
 * which createAdapter() builds and which calls back into this activity through TopicListView
 * methods such as updateTopic, showAdverts and showEmpty. On entry, initContent() picks one of
 * three loads from the intent: a user filter, a jump to a floor, or the page holding the floor
 * saved in SharedPreferences for this post. onPause() writes the first visible floor back so that
 * a later visit can resume there. The scrollFloor field carries that target from getSavedPage() to
 * scrollToSavedFloor(), which scrolls once and then sets it to -1. Event-bus events, toolbar
 * buttons, floating buttons and item clicks update loaded replies, toggle filters, sort order,
 * concise mode and multi-select deletion, and open the reply dialog.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.ThemeContentAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.ConciseTopicModeTip;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.dialog.DMReplyDialog;
import com.evlelix.group.common.entity.PostScrollInfo;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.event2.OnlyLookLandEvent;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TopicOpEvent;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.main.TopicOperationActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.forum.list.ThemeContentPresenter;
import com.evlelix.group.modules.forum.view.TopicListView;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.elvator.support.Fusion;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description : 帖子主题内容页面
 * <br>
 */
public class ThemeContentActivity extends RecycleActivity implements TopicListView {
    /**
     * Keys in the "UserToken" preferences file: a boolean switch (default true) that enables
     * saving and restoring the position, and a JSON list of PostScrollInfo entries holding one
     * saved floor per post id.
     */
    private static final String PREF_SCROLL_SAVE = "scroll_save";
    private static final String PREF_SCROLL_POSITIONS = "scroll_posts_list";

    private ThemeContentPresenter contentProvider;

    //只看楼主
    private boolean onlyLookOwner;
    /**
     * Extra query condition handed to the presenter; it is null when no owner-only filter is
     * active, and it is rebuilt from the thread starter's uid each time owner-only mode is toggled
     * on.
     */
    private String onlyLookFilter;
    private int orderType = 0;
    /**
     * The first-page topic of the thread, set in updateTopic() or from an activity result; header
     * building, reply checks and owner filtering all read it.
     */
    private Topic topic;
    private boolean isTopped;
    private boolean isCustom;
    private boolean isPostForbidden;
    /**
     * Holds the total page count passed to updateTopic(), not a position; openTopicOperation()
     * passes it on plus one.
     */
    private int topicIndex = 0;
    private int postId;
    /**
     * Target floor to restore. A positive value means a scroll is pending, 0 means none, and -1
     * means restoring is done or disabled, which also makes getSavedPage() return page 1.
     */
    private int scrollFloor = 0;
    private boolean conciseMode;

    /**
     * Advert whose position list contains 1; refreshAdvertView() shows it in the header's
     * adLayout. It is kept here so the view can be redrawn when the header is rebuilt.
     */
    private Advert topAdvert;


    /**
     * 更新头部广告View显示
     */
    private void refreshAdvertView() {
        // The advert arrives through showAdverts() and the header through refreshHeader(), in
        // either order, so each path calls this method and it quietly does nothing until both
        // exist.
        if(topAdvert == null || headerView == null)
            return;
        LinearLayout ll = headerView.findViewById(R.id.adLayout);
        if(ll == null)
            return;
        ll.setVisibility(View.VISIBLE);
        TextView title = ll.findViewById(R.id.title);
        // The title may hold HTML markup, so it is rendered with Html.fromHtml, and the plain text
        // of the result is reused as the accessibility description.
        title.setText(Html.fromHtml(topAdvert.getTitle()));
        title.setContentDescription(title.getText().toString());

        ll.setOnClickListener(v -> onAdvertClick(topAdvert));

        // In concise mode the whole advert row is one focusable accessibility node announced as an
        // advert, with its title hidden from accessibility so it is not read twice; otherwise both
        // return to default handling.
        if(conciseMode) {
            ll.setContentDescription("广告，" + title.getText());
            ll.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ll.setFocusable(true);
            ll.setFocusableInTouchMode(true);
            title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            ll.setContentDescription(null);
            ll.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            ll.setFocusable(false);
            ll.setFocusableInTouchMode(false);
            title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        }
    }

    /**
     * Current list header. It is either the full topic header for page 1 or the previous-page
     * button container, and it is replaced on each refreshHeader() call.
     */
    private View headerView;

    /**
     * 从 SharedPreferences 读取保存的页码
     */
    private int getSavedPage() {
        // A negative scrollFloor means restoring already ran or was cancelled (merge, empty list),
        // so the saved position is not used again.
        if (scrollFloor < 0) {
            return 1;
        }
        SharedPreferences sp = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        // When saving is switched off in preferences, every open starts on page 1.
        if (!sp.getBoolean(PREF_SCROLL_SAVE, true)) {
            return 1;
        }
        try {
            String json = sp.getString(PREF_SCROLL_POSITIONS, "[]");
            List<PostScrollInfo> list = Fusion.getList(json, PostScrollInfo.class);
            if (!com.elvator.support.Fusion.isEmpty(list)) {
                for (PostScrollInfo info : list) {
                    if (info.getPostId() == postId) {
                        int floor = info.getFloorPosition();
                        if (floor > 0) {
                            // Pages hold 20 floors, so floor 45 maps to page 45 / 20 + 1 = 3, and
                            // floor 19 maps to page 1. The floor is kept in scrollFloor so
                            // scrollToSavedFloor() can find it once that page is loaded.
                            int page = (floor / 20) + 1;
                            this.scrollFloor = floor;
                            return page;
                        }
                        // A matching entry with floor 0 or less stops the search and falls through
                        // to page 1.
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return 1;
    }

    /**
     * 创建「上一页」按钮视图
     */
    private View createPrevPageHeader() {
        LinearLayout container = new LinearLayout(this);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(16, 16, 16, 16);
        container.setBackgroundColor(getResources().getColor(android.R.color.white));

        Button btnPrev = new Button(this);
        btnPrev.setText("上一页");
        btnPrev.setTextSize(16);
        btnPrev.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        btnPrev.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        btnPrev.setTextColor(getResources().getColor(android.R.color.white));
        btnPrev.setPadding(16, 12, 16, 12);

        // Ignored while the presenter is loading; scrollToSavedFloor() holds that flag during its
        // delayed scroll, so a tap cannot start a second load in the middle of it.
        btnPrev.setOnClickListener(v -> {
            if (contentProvider == null || contentProvider.isLoading()) return;
            contentProvider.loadPreviousPage(() -> {
                // After the earlier page loads, the list scrolls 20 positions (one page) past the
                // pinned floors. With 2 pinned floors loaded it scrolls to 22 and focuses 21, one
                // position earlier.
                int firstNewIndex = countTopFloors();
                rvList.scrollToPosition(firstNewIndex + 20);
                focusFloorItem(firstNewIndex + 19);
            });
        });

        container.addView(btnPrev);
        return container;
    }

    /**
     * 已加载的置顶楼层数（按 id 去重）
     */
    private int countTopFloors() {
        // Pinned floors can appear more than once in the loaded data, so ids are collected in a
        // set; three pinned rows with ids 5, 5 and 8 count as 2.
        List<Topic> data = contentProvider.getAdapter().getData();
        if (!com.elvator.support.Fusion.isEmpty(data)) {
            Set<Integer> tids = new HashSet<>();
            com.annimon.stream.Stream.of(data)
                    .filter(Topic::isTopFloor)
                    .forEach(topic -> tids.add(topic.getId()));
            return tids.size();
        }
        return 0;
    }

    /**
     * 获取当前可见的第一个项目对应的楼层号
     */
    private int getVisibleFloor() {
        try {
            LinearLayoutManager lm = (LinearLayoutManager) rvList.getLayoutManager();
            int position = lm.findFirstVisibleItemPosition();
            // Adapter positions include header views, so the header count is subtracted; with one
            // header and first visible position 3, the item index is 2. Any failure, such as a
            // missing layout manager, yields floor 0, which getSavedPage() later treats as nothing
            // saved.
            int index = Math.max(0, position - contentProvider.getAdapter().getHeaderLayoutCount());
            if (index < contentProvider.getAdapter().getData().size()) {
                Topic topic = (Topic) contentProvider.getAdapter().getItem(index);
                return topic != null ? topic.getFloor() : 0;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private void openTopicOperation() {
        if (topic == null)
            return;
        // A stored top date in the future marks the topic as pinned, even when no activity result
        // has set isTopped.
        if (!isTopped && topic.getTopDate() != null)
            isTopped = topic.getTopDate().getTime() > System.currentTimeMillis();
        TopicOperationActivity.start(ThemeContentActivity.this, topic, topicIndex + 1,
                isTopped, isCustom, isPostForbidden, onlyLookOwner, conciseMode);
    }

    /**
     * 删除多选回复
     */
    private void deleteSelectedReplies() {
        if (contentProvider == null) return;
        int selectedCount = contentProvider.getSelectedCount();
        if (selectedCount == 0) {
            ToastUtils.showWarning("请先选择需要删除的回复");
            return;
        }
        // The selected reply ids go to the delete-reason screen as one JSON string; an empty
        // selection stops earlier with a warning.
        DeleteReasonActivity.start(this, com.alibaba.fastjson.JSON.toJSONString(contentProvider.getSelectedIds()), null);
    }

    private DMReplyDialog replyDialog;
    RelativeLayout musicView;
    TextView titleView;
    ImageView playBtn;
    CircleProgressView progressBar;

    FloatingActionButton topButton;
    FloatingActionButton orderButton;

    Button replyBtn;

    Button multiSelectBtn;
    /**
     * Reply target encoding for the reply dialog callback: 0 replies to the topic as written, -1
     * replies to the topic with a "回复楼主：" prefix, and a positive value is the id of the reply
     * being answered.
     */
    private int replyTargetId = 0;

    /**
     * 初始化帖子内容
     */
    private void initContent() {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.dm_ic_more);
        ivMore.setContentDescription("更多操作");
        // The concise-mode flag is read from app preferences on each init; toggleConciseMode()
        // writes it back.
        conciseMode = AppPrefs.getInstance().getBoolean("CONCISE_TOPIC_MODE", false);
        isCustom = getIntent().getBooleanExtra("isCustom", false);

        int onlyLookUid = getIntent().getIntExtra("onlyLookUid", 0);
        // Priority order: a user filter wins over a floor jump, and a floor jump wins over the
        // saved page.
        if (onlyLookUid > 0) {
            // 只看特定用户
            contentProvider.toggleUserFilter(onlyLookUid);
        } else {
            int intFloor = getIntent().getIntExtra("floor_intent", 0);
            if (intFloor > 0) {
                // 跳转特定楼层
                getIntent().removeExtra("floor_intent");
                contentProvider.jumpToPosition(intFloor);
            } else {
                // 普通模式
                int page = getSavedPage();
                // The saved page is passed on so the presenter can start on that page;
                // updateTopic() later receives it and loads it.
                contentProvider.fetchTopics(1, false, page, null);
            }
        }
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(-1) is true whenever the list is not at its top, so the
                // back-to-top button shows only after scrolling down. It is checked on
                // scroll-state changes, not on every scrolled pixel.
                boolean backToTop = rvList.canScrollVertically(-1);
                topButton.setVisibility(backToTop ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 加载数据完成后滚动到保存的楼层
     */
    private void scrollToSavedFloor() {
        // Loading is set at the start so the previous-page button stays inactive until the delayed
        // scroll in the finally block resets it. The multi-select button is updated here because
        // data has just arrived.
        contentProvider.setLoading(true);
        updateMultiSelectVisibility();
        if (scrollFloor <= 0) {
            contentProvider.setLoading(false);
            return;
        }

        // The 300 ms delay lets the adapter lay out the new rows before positions are looked up.
        rvList.postDelayed(() -> {
            try {
                List<Topic> dataList = contentProvider.getAdapter().getData();
                if (com.elvator.support.Fusion.isEmpty(dataList)) return;
                int index = 0;
                // If no loaded row has the saved floor, index stays 0 and the list scrolls to the
                // top.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getFloor() == scrollFloor) {
                        index = i;
                        break;
                    }
                }
                if (index < contentProvider.getAdapter().getItemCount()) {
                    LinearLayoutManager lm = (LinearLayoutManager) rvList.getLayoutManager();
                    if (lm != null) {
                        lm.scrollToPositionWithOffset(index, 0);
                    } else {
                        rvList.scrollToPosition(index);
                    }
                    // Focus uses index + 1 to skip the single header view, while the scroll call
                    // above uses the raw data index.
                    int finalIndex = index + 1;
                    focusFloorItem(finalIndex);
                }
            } catch (Exception ignored) {
            } finally {
                contentProvider.setLoading(false);
                // Setting scrollFloor to -1 in finally makes the restore a one-time step, even
                // when the lookup throws.
                scrollFloor = -1;
            }
        }, 300);
    }

    /**
     * 保存当前滚动位置到 SharedPreferences
     */
    private void saveScrollPosition() {
        SharedPreferences sp = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        if (!sp.getBoolean(PREF_SCROLL_SAVE, true)) {
            return;
        }
        // The floor is read before the preference JSON is parsed, so a failure while reading the
        // list still leaves no partial write.
        int floor = getVisibleFloor();
        try {
            String json = sp.getString(PREF_SCROLL_POSITIONS, "[]");
            List<PostScrollInfo> list = Fusion.getList(json, PostScrollInfo.class);
            if (list == null) list = new ArrayList<>();

            // Each post keeps one entry: an existing entry for postId is updated in place,
            // otherwise a new one is appended, and the whole list is written back asynchronously
            // through apply().
            PostScrollInfo info = com.annimon.stream.Stream.of(list)
                    .filter(item -> item.getPostId() == postId)
                    .findFirst()
                    .orElse(null);
            if (info == null) {
                info = new PostScrollInfo();
                list.add(info);
            }
            info.setFloorPosition(floor);
            info.setPostId(postId);
            sp.edit().putString(PREF_SCROLL_POSITIONS, com.alibaba.fastjson.JSON.toJSONString(list)).apply();
        } catch (Exception ignored) {
        }
    }

    private void openReply() {
        showReply(true);
    }

    /**
     * 切换简洁模式
     */
    private void toggleConciseMode() {
        conciseMode = !conciseMode;
        AppPrefs.getInstance().putBoolean("CONCISE_TOPIC_MODE", conciseMode);
        // Only ThemeContentAdapter supports concise mode; with any other adapter only the
        // preference and the toast change.
        if (contentProvider != null && contentProvider.getAdapter() instanceof ThemeContentAdapter) {
            ThemeContentAdapter adapter = (ThemeContentAdapter) contentProvider.getAdapter();
            adapter.setConciseMode(conciseMode);
            if(topic != null && headerView != null) {
                // The header is rebuilt only when it is the page-1 topic header (the one with
                // rootLayout). The previous-page button container has no such id, so it is left in
                // place.
                if (headerView.findViewById(R.id.rootLayout) != null) {
                    refreshHeader(1);
                    refreshAdvertView();
                }
            }
            adapter.notifyDataSetChanged();
        }
        ToastUtils.showError(conciseMode ? "简洁模式已开启" : "简洁模式已关闭");
        if (conciseMode) {
            ConciseTopicModeTip.show(this);
        }
    }

    /**
     * 更新多选按钮可见性：仅管理员且列表非空时显示
     */
    private void updateMultiSelectVisibility() {
        boolean show = GroupUtils.isAdmin()
                && contentProvider != null
                && contentProvider.getAdapter() != null
                && contentProvider.getAdapter().getData() != null
                && contentProvider.getAdapter().getData().size() > 0;
        multiSelectBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showReply(boolean isforPost) {
        // Replies are refused first when the topic forbids them, then when no user is logged in
        // (user id 0).
        if (topic.isNotReply()) {
            ToastUtils.showWarning("楼主设置了禁止回复");
            return;
        }
        if (GroupUtils.getUserId() == 0) {
            LoginActivity.showLoginRequiredDialog(this);
            return;
        }
        // One dialog is built lazily and reused, so a draft saved in onPause() under the fixed
        // draft key survives; later calls only reset its flags.
        if (replyDialog == null) {
            DMReplyDialog.Builder builder = DMReplyDialog.Builder.create(this);
            builder.setDraftKey("THEME_SAVEINSTANCE");
            builder.setCallback((content, replyer, reward) -> {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showWarning("输入的内容不能为空");
                    return false;
                }
                if (replyTargetId <= 0) {
                    // For target -1 the prefix is added unless the text already contains it, so
                    // replying twice does not stack prefixes.
                    String finalContent = replyTargetId == -1 && !content.contains("回复楼主：")
                            ? "回复楼主：" + content
                            : content;
                    // On success the dialog text is cleared; the second callback puts the given
                    // content back into the dialog.
                    contentProvider.replyToTopic(finalContent, topic.getId(),
                            GroupUtils.getStoredToken(), reward, replyer,
                            () -> replyDialog.clearContent(),
                            replyContent -> replyDialog.setContent(replyContent),
                            null);
                } else {
                    contentProvider.replyToPost(topic.getId(), content, GroupUtils.getStoredToken(),
                            reward, replyer, () -> replyDialog.clearContent(),
                            replyTargetId, replyContent -> replyDialog.setContent(replyContent),
                            null);
                }
                return false;
            });
            replyDialog = builder.build();
        } else {
            replyDialog.resetFlags();
        }
        replyDialog.show();
    }

    private void refreshHeader(int index) {
        ThemeContentAdapter adapter = (ThemeContentAdapter) contentProvider.getAdapter();
        adapter.setFirstTopic(topic);
        // Any page other than 1 gets the previous-page button as its header; page 1 gets the topic
        // header, whose menu routes through handleMenuAction with directOpen false, which sets
        // reply target -1 and so adds the prefix.
        if(index != 1) {
            headerView = createPrevPageHeader();
        } else {
            headerView = adapter.createHeaderView(topic, menuId -> handleMenuAction(menuId, false));
        }
        // setHeaderAndEmpty(true) makes the adapter show the header even while its empty view is
        // shown.
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderView(headerView);
    }

    private void focusFloorItem(int position) {
        // The 1 s delay gives the earlier scroll time to bind the row; if the row's limitHeight
        // view is still not found, nothing is focused. Clearing focus first makes the later
        // request move focus onto the row even if it already had focus.
        rvList.postDelayed(() -> {
            try {
                View itemView = contentProvider.getAdapter().getViewByPosition(rvList, position, R.id.limitHeight);
                if (itemView != null) {
                    itemView.clearFocus();
                    itemView.setFocusable(true);
                    itemView.setFocusableInTouchMode(true);
                    itemView.requestFocus();
                }
            } catch (Exception ignored) {
            }
        }, 1000);
    }

    @Override
    public BaseListPresenter createAdapter() {
        // The presenter is created only once here and captures postId and onlyLookFilter at that
        // time; a topic merge replaces it in onEvent instead.
        if (contentProvider == null)
            contentProvider = new ThemeContentPresenter(this, this, postId, onlyLookFilter);
        return contentProvider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_content;
    }

    /**
     * 同步多选模式按钮状态
     */
    public void updateMultiSelectButtons() {
        if (contentProvider == null) return;
        boolean inMultiSelect = contentProvider.isEditMode();
        int selectedCount = contentProvider.getSelectedCount();
        if (inMultiSelect) {
            // In multi-select the reply button turns into the delete button, and its label shows
            // the count when at least one reply is chosen, e.g. "多选删除(3)".
            if (selectedCount > 0) {
                multiSelectBtn.setText("取消多选");
                multiSelectBtn.setContentDescription("退出多选");
                replyBtn.setText("多选删除(" + selectedCount + ")");
                replyBtn.setContentDescription("多选删除(" + selectedCount + ")");
            } else {
                multiSelectBtn.setText("取消多选");
                multiSelectBtn.setContentDescription("退出多选");
                replyBtn.setText("多选删除");
                replyBtn.setContentDescription("多选删除");
            }
        } else {
            multiSelectBtn.setText("多选");
            multiSelectBtn.setContentDescription("多选");
            replyBtn.setText("回复主题");
            replyBtn.setContentDescription("回复主题");
        }
    }

    @Override
    public void refresh() {
        this.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getTitleText() {
        String title = getIntent().getStringExtra("title");
        return com.elvator.support.Fusion.isEmpty(title) ? "主题帖" : title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request 301 can reload the list (302), replace the topic and its pinned
        // state (303), or jump to a returned floor (306).
        if (requestCode == 301) {
            if (resultCode == 302) {
                contentProvider.reload();
            } else if (resultCode == 303) {
                isTopped = data.getBooleanExtra("topicIsTop", isTopped);
                topic = (Topic) data.getSerializableExtra("topic");
            } else if (resultCode == 306) {
                int floor = data.getIntExtra("floor_intent", 0);
                contentProvider.jumpToPosition(floor);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // Visitors and users without a session cannot open topic operations.
                if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
                    ToastUtils.showWarning("您还没有登录或者登录已经过期！");
                    return;
                }
                openTopicOperation();
                break;
            case R.id.bt_top:
                rvList.scrollToPosition(0);
                topButton.setVisibility(View.GONE);
                // Position 0 is the header, so focus goes to it after jumping back to the top.
                focusFloorItem(0);
                break;
            case R.id.bt_order:
                // Sort type toggles between 0 and 1; the icon and description show the opposite
                // order, which is what the next tap switches to. The data is cleared before reload
                // so rows in the old order are not kept.
                orderType = orderType == 0 ? 1 : 0;
                orderButton.setImageResource(orderType == 0 ? R.drawable.icon_up : R.drawable.icon_down);
                orderButton.setContentDescription(getString(orderType == 0 ? R.string.reverse_order : R.string.order));
                contentProvider.setSortType(orderType);
                contentProvider.getAdapter().setNewData(null);
                contentProvider.reload();
                break;
            case R.id.bt_reply:
                if (contentProvider != null && contentProvider.isEditMode()) {
                    // 多选模式下，回复按钮变为多选删除
                    deleteSelectedReplies();
                } else {
                    // 进入回复流程
                    handleMenuAction(R.id.action_forum_reply, true);
                }
                break;
            case R.id.bt_multi_select:
                // 切换多选模式
                if (contentProvider != null) {
                    contentProvider.refreshAdapter();
                    updateMultiSelectButtons();
                    // The edit-mode state is read after refreshAdapter() and mirrored into the
                    // adapter, then every row is redrawn to show or hide selection.
                    boolean inMulti = contentProvider.isEditMode();
                    ToastUtils.showError(inMulti ? "已进入多选模式" : "已退出多选模式");
                    if (contentProvider.getAdapter() instanceof ThemeContentAdapter) {
                        ((ThemeContentAdapter) contentProvider.getAdapter()).setEditMode(inMulti);
                        contentProvider.getAdapter().notifyDataSetChanged();
                    }
                }
                break;
            case R.id.bt_player:
                DMMusicPlayDialog.openPlayer(this);
                break;
            case R.id.bt_toggle:
                AudioPlayer.getInstance().togglePlayPause();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The audio player is shared and is released when this screen is destroyed, which stops
        // the music bar's source.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one before initContent() reads its extras, so start
        // extras from the latest launch apply.
        setIntent(intent);
        initContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (replyDialog != null) {
            replyDialog.saveDraft();
        }
        // The draft and the first visible floor are saved on every pause, so leaving the screen in
        // any way keeps both for the next visit.
        saveScrollPosition();
    }

    @Override
    protected void initData() {
        // postId must be set before createAdapter() builds the presenter, because the presenter
        // receives it only at construction; reading it ahead of super.initData() keeps that order.
        postId = getIntent().getIntExtra("postID", 0);
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initContent();
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        this.swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig ac) {
        // The event bus is enabled before the base configuration runs; the added classes are the
        // event types onEvent handles below.
        setEventBusEnabled(true);
        super.configure(ac);
        addRequiredEvents(UserTopicStateEvent.class);
        addRequiredEvents(MusicEvent.class);
        addRequiredEvents(TopicReplyOrRewardEvent.class);
        addRequiredEvents(TopicOpEvent.class);
        addRequiredEvents(StatusEvent.class);
        addRequiredEvents(OnlyLookLandEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof UserTopicStateEvent) {
            UserTopicStateEvent stateEvent = (UserTopicStateEvent) event;
            Boolean zan = stateEvent.getZan();
            Boolean delete = stateEvent.getDelete();
            Boolean deleteAll = stateEvent.getDeleteAll();
            // A merge switches this screen to the target topic: the saved-floor restore is
            // cancelled, the owner filter cleared, and a new presenter bound and loaded from page
            // 1 with no saved page.
            if (stateEvent.isMergeTopic()) {
                this.scrollFloor = -1;
                postId = stateEvent.getTopicId();
                this.onlyLookFilter = null;
                this.contentProvider = new ThemeContentPresenter(this, this, stateEvent.getTopicId(), null);
                contentProvider.bindAdapter();
                contentProvider.fetchTopics(1, false, 1, null);
                return;
            }
            if (deleteAll != null && deleteAll) {
                contentProvider.reload();
                return;
            }
            int tid = stateEvent.getTopicId();
            List<Topic> dataList = contentProvider.getAdapter().getData();
            // Only the first row with the event's topic id is updated; notifyItemChanged uses i +
            // 1 to account for the header.
            for (int i = 0; i < dataList.size(); i++) {
                Topic topic = dataList.get(i);
                if (topic.getId() == tid) {
                    if (delete != null && delete) {
                        topic.setContent("该回复已被删除！");
                        topic.setDeleteType(TopicDeleteType.ADMIN_DELETE);
                    }
                    if (zan != null) {
                        topic.getState().setZaned(zan);
                        // The like count moves by one in the event's direction, e.g. 7 becomes 8
                        // for a like and 6 for an unlike.
                        topic.setZan(topic.getZan() + (zan ? 1 : -1));
                    }
                    contentProvider.getAdapter().notifyItemChanged(i + 1);
                    break;
                }
            }
        } else if (event instanceof MusicEvent) {
            MusicEvent music = (MusicEvent) event;
            int state = music.getState();
            // The bar and title are refreshed on every music event; state 0 then hides the bar,
            // and state -2 leaves the play button unchanged.
            musicView.setVisibility(View.VISIBLE);
            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());
            switch (state) {
                case -2:
                    break;
                case 0:
                    musicView.setVisibility(View.GONE);
                    break;
                case 1:
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(R.drawable.icon_pause);
                    break;
                case 4:
                    progressBar.setProgress(0);
                    progressBar.setContentDescription("播放完成");
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.drawable.icon_play);
                    break;
                default:
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.drawable.icon_play);
                    break;
            }

            // Progress and duration feed the circle view directly; the description divides
            // progress by 1000 before formatting, so 65000 reads as 65 seconds.
            if (music.getProgress() > 0) {
                progressBar.setMaxProgress(music.getDuration());
                progressBar.setProgress(music.getProgress());
                progressBar.setContentDescription("当前" + GroupUtils.formatDurationText(music.getProgress() / 1000));
            }

        } else if (event instanceof TopicReplyOrRewardEvent) {
            TopicReplyOrRewardEvent event1 = (TopicReplyOrRewardEvent) event;
            if (event1.getAction() == 0) {
                contentProvider.reload();
            } else if (event1.getAction() == 2) {
                // 跳转到指定楼层
                int jumpFloor = event1.getFloor();
                contentProvider.jumpToPosition(jumpFloor);
            } else if (!com.elvator.support.Fusion.isEmpty(event1.getContent())) {
                // Content for the thread's own topic updates the stored topic, marks it not
                // playing, counts one more play and rebuilds the page-1 header; content for any
                // other id goes to that reply's row through the presenter.
                if (event1.getTid() == this.topic.getId()) {
                    this.topic.setPlay(false);
                    this.topic.setPlayCount(this.topic.getPlayCount() + 1);
                    this.topic.setContent(event1.getContent());
                    refreshHeader(1);
                } else {
                    contentProvider.updateTopicContent(event1.getTid(), event1.getContent());
                }
            }
        } else if (event instanceof TopicOpEvent) {
            TopicOpEvent topicOpEvent = (TopicOpEvent) event;
            switch (topicOpEvent.getOp()) {
                case only_look_land:
                    this.onlyLookOwner = !this.onlyLookOwner;
                    if (this.onlyLookOwner) {
                        // The filter is a condition on the poster's uid with an {alias}
                        // placeholder, built from the thread starter's id, and the list reloads
                        // with it.
                        this.onlyLookFilter = "({alias}.uid = " + this.topic.getPostUser().getId() + ")";
                    } else {
                        this.onlyLookFilter = null;
                    }
                    contentProvider.setFilter(this.onlyLookFilter);
                    contentProvider.reload();
                    break;
                case concise_mode:
                    toggleConciseMode();
                    break;
                default:
                    break;
            }
        } else if (event instanceof StatusEvent) {
            StatusEvent statusEvent = (StatusEvent) event;
            // A true flag only leaves edit mode; a false one closes the screen.
            if (statusEvent.isFlag()) {  //退出编辑模式
                contentProvider.exitEditMode();
            } else {
                finish();
            }
        } else if (event instanceof OnlyLookLandEvent) {
            OnlyLookLandEvent onlyLookLandEvent = (OnlyLookLandEvent) event;
            contentProvider.toggleUserFilter(onlyLookLandEvent.getUid());
        }
    }

    @Override
    public void showEmpty() {
        // An empty result cancels any pending floor restore and hides the multi-select button.
        this.scrollFloor = -1;
        updateMultiSelectVisibility();
    }


    @Override
    public void bindAdapter(BaseQuickAdapter adapter) {
        super.bindAdapter(adapter);
        // The adapter's empty view is switched off, so an empty thread shows only the header.
        adapter.isUseEmpty(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            Topic clickTopic = (Topic) adapter.getItem(position);
            if (clickTopic == null) {
                return;
            }
            // Deleted replies open only for admins or moderators of the reply's forum; others get
            // a notice instead.
            if (clickTopic.getDeleteType() != TopicDeleteType.NORMAL && !GroupUtils.isAdmin() && !DMGroupApp.isAnyModerator(clickTopic.getFid())) {
                ToastUtils.showSuccessImmediate("该回复已被删除");
                return;
            }
            Intent intent = new Intent(this, ThemeReplyContentActivity.class);
            intent.putExtra("topic", clickTopic);
            intent.putExtra("firstTopic", this.topic);
            intent.putExtra("lookUserId", contentProvider.getUserId());
            // The reply screen gets the clicked reply, the thread's first topic and the
            // presenter's current user filter id.
            startActivityForResult(intent, 9);
        };
    }

    /**
     * 处理菜单动作（回复主题）
     *
     * @param menuId     菜单资源ID
     * @param directOpen 为 false 时回复内容前加「回复楼主：」
     */
    private void handleMenuAction(int menuId, boolean directOpen) {
        switch (menuId) {
            case R.id.action_forum_reply:
                // directOpen true gives target 0 (plain topic reply), false gives -1 (prefixed
                // topic reply).
                replyTargetId = directOpen ? 0 : -1;
                openReply();
                break;
        }
    }

    @Override
    public void updateTopic(Topic fistPageTopic, int totalPageCount, Integer page) {
        this.topic = fistPageTopic;
        this.topicIndex = totalPageCount;
        // The reply button is hidden when the topic forbids replies, matching the check in
        // showReply().
        if (this.topic.isNotReply()) {
            this.replyBtn.setVisibility(View.GONE);
        } else {
            this.replyBtn.setVisibility(View.VISIBLE);
        }
        // A topic tid of -1 adds the "[未审核]" mark to both the toolbar title and the activity
        // title.
        this.toolbarTitle.setText(topic.getTopicType().getDescription() + (this.topic.getTid() == -1 ? "[未审核]":""));
        this.setTitle(topic.getTopicType().getDescription() + (this.topic.getTid() != -1 ? "" : "[未审核]"));
        if (this.topic.getSection() != null) {
            this.isCustom = this.topic.getSection().isCustom();
            this.isPostForbidden = this.topic.getSection().isPostForbidden();
            // Section flags feed openTopicOperation(), and the section's moderators are registered
            // for the delete checks in item clicks.
            DMGroupApp.setModerators(this.topic.getSection(), topic.getSection().getId());
        }

        // A saved page above 1 is loaded first, and the previous-page header and floor restore run
        // only after it arrives. Page 1 instead applies the response the presenter already holds
        // and builds the topic header right away.
        if (page != null && page > 1) {
            contentProvider.setPage(page);
            contentProvider.loadPage(page, true, () -> {
                refreshHeader(2);
                scrollToSavedFloor();
            });
        } else {
            contentProvider.applyPendingResponse();
            refreshHeader(1);
            scrollToSavedFloor();
        }
    }

    @Override
    public void showPage(int page) {
        // A positive value becomes the target that scrollToSavedFloor() searches for; zero or less
        // leaves the current target as it is.
        if (page > 0) this.scrollFloor = page;
    }

    @Override
    public void showAdverts(List<Advert> adverts) {
        if (com.elvator.support.Fusion.isEmpty(adverts)) {
            return;
        }
        // 第一个贴子内容页头部间的广告
        com.annimon.stream.Stream.of(adverts).forEach(advert -> {
            List<Integer> posList = advert.getPosList();
            if(posList == null || !posList.contains(1))
                return;
            topAdvert = advert;
            refreshAdvertView();
        });

        // 帖子内容间的广告
        if (contentProvider.getPagination() == null || contentProvider.getPagination().getPage() != 1 || com.elvator.support.Fusion.isEmpty(contentProvider.getAdapter().getData())) {
            return;
        }
        List<Topic> topics = contentProvider.getAdapter().getData();
        for (int i =0; i < topics.size(); i++) {
            // Rows 0 to 2 map to advert positions 2 to 4 and the loop stops after that; an advert
            // whose list contains 3 attaches to the second row (i = 1), refreshed at adapter
            // position 2 because of the header.
            int pos = i + 2;
            if (pos < 2 || pos > 4) break;
            Topic topic = topics.get(i);
            int idx = i;
            com.annimon.stream.Stream.of(adverts)
                    .filter(advert -> {
                        List<Integer> posList = advert.getPosList();
                        return posList != null && posList.contains(pos);
                    })
                    .findFirst()
                    .ifPresent(advert -> {
                        topic.setAdvert(advert);
                        contentProvider.getAdapter().notifyItemChanged(idx + 1);
                    });
        }
    }

    @Override
    public void onTopicClick(BaseQuickAdapter adapter, View clickedView, int position, Boolean forceReply) {
        Topic clickTopic = (Topic) adapter.getItem(position);
        if (clickTopic == null) {
            return;
        }
        int viewId = clickedView.getId();
        // forceReply turns any click into a reply to the clicked row.
        if (forceReply != null && forceReply) {
            viewId = R.id.theme_item_huifu;
        }
        if (viewId == R.id.theme_item_huifu) {
            // A positive reply target makes the dialog callback reply to this row rather than to
            // the topic.
            replyTargetId = clickTopic.getId();
            showReply(true);
        } else if (viewId == R.id.theme_item_onlysee) {
            contentProvider.toggleUserFilter(clickTopic.getPostUser().getId());
        } else if (viewId == R.id.theme_item_set_one) {
            boolean isTop = clickTopic.isTopFloor();
            DMAlertDialog.Builder alertBuilder = DMAlertDialog.Builder.create(this);
            alertBuilder.setContent("确定要" + (isTop ? "取消置顶" : "置顶楼层") + "吗？");
            // The confirm button requests the opposite of the row's current pinned state.
            alertBuilder.setLeftCallback(() -> {
                ThemeContentActivity.this.contentProvider.setTopped(!isTop, clickTopic.getId());
            });
            alertBuilder.build().show();
        }
    }

    /**
     * 广告点击事件
     */
    private void onAdvertClick(Advert advert) {
        // Style 0 opens the advert's topic in a new instance of this screen; style 1 pulls a link
        // out of the title's HTML and opens it; other styles do nothing.
        switch (advert.getStyle()) {
            case 0:
                ThemeContentActivity.start(ThemeContentActivity.this, advert.getTid(), advert.getTitle());
                break;
            case 1:
                String url = GroupUtils.extractHref(advert.getTitle());
                GroupUtils.openUrl(this, url);
                break;
        }
    }

    /**
     * 打开帖子内容页面
     */
    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra("postID", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 打开帖子内容页面并跳转到指定楼层
     */
    public static void startAtFloor(Context context, int id, String title, int floor) {
        Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra("postID", id);
        intent.putExtra("title", title);
        // The floor extra is read and then removed in initContent(); it is ignored when an
        // onlyLookUid extra is also present.
        intent.putExtra("floor_intent", floor);
        context.startActivity(intent);
    }

    /**
     * 打开帖子内容页面，只看指定用户
     */
    public static void startOnlyLookUser(Context context, int id, String title, int userId) {
        Intent intent = new Intent(context, ThemeContentActivity.class);
        intent.putExtra("postID", id);
        intent.putExtra("title", title);
        // A positive user id makes initContent() load with that user filter instead of a saved
        // page or floor jump.
        intent.putExtra("onlyLookUid", userId);
        context.startActivity(intent);
    }
}
