/*
 * Shows the replies under an older forum topic as a refreshable list, and includes a small
 * audio-player bar. The two topics come from the launching Intent and are passed to a presenter
 * that is built only once. The presenter loads pages, and the activity updates the header count
 * and stops the refresh spinner when called back. Event-bus messages change the list in place when
 * a reply is deleted and drive the player bar from audio state. The shared AudioPlayer is released
 * on destroy only if playback progress was seen on this screen.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicOld;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.forum.list.PostOldReplyPresenter;
import com.evlelix.group.modules.forum.view.ForumPageView;

import java.util.List;

public class ThemeOldReplyListActivity extends RecycleActivity implements ForumPageView {

    TextView forumPostingReplyTextview;

    TextView forumPostingReplyCount;

    LinearLayout listviewTextviewViewhead;

    /**
     * Both topics are read from the Intent in initData and handed to the presenter's constructor,
     * so they must be set before the presenter is first built.
     */
    private TopicOld landTopic;
    private TopicOld firstTopic;

    RelativeLayout musicView;
    ImageView playBtn;
    TextView titleView;
    CircleProgressView progressBar;

    /**
     * Set once a MusicEvent reports a positive position, and it stays true; onDestroy uses it to
     * decide whether to release the shared player.
     */
    private boolean musicPlaying = false;

    private PostOldReplyPresenter presenter;

    @Override
    public BaseListPresenter getPresenter() {
        // The presenter is built lazily and then reused, so the topics it captures are whatever
        // the two fields hold on this first call.
        if (presenter == null)
            presenter = new PostOldReplyPresenter(this, this, firstTopic, landTopic);
        return presenter;
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        // The event bus is switched on before the base configure runs, and the two event types are
        // subscribed after it, so onEvent receives both.
        setEventBusEnabled(true);
        super.configure(config);
        subscribeEvent(UserTopicStateEvent.class);
        subscribeEvent(MusicEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof UserTopicStateEvent) {
            UserTopicStateEvent topicEvent = (UserTopicStateEvent) event;
            Boolean delete = topicEvent.getDelete();
            Boolean deleteAll = topicEvent.getDeleteAll();
            // A deleteAll flag reloads the whole list and skips the per-item update. A null
            // Boolean counts as false here and below.
            if (deleteAll != null && deleteAll) {
                presenter.onRefresh();
                return;
            }
            int topicId = topicEvent.getTopicId();
            if (delete != null && delete) {
                // Finds the first row whose id matches and rewrites it in place with a fixed
                // deletion notice and the ADMIN_DELETE type. Only that row is redrawn. If no row
                // matches, nothing changes. Every item is cast to Topic.
                List data = presenter.createAdapter().getData();
                for (int i = 0; i < data.size(); i++) {
                    Topic topic = (Topic) data.get(i);
                    if (topic.getId() == topicId) {
                        topic.setContent("该回复已被删除");
                        topic.setDeleteType(TopicDeleteType.ADMIN_DELETE);
                        presenter.createAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else if (event instanceof MusicEvent) {
            MusicEvent musicEvent = (MusicEvent) event;
            int state = musicEvent.getState();
            // The bar is made visible for every music event first, so only state 0 can hide it
            // again.
            musicView.setVisibility(View.VISIBLE);
            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());
            // -2 leaves the player as it is, 0 hides it, 1 is playing, 4 is finished
            switch (state) {
                case -2:
                    break;
                case 0:
                    musicView.setVisibility(View.GONE);
                    break;
                case 1:
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(2131492987);
                    break;
                // The finished state clears the progress and then falls through into default, so
                // it also shows the play icon and the play description.
                case 4:
                    progressBar.setProgress(0);
                    progressBar.setContentDescription("播放完成");
                default:
                    playBtn.setImageResource(2131492992);
                    playBtn.setContentDescription("点击播放");
            }
            // Progress updates only when the position is positive. The position is in milliseconds
            // and is divided down to whole seconds for the spoken text, so 65999 becomes 65.
            if (musicEvent.getPosition() > 0) {
                musicPlaying = true;
                progressBar.setMaxProgress(musicEvent.getDuration());
                progressBar.setProgress(musicEvent.getPosition());
                progressBar.setContentDescription("当前" + GroupUtils.formatDurationText(musicEvent.getPosition() / 1000));
            }
        }
    }

    @Override
    public void showPageAt(int index) {
        // index is shown as the reply count and also read out as the header's accessibility
        // description.
        forumPostingReplyCount.setText(String.valueOf(index));
        listviewTextviewViewhead.setContentDescription("共" + index + "条对话");
    }

    @Override
    protected int getLayoutId() {
        return 2131427426;
    }

    /**
     * Bound to the play, more and toolbar-icon views by the view binding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moreBtn:
                DMMusicPlayDialog.openPlayer(this);
                break;
            case R.id.playBtn:
                AudioPlayer.getInstance().togglePlayPause();
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is a shared singleton, so it is released only when this screen saw playback
        // progress.
        if (musicPlaying) {
            AudioPlayer.getInstance().release();
        }
    }

    @Override
    public String getTitleText() {
        return getString(2131624063);
    }

    @Override
    protected void initData() {
        // The extras are read before super.initData, then page 1 is requested from the presenter.
        landTopic = (TopicOld) getIntent().getSerializableExtra("landTopic");
        firstTopic = (TopicOld) getIntent().getSerializableExtra("firstTopic");
        super.initData();
        presenter.loadPage(1);

        ivMore.setVisibility(View.GONE);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            // A null item at the tapped position is ignored. Otherwise the item's id and the first
            // topic open the content screen.
            TopicOld item = (TopicOld) adapter.getItem(position);
            if (item == null)
                return;
            ThemeOldContentActivity.start(this, item.getId(), firstTopic);
        };
    }

    @Override
    public void refresh() {
        // Only stops the swipe-refresh spinner. The data itself is reloaded by the presenter.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageClick(BaseQuickAdapter adapter, View view, int position, Boolean isSeller) {

    }
}
