/*
 * Shows the replies under one topic as a refreshable list and lets the user answer any of them.
 * initData reads the landing and first topics from the intent, loads page 1 through the lazily
 * built presenter, and adds a scroll listener that reloads page 1 when scrolling stops and keeps
 * the reader's place by topic id. Tapping a row opens a detail screen. Tapping a row's content
 * opens a reply dialog, whose callback posts the reply through sendReply and appends the returned
 * topic to the adapter. Incoming events either mark a deleted reply in place or drive a music bar
 * whose visibility, button and progress follow the event's state.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.dialog.DMReplyDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CircleProgressView;
import com.evlelix.group.event2.MusicEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.forum.list.PostReplyPresenter;
import com.evlelix.group.modules.forum.view.ForumPageView;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

import java.util.List;

/**
 * 回复列表页
 */
public class ThemeReplyListActivity extends RecycleActivity implements ForumPageView {
    /**
     * These view fields are package-private so that ThemeReplyListActivity_ViewBinding can assign
     * them directly. They are null until that binding runs.
     */
    TextView forumPostingReplyTextview;
    TextView forumPostingReplyCount;
    LinearLayout listviewTextviewViewhead;
    RelativeLayout musicView;
    ImageView playBtn;
    TextView titleView;
    CircleProgressView progressBar;

    private PostReplyPresenter presenter;

    /**
     * firstTopic is handed to the presenter and supplies the topic id for every reply sent.
     * landTopic's id is the default reply target.
     */
    private Topic firstTopic;
    private Topic landTopic;

    /**
     * Holds the id of the topic being answered. A content tap sets it, and it goes back to
     * landTopic's id after each send.
     */
    private int replyToId = 0;
    private DMReplyDialog replyDialog;

    /**
     * Time of the last accepted idle-scroll reload, used for the five-second throttle below.
     */
    private long lastScrollTime;
    /**
     * Becomes true only once a music event reports positive progress. onDestroy releases the
     * player only in that case.
     */
    private boolean musicPlaying = false;

    @Override
    public BaseListPresenter getPresenter() {
        // The presenter is built once and captures firstTopic and landTopic as they are on the
        // first call, so both must already be read from the intent by then.
        if (presenter == null) {
            presenter = new PostReplyPresenter(this, this, firstTopic, landTopic);
        }
        return presenter;
    }

    @Override
    public String getPageTitle() {
        return getString(2131624063);
    }

    @Override
    public void showPageAt(int index) {
        // For example, index 12 shows "12" as the count and puts the same number into the header's
        // accessibility description.
        forumPostingReplyCount.setText(String.valueOf(index));
        listviewTextviewViewhead.setContentDescription("共" + index + "条对话");
    }

    @Override
    protected int getLayoutId() {
        return 2131427426;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The draft is saved only if the reply dialog was ever built.
        if (replyDialog != null) {
            replyDialog.saveDraft();
        }
    }

