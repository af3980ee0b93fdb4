/*
 * Shows the replies of the user whose id arrives in the "uid" extra, on a RecycleActivity driven
 * by a UserReplyPresenter. createPresenter builds the presenter once. loadData hides the unused
 * controls and asks the presenter for page 1, and the presenter reports the total through
 * setCount. setupRecycle calls ensureProvider for StatusEvent, and each StatusEvent received
 * removes the reply with that event's id.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.modules.forum.list.UserReplyPresenter;
import com.evlelix.group.modules.forum.view.TopicCountView;

public class UserReplyPostingActivity extends RecycleActivity implements TopicCountView {
    private UserReplyPresenter presenter;

    /**
     * userId travels as the "uid" extra that createPresenter reads.
     */
    public static void start(Activity activity, int userId) {
        activity.startActivity(new Intent(activity, UserReplyPostingActivity.class).putExtra("uid", userId));
    }

    @Override
    public BaseListPresenter createPresenter() {
        // Built once and reused. A missing extra gives user id 0. loadData and onEventReceived use
        // the field directly, so createPresenter must have run before them.
        if (presenter == null) {
            int userId = getIntent().getIntExtra("uid", 0);
            presenter = new UserReplyPresenter(this, this, userId);
        }
        return presenter;
    }

    @Override
    public void onEventReceived(Object eventObj) {
        // Events of any other type are ignored.
        if (eventObj instanceof StatusEvent) {
            int id = ((StatusEvent) eventObj).getId();
            presenter.removeReply(id);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_collection;
    }

    Button postingPushlishNewpost;
    RelativeLayout textviewForrecordCountLayout;
    TextView postingEdittext;
    TextView forumPostingCount;
    RelativeLayout forumMinemenuPosttingLayout;

    @Override
    public String getTitleText() {
        return "他的回复";
    }

    @Override
    public void setCount(int count) {
        // The same count also goes into the layout's content description for screen readers.
        forumPostingCount.setText(String.valueOf(count));
        textviewForrecordCountLayout.setContentDescription("共" + count + "条帖子");
    }

    public void onClick(View view) {
        if (view.getId() == R.id.common_toolbar_icon) {
            onBackPressed();
        }
    }

    @Override
    protected void loadData() {
        // super runs first; the page 1 request goes out only after the extra controls are hidden.
        super.loadData();
        ivMore.setVisibility(View.GONE);
        postingPushlishNewpost.setVisibility(View.GONE);
        forumMinemenuPosttingLayout.setVisibility(View.GONE);
        presenter.loadPage(1);
    }

    @Override
    protected void setupRecycle(BaseActivity.ActivityConfig config) {
        // Refresh is enabled before super sets up the list. ensureProvider is called for
        // StatusEvent, the event type that onEventReceived handles, after super.
        setRefreshEnabled(true);
        super.setupRecycle(config);
        this.ensureProvider(StatusEvent.class);
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }
}
