/*
 * Shows a searchable, refreshable list of one user's forum topics together with a total count.
 * createPresenter builds a TopicSearchPresenter whose filter names the user from the intent, or
 * the logged-in user when none is given, and loadData then asks it for page 1. Events posted
 * elsewhere feed back in: a status event removes a topic from the list, and a text-flag event
 * fills the search box and reruns the search.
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
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TextFlagEvent;
import com.evlelix.group.modules.forum.list.TopicSearchPresenter;
import com.evlelix.group.modules.forum.view.TopicCountView;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.SearchActivity;

public class ForumMyPostingActivity extends RecycleActivity implements TopicCountView {

    TextView postingEdittext;
    RelativeLayout textviewForrecordCountLayout;
    TextView forumPostingCount;
    Button postingPushlishNewpost;

    private TopicSearchPresenter presenter;

    /**
     * Starts the screen for a given user; the username becomes part of the title and the id
     * selects whose topics are queried.
     */
    public static void launch(Activity activity, int userId, String username) {
        activity.startActivity(new Intent(activity, ForumMyPostingActivity.class)
                .putExtra("username", username)
                .putExtra("userId", userId));
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            int userId = getIntent().getIntExtra("userId", 0);
            // An absent extra reads as 0, which falls back to the logged-in user.
            if (userId == 0) {
                userId = GroupUtils.getUserId();
            }
            // admins also see deleted topics
            boolean admin = GroupUtils.isAdmin();
            String condition = "({alias}.uid=" + userId + " and {alias}.deleteType = 0)";
            // For user 42, non-admins get ({alias}.uid=42 and {alias}.deleteType = 0) while admins
            // get ({alias}.uid=42), which has no deleteType filter.
            String nocheckCondition = admin ? "({alias}.uid=" + userId + ")" : condition;
            presenter = new TopicSearchPresenter(this, this, nocheckCondition);
        }
        return presenter;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof StatusEvent) {
            int id = ((StatusEvent) event).getId();
            presenter.removeTopic(id);
        } else if (event instanceof TextFlagEvent) {
            TextFlagEvent flagEvent = (TextFlagEvent) event;
            // Empty search text is ignored, leaving the search box and the results unchanged.
            if (!Fusion.isEmpty(flagEvent.getText())) {
                postingEdittext.setText(flagEvent.getText());
                presenter.search(flagEvent.getText(), flagEvent.isFlag());
            }
        }
    }

    @Override
    public void setCount(int count) {
        forumPostingCount.setText(String.valueOf(count));
        // The accessibility description carries the count as well; for example, a count of 7
        // becomes 共7条帖子.
        textviewForrecordCountLayout.setContentDescription("共" + count + "条帖子");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.forum_search:
                SearchActivity.start(ForumMyPostingActivity.this, true);
                break;
        }
    }

    @Override
    public String getTitleText() {
        String stringExtra = getIntent().getStringExtra("username");
        // A null or empty username falls back to the generic title resource.
        if (!Fusion.isEmpty(stringExtra)) {
            return stringExtra + "的帖子";
        } else {
            return getString(R.string.activity_title_operation2);
        }
    }

    @Override
    protected void loadData() {
        // When launched through this action with no stored token, the screen closes and opens
        // login instead, skipping super.loadData and the first page load.
        if ("com.elvator.dmvoice.minetopic".equals(getIntent().getAction()) && GroupUtils.getStoredToken() == null) {
            Intent intent = new Intent(ForumMyPostingActivity.this,
                    LoginActivity.class);
            finish();
            startActivity(intent);
            return;
        }
        super.loadData();
        ivMore.setVisibility(View.GONE);
        postingPushlishNewpost.setVisibility(View.GONE);
        presenter.loadPage(1);
    }

    @Override
    protected void registerEvents(BaseActivity.ActivityConfig configure) {
        super.registerEvents(configure);
        // Registers providers for both event types that onEvent handles.
        ensureProvider(StatusEvent.class);
        ensureProvider(TextFlagEvent.class);
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_forum_new;
    }
}
