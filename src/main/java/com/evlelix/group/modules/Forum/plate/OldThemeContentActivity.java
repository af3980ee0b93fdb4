/*
 * Shows a topic's replies as a paged list, with a header view for the topic itself and a small
 * music bar for audio playback. A lazily created OldThemeContentPresenter loads the pages using
 * postId and an SQL-style filter. It reports back through updateTopic, which stores the topic and
 * its highest floor and rebuilds the header, and through showPage, which scrolls to a floor. The
 * more menu lets the user jump to a floor or toggle a filter to replies by the topic's author;
 * either one goes through presenter.setFilter and a reload from page 1. MusicEvent objects
 * delivered to onEvent update the music bar's visibility, icon and progress.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.TopicOld;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.OldThemeContentAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.forum.list.OldThemeContentPresenter;
import com.evlelix.group.modules.forum.view.OldTopicView;

import java.util.ArrayList;
import java.util.List;

/**
 * The first four view fields are filled in by the generated binding. toolbarTitle, ivMore,
 * swipeRefreshLayout and rvList come from the superclass.
 */
public class OldThemeContentActivity extends RecycleActivity implements OldTopicView {

    RelativeLayout musicView;
    ImageView   playBtn;

    TextView titleView;

    CircleProgressView progressBar;

    Button replyBtn;

    /**
     * topic stays null until updateTopic runs, and the menu's poster filter and the header both
     * read it.
     */
    private TopicOld  topic;
    private int       postId;
    /**
     * onlyPoster and filter change together in the menu handler: filter is non-null exactly when
     * onlyPoster is true.
     */
    private boolean   onlyPoster;
    private String    filter;
    OldThemeContentPresenter presenter;
    /**
     * floor is the upper bound that the jump dialog shows. It stays 0 until updateTopic supplies
     * the real value.
     */
    int floor = 0;

