/*
 * Shows a list of actions for one forum topic, with loading, refreshing and item clicks delegated
 * to a TopicOperator built from the launching intent. start() packs the topic and its flags into
 * that intent and opens the screen for a result with request 301. The screen ends with result 303
 * and the presenter's topic on back, or with 306 and a floor number after a floor result. It also
 * finishes without a result when a StatusEvent or an action-0 TopicReplyOrRewardEvent arrives.
 * onActivityResult handles results for requests 3, 244 and 300, and forwards request 10103 to the
 * Tencent SDK.
 */
package com.evlelix.group.modules.Forum.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.forum.list.TopicOperator;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

public class TopicOperationActivity extends RecycleActivity {

    /**
     * Created in getPresenter. initData, onBackPressed and onActivityResult use it directly, so
     * getPresenter must have run before them.
     */
    private TopicOperator presenter;

    /**
     * 启动更多
     */
    public static void start(Activity activity, Topic topic, int floor, boolean topicIsTop, boolean isCustom,
                             boolean isNewPosting, boolean onlyLookLoad, boolean conciseMode) {
        // The caller sees 301 as its requestCode. The results it gets back are 303 from a back
        // press or 306 when a floor was chosen.
        activity.startActivityForResult(new Intent(activity, TopicOperationActivity.class)
                .putExtra("topic", topic)
                .putExtra("topicFloor", floor)
                .putExtra("topicIsTop", topicIsTop)
                .putExtra("isCustom", isCustom)
                .putExtra("isNewPosting", isNewPosting)
                .putExtra("onlyLookLoad", onlyLookLoad)
                .putExtra("conciseMode", conciseMode), 301);
    }

    @Override
    public BaseListPresenter getPresenter() {
        // The presenter is built once, so the intent is read only on the first call and later
        // calls return the same instance.
        if (presenter == null) {
            presenter = new TopicOperator(this, this, getIntent());
        }
        return presenter;
    }

    @Override
    public void onMessageEvent(Object object) {
        if (object instanceof StatusEvent) {
            finish();
        } else if (object instanceof TopicReplyOrRewardEvent) {
            TopicReplyOrRewardEvent orReloadEvent = (TopicReplyOrRewardEvent) object;
            // Only action 0 closes the screen; any other reply or reward action leaves it open.
            if (orReloadEvent.getAction() == 0) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // When the extra is absent it counts as false, so the presenter marks the user
                // forbidden instead of the screen closing.
                if (data.getBooleanExtra("is_choice_delete_content", false)) {
                    finish();
                } else {
                    presenter.markUserForbidden(true);
                }
                return;
            }
        } else if (requestCode == 244) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent();
                int intentFloor = data.getIntExtra("floor_intent", 0);
                // A floor of 0 or less, including a missing extra, keeps the screen open with no
                // result set.
                if (intentFloor > 0) {
                    intent.putExtra("floor_intent", intentFloor);
                    // For example, floor 5 goes back to the opener as floor_intent=5 under result
                    // 306.
                    setResult(306, intent);
                    finish();
                }
                return;
            }
        } else if (requestCode == 300) {
            if (resultCode == Activity.RESULT_OK) {
                MobclickAgent.onEvent(this, "Share_Topic_Success");
                ToastUtils.showSuccess("分享成功！");
            } else {
                // Any result other than OK, including a cancel, is reported as a cancelled share.
                presenter.showToast("已取消分享");
            }
        }else if (requestCode == 10103) {
            // The result data is forwarded so the Tencent SDK can report the outcome to the
            // presenter's shareListener.
            Tencent.onActivityResultData(requestCode,resultCode,data,presenter.shareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is echoed from the launch intent, while the topic is taken from the presenter
        // rather than from the intent.
        boolean topicIsTop = getIntent().getBooleanExtra("topicIsTop", false);
        Topic topic = presenter.getTopic();
        Intent intent = new Intent();
        intent.putExtra("topic", topic);
        intent.putExtra("topicIsTop", topicIsTop);
        // Result 303 is set on every back press instead of the default cancel result.
        setResult(303, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Page numbering starts at 1. The inherited more button is hidden on this screen.
        presenter.loadPage(1);
        ivMore.setVisibility(View.GONE);
    }

    @Override
    protected void registerEvents(BaseActivity.ActivityConfig config) {
        super.registerEvents(config);
        ensureProvider(StatusEvent.class);
        ensureProvider(TopicReplyOrRewardEvent.class);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            Object itemData = adapter.getItem(position);
            // Clicks on a position with no item are ignored; otherwise the item must be a
            // BaseListItem for the cast to succeed.
            if (itemData == null) return;
            presenter.performAction((BaseListItem) itemData, position);
        };
    }

    @Override
    public String getMoreTitle() {
        return "更多操作";
    }
}
