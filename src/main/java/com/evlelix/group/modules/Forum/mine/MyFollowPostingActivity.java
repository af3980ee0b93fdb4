/*
 * Shows a list of forum topics chosen by a TopicManage value carried in the launching Intent, with
 * a count header that the presenter fills through setCount. start stores that value under the
 * "type" extra, and both getPresenter and getTitleText read it back; the title falls back to
 * mine_collection when the extra is absent. The presenter is built lazily in getPresenter and then
 * reused by loadData, which asks for page 1, and by onEventReceived. There, a StatusEvent removes
 * a topic by id and a TextFlagEvent with non-empty text starts a search. Pull-to-refresh is wired
 * straight onto the inherited swipe layout.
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
import com.elvator.enumrate.TopicManage;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TextFlagEvent;
import com.evlelix.group.modules.forum.list.TopicListPresenter;
import com.evlelix.group.modules.forum.view.TopicCountView;
import com.evlelix.group.modules.mainview.activity.SearchActivity;

/**
 * 点击我的帖子 - 我的收藏列表
 */
public class MyFollowPostingActivity extends RecycleActivity implements TopicCountView {

    /**
     * Created once in getPresenter; loadData and onEventReceived use this field directly, so
     * getPresenter must have run before them.
     */
    private TopicListPresenter presenter;

    /**
     * Assigned by MyFollowPostingActivity_ViewBinding, so these fields stay package-visible.
     */
    Button postingPushlishNewpost;
    RelativeLayout textviewForrecordCountLayout;
    TextView postingEdittext;
    TextView forumPostingCount;
    /**
     * The extra key "type" must match the key read in getPresenter and getTitleText.
     */
    public static void start(Activity activity, TopicManage topicType){
        activity.startActivity(new Intent(activity, MyFollowPostingActivity.class).putExtra("type",topicType));
    }
    @Override
    public BaseListPresenter getPresenter() {
        if(presenter == null){
            // A missing extra reaches the presenter as null, while getTitleText substitutes
            // mine_collection in that case.
            TopicManage topicType = (TopicManage)getIntent().getSerializableExtra("type");
            presenter = new TopicListPresenter(this,this,topicType);
        }
        return presenter;
    }

    @Override
    public void onEventReceived(Object data) {
        if(data instanceof StatusEvent){
            int id = ((StatusEvent) data).getId();
            presenter.removeTopic(id);
        }else if(data instanceof TextFlagEvent){
            TextFlagEvent event =  (TextFlagEvent)data;
            // Empty text is ignored, leaving the box and the list as they were; otherwise the text
            // is shown and forwarded with the event's flag.
            if(!Fusion.isEmpty(event.getText())) {
                postingEdittext.setText(event.getText());
                presenter.search(event.getText(),event.isFlag());
            }
        }
    }

    @Override
    public void setCount(int count) {
        forumPostingCount.setText(String.valueOf(count));
        // Spoken description for accessibility; for example, a count of 12 gives "共12条帖子".
        textviewForrecordCountLayout.setContentDescription("共"+count+"条帖子");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            // This literal id is the one the binding class attaches to onClick; the click opens
            // SearchActivity with true.
            case 2131296592:
                SearchActivity.start(this, true);
                break;
        }
    }

    @Override
    public String getTitleText() {
        TopicManage topicType = (TopicManage)getIntent().getSerializableExtra("type");
        if(topicType == null){
            return TopicManage.mine_collection.getDescription();
        }else{
            return topicType.getDescription();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_follow_posting;
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Runs after super.loadData, so the base setup happens first; the icon and button are then
        // hidden before the first page is requested.
        ivMore.setVisibility(View.GONE);
        postingPushlishNewpost.setVisibility(View.GONE);

        presenter.loadPage(1);
    }

    @Override
    protected void registerEventTypes(BaseActivity.ActivityConfig config) {
        super.registerEventTypes(config);

        // Without these providers, onEventReceived would not be sent StatusEvent or TextFlagEvent.
        ensureProvider(StatusEvent.class);
        ensureProvider(TextFlagEvent.class);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returning null leaves list items without a click handler.
        return null;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        // Only stops the spinner; any reload comes from the listener set above.
        swipeRefreshLayout.setRefreshing(false);
    }
}
