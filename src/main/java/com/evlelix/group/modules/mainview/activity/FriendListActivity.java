/*
 * Shows the current user's friend list in one of four modes picked by intent extras: choosing a
 * deputy manager for a plate (nonzero "plateId"), recommending a friend ("isRecommendFunc"),
 * sharing a topic ("isShareTopicFunc"), or the default mode. initView sets up the search bar and
 * toolbar for the mode and asks the FriendPresenter for page 1. The click and long-click listeners
 * read the same extras again, so each mode behaves the same way throughout. The presenter reports
 * back through the LoadingView methods: showLoading sets the friend count and hideLoadingAt sets
 * the badge for pending friend applications. Received events and onRestart reload the list or
 * update it in place.
 */
package com.evlelix.group.modules.mainview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event2.FriendApplicationActionEvent;
import com.evlelix.group.event2.FriendApplicationEvent;
import com.evlelix.group.event2.IdTextEvent;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.contacts.FriendPresenter;
import com.evlelix.group.modules.forumview.view.LoadingView;
import com.evlelix.group.modules.im.activity.AddFriendActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationListActivity;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class FriendListActivity extends RecycleActivity implements LoadingView {
    EditText postingEdittext;
    TextView forumPostingCount;
    TextView textviewForrecordCount;
    /**
     * Badge for the number of pending friend applications. hideLoadingAt shows or hides it, and a
     * click on the application row hides it.
     */
    MaterialBadgeTextView friendCountUnknown;
    LinearLayout friendApplication;
    RelativeLayout forrecord_count_layout;

    /**
     * Created lazily by createPresenter. initView and the listeners use it without a null check,
     * so createPresenter has to have run before them.
     */
    private FriendPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public String getTitleText() {
        return "我的好友";
    }

    @Override
    protected void initView() {
        super.initView();
        // Deleting a friend on long click works only in the default mode. In the plate, recommend
        // and share modes the listener returns false, so the long press is not consumed.
        presenter.createAdapter().setOnItemLongClickListener((adapter, view, position) -> {
            if (getIntent().getIntExtra("plateId", 0) != 0) {
                return false;
            }

            if (getIntent().getBooleanExtra("isRecommendFunc", false) || getIntent().getBooleanExtra("isShareTopicFunc", false)) {
                return false;
            }
            //常规模式,好友删除功能
            presenter.deleteFriend((UserRelation) adapter.getItem(position));
            return true;
        });

        // The count row is made visible in every mode, before the mode branches below return
        // early.
        forrecord_count_layout.setVisibility(View.VISIBLE);
        postingEdittext.setHint("手机号或示例号或昵称");
        postingEdittext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The IME search key runs the search after the same checkSearchInput step that the
        // search button uses.
        postingEdittext.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search runs only when checkSearchInput returns false. The IME action is
                // consumed either way.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    presenter.searchFriends(postingEdittext.getText().toString());
                }
                return true;
            }
            return false;
        });
        textviewForrecordCount.setText("个好友");
        friendApplication.setVisibility(View.VISIBLE);

        //设置副版主场景
        if (getIntent().getIntExtra("plateId", 0) != 0) {
            toolbarTitle.setText("设立副版主");
            ivMore.setVisibility(View.GONE);
            friendApplication.setVisibility(View.GONE);
            presenter.loadPage(1);
            return;
        }

        if (getIntent().getBooleanExtra("isRecommendFunc", false)) {
            friendApplication.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            // The "user" extra must be present, because getId is called on it directly.
            // startForRecommend always supplies it.
            User user = (User) getIntent().getSerializableExtra("user");
            // Excludes the user being recommended from the list. For example, user id 42 gives the
            // keyword "{alias}.tid != 42".
            String filter = "{alias}.tid != " + user.getId();
            presenter.setKeyword(filter);
            presenter.loadPage(1);
            return;
        }

        if (getIntent().getBooleanExtra("isShareTopicFunc", false)) {
            toolbarTitle.setText("选择分享好友");
            friendApplication.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            presenter.loadPage(1);
            return;
        }

        //常规模式
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.forum_common_add);
        ivMore.setContentDescription("添加好友");
        presenter.loadPage(1);
    }

    @Override
    protected void initConfig(BaseActivity.ActivityConfig config) {
        setCustomToolbar(true);
        super.initConfig(config);
        // Registers for the three event types that onEventReceived handles.
        ensureProvider(IdTextEvent.class);
        ensureProvider(FriendApplicationActionEvent.class);
        ensureProvider(FriendApplicationEvent.class);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading(int size) {
        // The size passed in is shown as the friend count. For example, 5 sets the text "5" and
        // the spoken description "共5个好友".
        forumPostingCount.setText(String.valueOf(size));
        forrecord_count_layout.setContentDescription("共" + size + "个好友");
    }

    @Override
    public void hideLoadingAt(int result) {
        // A positive count shows the badge with that number. Zero or a negative count hides it and
        // drops the number from the description.
        if (result > 0) {
            friendCountUnknown.setVisibility(View.VISIBLE);
            friendCountUnknown.setBadgeCount(result);
            friendApplication.setContentDescription("好友申请,共" + result + "条好友申请通知");
        } else {
            friendApplication.setContentDescription("好友申请");
            friendCountUnknown.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseListPresenter createPresenter() {
        // Built once and reused, so repeated calls return the same presenter.
        if (presenter == null) {
            presenter = new FriendPresenter(this, this);
        }

        return presenter;
    }

    /**
     * A plateId of 0 opens the default mode, because 0 is also the value used when the extra is
     * missing.
     */
    public static void startForPlate(Activity activity, int plateId) {
        activity.startActivity(new Intent(activity, FriendListActivity.class)
                .putExtra("plateId", plateId));
    }

    /**
     * The topic type is stored as null when the topic has none. Otherwise its description is
     * stored.
     */
    public static void startForShareTopic(Activity activity, Topic topic) {
        activity.startActivity(new Intent(activity, FriendListActivity.class)
                .putExtra("isShareTopicFunc", true)
                .putExtra("shareTopicId", topic.getId())
                .putExtra("shareTopicTitle", topic.getTitle())
                .putExtra("shareTopicType", topic.getTopicType() == null ? null : topic.getTopicType().getDescription())
        );
    }

    public static void startForRecommend(Activity activity, User user) {
        activity.startActivity(new Intent(activity, FriendListActivity.class)
                .putExtra("isRecommendFunc", true)
                .putExtra("user", user));
    }

    @Override
    public void onEventReceived(Object event) {
        // A remark change is applied in place. An application action reloads page 1. An
        // application event calls reloadFriends. Any other event is ignored.
        if (event instanceof IdTextEvent) {
            //好友备注名称修改事件
            IdTextEvent action = (IdTextEvent) event;
            presenter.updateRemark(action);
            return;
        }

        if (event instanceof FriendApplicationActionEvent) {
            presenter.loadPage(1);
            return;
        }

        if (event instanceof FriendApplicationEvent) {
            //重新加载好友列表
            presenter.reloadFriends();
            return;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 whenever the activity comes back to the foreground, for example after
        // returning from the add-friend or application screens. The null check covers a restart
        // before a presenter exists.
        if (presenter != null) {
            presenter.loadPage(1);
        }
    }

    public void onClick(View view) {
        view.getId();
        switch (view.getId()) {
            case R.id.common_toolbar_icon2:
                startActivity(new Intent(this, AddFriendActivity.class));
                break;
            case R.id.friend_application:
                // The badge is hidden before the application list opens. The next hideLoadingAt
                // call with a positive count shows it again.
                friendCountUnknown.setVisibility(View.GONE);
                startActivity(new Intent(this, FriendApplicationListActivity.class));
                break;
            //输入文字搜索
            case R.id.forumPostingPostImage:
                // The search button uses the same check-then-search step as the IME search key.
                if (!GroupUtils.checkSearchInput(this, postingEdittext.getText().toString())) {
                    presenter.searchFriends(postingEdittext.getText().toString());
                }
                break;
            //语音输入搜索
            case R.id.forumPostingPostVoice:
                // Recognised voice text replaces the input and the caret moves to its end. The
                // text then goes through the same check-then-search step as typed input.
                // Recognition errors are shown as an error toast.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String ret) {
                        postingEdittext.setText(ret);
                        postingEdittext.setSelection(ret.length());
                        if (!GroupUtils.checkSearchInput(FriendListActivity.this, postingEdittext.getText().toString())) {
                            presenter.searchFriends(postingEdittext.getText().toString());
                        }
                    }

                    @Override
                    public void onError(String err) {
                        ToastUtils.showError(err);
                    }
                });

                break;
        }
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            UserRelation item = (UserRelation) adapter.getItem(position);
            // A null item at the clicked position is ignored.
            if (item == null) {
                return;
            }

            // Uses the same mode order as initView: plate, then recommend, then share, then chat.
            int plateId = getIntent().getIntExtra("plateId", 0);
            if (plateId != 0) {
                //通过好友设立副版主的场景
                String remark = item.getRemarkName();
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(FriendListActivity.this);
                // Uses the remark name when it is non-empty, otherwise the target user's nickname.
                builder.setContent("确定要将" + (Fusion.isEmpty(remark) ? item.getTargetUser().getNickname() : remark) + "设为副版主吗?");
                // The left button sets the friend as deputy manager of the plate. The right button
                // calls finish, which closes the whole activity, not just the dialog.
                builder.setLeftCallback(() -> {
                    presenter.setDeputyManager(item.getTargetUser().getId(), plateId);
                });
                builder.setRightCallback(() -> {
                    finish();
                });

                builder.build().show();
                return;
            }

            //推荐好友场景
            if (getIntent().getBooleanExtra("isRecommendFunc", false)) {
                presenter.recommendFriend(item.getTargetUser());
                return;
            }

            if (getIntent().getBooleanExtra("isShareTopicFunc", false)) {
                presenter.shareTopic(item.getTargetUser());
                return;
            }

            // Default mode opens a chat with the friend's IM id. It passes the remark name when
            // non-empty, otherwise the nickname, along with the friend's top flag.
            ChatLauncher.startChat(FriendListActivity.this,
                    item.getTargetUser().getImId(),
                    (Fusion.isEmpty(item.getRemarkName()) ? item.getTargetUser().getNickname() : item.getRemarkName()),
                    item.isTop());
        };
    }
}