    /**
     * Creates the presenter only on the first call and returns the same instance afterwards.
     * postId and filter are captured at that moment, so later filter changes have to go through
     * setFilter.
     */
    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            presenter = new OldThemeContentPresenter(this, this, postId, filter);
        }
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_themecontent;
    }

    /**
     * Receives clicks from the generated binding and dispatches on the view id. Ids with no case
     * fall through and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // A visitor or empty user gets a warning toast instead of the menu.
                if (DMGroupApp.getCurrentUser().isVisitorAndEmptyUser()) {
                    ToastUtils.showWarning("您还没有登录或者登录已经过期！");
                } else {
                    showMoreMenu();
                }
                break;
            case R.id.musicLayout:
                DMMusicPlayDialog.openPlayer(this);
                break;
            case R.id.playBtn:
                AudioPlayer.getInstance().togglePlayPause();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the two-entry menu each time it opens, so the poster entry's label reflects the
     * current onlyPoster value.
     */
    private void showMoreMenu() {
        List<BaseListItem> listItems = new ArrayList<>();
        listItems.add(new BaseListItem(R.string.action_button_jump_to));
        listItems.add(new BaseListItem(R.string.action_button_only_poster, onlyPoster ? "取消只看楼主" : "只看楼主", null));

        DMListDialog.showList(this, "更多操作", listItems, (adapter, view1, position) -> {
            // Dispatches on the item's string-resource id rather than on its list position.
            switch (position.getItemId()) {
                case R.string.action_button_jump_to:
                    DMInputDialog.showInputSimple(this, 2, "跳转楼层", "请输入要跳转的楼层，最多可输入" + floor + "楼", null,
                            1, String.valueOf(floor).length(), new FloorInputHandler(this));
                    break;
                case R.string.action_button_only_poster:
                    // Before updateTopic has run there is no author id to filter on, so the toggle
                    // is skipped and onlyPoster is left as it was.
                    if (this.topic == null) {
                        break;
                    }
                    onlyPoster = !onlyPoster;
                    // Restrict the list to replies by the topic's author
                    if (onlyPoster) {
                        // For example, an author id of 42 gives the filter ({alias}.uid = 42).
                        filter = "({alias}.uid = " + this.topic.getPostUser().getId() + ")";
                    } else {
                        filter = null;
                    }
                    presenter.setFilter(filter);
                    // Reloads from page 1 so the list shows only the newly filtered replies.
                    presenter.loadPage(1);
                    break;
            }
            return true;
        });

    }

    /**
     * Takes the presenter's adapter, gives it the topic, and installs a fresh header built from
     * that topic. setHeaderAndEmpty(true) keeps the header showing even when there are no replies.
     */
    private void refreshHeader() {
        OldThemeContentAdapter mAdapter = (OldThemeContentAdapter) presenter.createAdapter();
        mAdapter.setFirstTopic(this.topic);
        View header = mAdapter.createTopicView(this.topic);
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderView(header);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared AudioPlayer before the superclass teardown, so playback does not
        // outlive this screen.
        AudioPlayer.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        TopicOld node = (TopicOld) adapter.getItem(position);
        if (node == null) {
            return;
        }

        if (view.getId() == R.id.tv_only_watch) {
            presenter.toggleUid(node.getPostUser().getId());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, such as getTitleText, read the new extras.
        // showMoreButton then reloads page 1.
        setIntent(intent);
        showMoreButton();
    }

    @Override
    public String getTitleText() {
        String theTitle = getIntent().getStringExtra("title");
        // Falls back to a default title when the extra is missing or empty.
        return Fusion.isEmpty(theTitle) ? "主题帖" : theTitle;
    }

    @Override
    protected void initData() {
        // Reads postId before the superclass initialisation, so a presenter created from then on
        // gets it. A missing extra gives 0.
        postId = getIntent().getIntExtra("postID", 0);
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();

        showMoreButton();
    }

    /**
     * Besides setting up the toolbar's more icon, this also starts loading page 1, so every call
     * triggers a reload.
     */
    private void showMoreButton() {
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.icon_more);
        ivMore.setContentDescription("更多操作");
        presenter.loadPage(1);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        // Only stops the refresh spinner, and loads nothing itself.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        // Enables pull-to-refresh before the superclass configure runs, then asks for MusicEvent
        // to be provided.
        setRefreshEnabled(true);
        super.configure(config);

        ensureProvider(MusicEvent.class);
    }

    @Override
    public void onEvent(Object eventObject) {
        if (eventObject instanceof MusicEvent) {
            final MusicEvent event       = (MusicEvent) eventObject;
            final int        playerState = event.getState();

            musicView.setVisibility(View.VISIBLE);

            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());
            switch (playerState) {
                case -2:
                    break;
                case 0:
                    musicView.setVisibility(View.GONE);
                    break;
                case 1:
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(R.drawable.ic_music_play);
                    break;
                case 4:
                    progressBar.setProgress(0);
                    progressBar.setContentDescription("播放完成");
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.drawable.ic_music_stop);
                    break;
                default:
                    playBtn.setContentDescription("点击播放");
                    playBtn.setImageResource(R.drawable.ic_music_stop);
                    break;
            }

            // Progress is only applied when it is positive, so an event carrying 0 leaves the
            // previous progress in place. The value is divided by 1000 before formatting: 65000
            // becomes 65.
            if (event.getProgress() > 0) {
                progressBar.setMaxProgress(event.getMaxProgress());
                progressBar.setProgress(event.getProgress());
                progressBar.setContentDescription("当前" + GroupUtils.formatDurationText(event.getProgress() / 1000));
            }

        }

    }

    @Override
    public void bindAdapter(BaseQuickAdapter adapter) {
        super.bindAdapter(adapter);
        // Turns off the adapter's empty view, so an empty reply list shows just the header.
        adapter.isUseEmpty(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Opens the tapped reply in ThemeOldContentActivity and passes along the current topic,
        // which may still be null.
        return (adapter, view, position) -> {
            TopicOld node = (TopicOld)adapter.getItem(position);

            if (node == null) {
                return;
            }
            ThemeOldContentActivity.start(this, node.getId(), topic);
        };
    }

    @Override
    public void updateTopic(TopicOld topic, int floor) {
        this.topic = topic;
        this.floor = floor;
        replyBtn.setVisibility(View.GONE);
        toolbarTitle.setText(this.topic.getTopicType().getDescription());
        setTitle(this.topic.getTopicType().getDescription());
        if (this.topic.getSection() != null) {
            DMGroupApp.setModerators(this.topic.getSection(), this.topic.getSection().getId());
        }
        refreshHeader();
    }

    @Override
    public void showPage(int page) {
        // Only acts when page is above 0 and below the loaded item count. The scroll target is
        // page+1 because the header occupies position 0: page 5 scrolls to position 6.
        if (page > 0 && page < presenter.createAdapter().getData().size()) {
            rvList.scrollToPosition(page+1);
            // The 1.5-second delay gives the scrolled row time to be laid out. Before that,
            // getViewByPosition can return null, and the null check then skips the focus step.
            rvList.postDelayed(() -> {
                View targetView = presenter.createAdapter().getViewByPosition(rvList, page+1, R.id.tvFloor);
                if (targetView != null) {
                    targetView.clearFocus();
                    targetView.setFocusable(true);
                    targetView.setFocusableInTouchMode(true);
                    targetView.requestFocus();
                }
            }, 1500L);
        }
    }

    /**
     * Puts postId under the key postID and title under title, the keys that initData and
     * getTitleText read.
     */
    public static void start(Context context, int postId, String title) {
        Intent intent = new Intent(context, OldThemeContentActivity.class);
        intent.putExtra("postID", postId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