    public void onClick(View v) {
        // These three ids are the same ones ThemeReplyListActivity_ViewBinding wires to this
        // method. The first is the play button's id.
        switch (v.getId()) {
            case 2131297064: {
                AudioPlayer.getInstance().togglePlayPause();
                break;
            }

            case 2131296450: {
                onBackPressed();
                break;
            }

            // full music play
            case 2131296949: {
                DMMusicPlayDialog.openPlayer(this);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released only if this screen saw it make progress.
        if (musicPlaying)
            AudioPlayer.getInstance().release();
    }

    @Override
    protected void initData() {
        // The landTopic extra is required, because its id is read right away as the default reply
        // target.
        landTopic = (Topic) getIntent().getSerializableExtra("landTopic");
        firstTopic = (Topic) getIntent().getSerializableExtra("firstTopic");
        replyToId = landTopic.getId();

        // Both topics are read before super.initData. The loadPage call that follows needs
        // presenter to have been created through getPresenter by this point.
        super.initData();

        presenter.loadPage(1);

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reloads are considered only when scrolling comes to rest, not during flings or
                // drags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // refresh at most once every 5 seconds
                    long current = System.currentTimeMillis();
                    // Throttle check: if the last reload was at 10000 ms, a stop at 13000 is
                    // ignored (a gap of 3000) and a stop at 15500 reloads.
                    if (current - lastScrollTime < 5000)
                        return;
                    lastScrollTime = current;

                    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null) {
                        return;
                    }

                    // find current position
                    final int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // find current offset
                    View firstVisibleChildView = linearLayoutManager.findViewByPosition(firstPosition);
                    // Records the first visible row's top edge so the same pixel offset can be
                    // restored. It falls back to 0 when that row's view is not found.
                    final int firstTop = firstVisibleChildView == null ? 0 : firstVisibleChildView.getTop();

                    // The anchor is kept as a topic id rather than a position, because reloading
                    // page 1 can shift positions.
                    Topic topic = (Topic) presenter.createAdapter().getItem(firstPosition);
                    final int firstTopicId = topic != null ? topic.getId() : 0;

                    // After the reload, the anchor id is searched for and scrolled back into
                    // place. For example, if id 57 sat at position 3 and is now at position 5, the
                    // list scrolls to 5 with the same top offset. An id of 0 or one that is not
                    // found leaves the list as loaded.
                    presenter.loadPage(1, () -> {
                        if (firstTopicId <= 0) {
                            return;
                        }

                        // fetch data
                        List<Topic> items = presenter.createAdapter().getData();

                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getId() == firstTopicId) {
                                linearLayoutManager.scrollToPositionWithOffset(i, firstTop);
                                break;
                            }
                        }
                    });
                }
            }
        });

        // hide more button
        ivMore.setVisibility(View.GONE);
    }

    @Override
    public void onEventReceived(Object event) {
        if (event instanceof UserTopicStateEvent) {
            UserTopicStateEvent stateEvent = (UserTopicStateEvent) event;

            Boolean deleteFlag = stateEvent.getDelete();
            Boolean deleteAll = stateEvent.getDeleteAll();
            // A delete-all event discards local state and refreshes the whole list instead of
            // editing rows.
            if (deleteAll != null && deleteAll) {
                presenter.onRefresh();
                return;
            }

            int topicId = stateEvent.getTopicId();

            // try to update the topic
            if (deleteFlag != null && deleteFlag) {
                // A single deletion is shown in place: the first row with a matching id gets
                // placeholder text and the admin delete type, and only that row is rebound. Ids
                // not in the list are ignored.
                List<Topic> topics = presenter.createAdapter().getData();
                for (int i = 0; i < topics.size(); i++) {
                    Topic topic = topics.get(i);

                    if (topic.getId() == topicId) {
                        topic.setContent("该回复已被删除");
                        topic.setDeleteType(TopicDeleteType.ADMIN_DELETE);

                        presenter.createAdapter().notifyItemChanged(i);
                        break;
                    }
                }
            }
        }

        //显示音乐播放层
        else if (event instanceof MusicEvent) {
            MusicEvent musicEvent = (MusicEvent) event;
            int musicState = musicEvent.getState();
            // The bar is shown for every music event, before the switch, and state 0 then hides it
            // again.
            musicView.setVisibility(View.VISIBLE);

            titleView.setText(AudioPlayer.getInstance().getCurrentTitle());

            // State 1 shows the pause icon, 0 hides the bar, and -2 changes nothing. Any other
            // state shows the play icon, and state 4 also resets progress to 0.
            switch (musicState) {
                // -2 leaves the controls unchanged
                case -2: {
                }
                break;
                case 1: {
                    playBtn.setContentDescription("点击暂停");
                    playBtn.setImageResource(2131492987);
                }
                break;
                case 0: {
                    musicView.setVisibility(View.GONE);
                }
                break;
                default: {
                    if (musicState == 4) {
                        progressBar.setProgress(0);
                        progressBar.setContentDescription("播放完成");
                    }
                    playBtn.setImageResource(2131492992);
                    playBtn.setContentDescription("点击播放");
                }
                break;
            }

            // Progress is applied only when positive. For example, 65000 ms is passed as 65
            // seconds to the duration formatter.
            if (musicEvent.getProgress() > 0) {
                musicPlaying = true;

                progressBar.setMaxProgress(musicEvent.getDuration());
                progressBar.setProgress(musicEvent.getProgress());

                progressBar.setContentDescription("当前" + GroupUtils.formatDurationText(musicEvent.getProgress() / 1000));
            }
        }
    }


    @Override
    protected void onPrepareEvents(BaseActivity.ActivityConfig configuration) {
        // Refresh is enabled before the base setup runs.
        setRefreshEnabled(true);

        super.onPrepareEvents(configuration);
        // Registers providers for both event types that onEventReceived handles.
        ensureProvider(UserTopicStateEvent.class);
        ensureProvider(MusicEvent.class);
    }

    /**
     * 回复回复内容
     */
    private void showReplyDialog() {
        // The dialog is built once and reused. Each later show only resets its flags, so typed
        // content and the draft key carry over.
        if (replyDialog == null) {
            DMReplyDialog.Builder builder = DMReplyDialog.Builder.create(this);
            builder.setDraftKey("REPLY_LIST_SAVEINSTANCE");
            // The callback returns false in both branches. Empty content only raises a warning and
            // sends nothing.
            builder.setCallback((c, comment, ai) -> {
                if (TextUtils.isEmpty(c)) {
                    ToastUtils.showWarning("输入的回复内容不能为空");
                    return false;
                }

                // The action given here writes masked text back into the dialog when the server
                // flags sensitive words.
                sendReply(firstTopic.getId(), replyToId, c, comment, ai, s -> replyDialog.setContent(s), null);
                // The target resets as soon as the request is dispatched, not when it completes.
                replyToId = landTopic.getId();

                return false;
            });

            replyDialog = builder.build();
        } else {
            replyDialog.resetFlags();
        }
        replyDialog.show();
    }

    // 回复内容
    private void sendReply(int firstTopicId, int replyTo, String content, boolean comment, boolean ai,
                           Action1<String> callback, Boolean verified) {
        // The token is read fresh on each call, including resends.
        final String token = GroupUtils.getStoredToken();

        // Only content and the two flags are set on this topic before it is serialized to JSON as
        // the request body.
        Topic topic = new Topic();
        {
            topic.setContent(content);
            topic.setPlay(ai);
            topic.setReply(comment);
        }
        String topicOject = com.alibaba.fastjson.JSON.toJSONString(topic);
        HttpMethods.getInstance().sendReplyRequest(new ResponseSubscriber<DataResponse<UserLog>>(this) {
            @Override
            protected void onFailure(DataResponse<UserLog> response) {
                // Each known failure code gets its own toast. Unknown codes show the server's
                // result text.
                if (response.getCode() == 9200) {
                    ToastUtils.showSuccessImmediate("回复失败！评论内容应该是1-30000个字符");

                } else if (response.getCode() == 9214) {
                    ToastUtils.showSuccessImmediate("您无权回复该帖");

                } else if (response.getCode() == 9247) {
                    ToastUtils.showWarning("该帖设置了不允许任何人回复哦！");

                } else if (response.getCode() == 77777) {
                    // When the sensitive-content dialog is shown, its first action masks the
                    // matched words and passes the text to callback, and its second resends the
                    // same arguments with verified set to true.
                    if (!ResponseSubscriber.showSensitiveDialog(ThemeReplyListActivity.this, true,
                            response,
                            (it) -> {
                                String text = GroupUtils.maskKeyword(content, it);

                                if (callback != null) {
                                    callback.call(text);
                                }
                            }, () -> {
                                //再次调用提交
                                sendReply(firstTopicId, replyTo, content, comment, ai, callback, true);
                            })) {
                        // This runs only when the sensitive dialog was not shown, so the base
                        // failure handling takes over.
                        super.onFailure(response);
                    }

                } else {
                    ToastUtils.showSuccessImmediate("回复失败, " + response.getResult());
                }
            }

            @Override
            protected void onSuccess(DataResponse<UserLog> data) {
                // 回复成功
                MobclickAgent.onEvent(ThemeReplyListActivity.this, "Begin_Reply_Post_Success");

                // 重新刷新UI
                UserLog userLog = data.getObject();
                ToastUtils.showSuccessImmediate("回复成功！");

                // The new reply is appended at the end of the list. A null UserLog leaves the list
                // unchanged, but the dialog is still cleared.
                if (userLog != null) {
                    // 添加回复内容
                    Topic replyTopic = userLog.getReplyTopic();
                    presenter.createAdapter().addData(replyTopic);
                }
                // sendReply is reached only through the reply dialog's callback, so replyDialog
                // has been built here.
                replyDialog.clearContent();
            }
        }, firstTopicId, topicOject, replyTo, token, verified);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Opens the reply detail screen for the tapped topic with request code 9. Empty positions
        // are ignored.
        return (adapter, v, pos) -> {
            Topic topic = (Topic) adapter.getItem(pos);
            if (topic == null) {
                return;
            }
            Intent intent = new Intent(this, ThemeReplyContentActivity.class);
            intent.putExtra("topic", topic);
            intent.putExtra("firstTopic", firstTopic);
            startActivityForResult(intent, 9);
        };
    }

    @Override
    public void onPageClick(BaseQuickAdapter adapter, View v, int pos, Boolean onlyContent) {
        Topic topic = (Topic) adapter.getItem(pos);
        if (topic == null) {
            return;
        }

        int vId = v.getId();

        // A content-only tap takes the same path as tapping the view with id 2131296635.
        if (onlyContent != null && onlyContent) {
            vId = 2131296635;
        }

        if (vId == 2131296635) {
            // 回复时判断阁主是否进行了屏蔽
            boolean b = topic.getState() != null && topic.getState().isForbidden();
            if (b) {
                ToastUtils.showWarning("您已被楼主屏蔽，无法回复他的帖子！");
                return;
            }

            replyToId = topic.getId();
            showReplyDialog();
        }
    }

    @Override
    public void refresh() {
        // Refreshing here only stops the swipe spinner. Reloading data is left to the listener set
        // above.
        swipeRefreshLayout.setRefreshing(false);
    }
}
