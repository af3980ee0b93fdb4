/*
 * Lists old topics loaded by TopicOldPresenter and filters them by year or keyword. The more icon
 * opens a year picker that sets the presenter's year, retitles the page and reloads page 1. The
 * more-text button opens SearchActivity in edit-input mode. That screen posts a TextFlagEvent
 * back, which onEvent turns into presenter criteria before reloading page 1. Receiving the event
 * depends on registerEvents enabling events and adding a TextFlagEvent provider.
 */
package com.evlelix.group.modules.mainview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMListDialog;
import com.evlelix.group.modules.contacts.TopicOldPresenter;
import com.evlelix.group.event2.TextFlagEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老帖子界面
 */
public class TopicOldActivity extends RecycleActivity {

    private TopicOldPresenter oldTopicPresenter;

    /**
     * Bound from activity_posting_list by TopicOldActivity_ViewBinding. The publish button and
     * record-count row are hidden in initView, while postingEdittext shows the last searched
     * keyword.
     */
    Button postingPushlishNewpost;
    RelativeLayout textviewForrecordCountLayout;
    TextView postingEdittext;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TopicOldActivity.class));
    }

    @Override
    public BaseListPresenter getPresenter() {
        if (oldTopicPresenter == null) {
            oldTopicPresenter = new TopicOldPresenter(this, this);
        }
        return oldTopicPresenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initView() {
        super.initView();

        oldTopicPresenter.loadPage(1);

        // The more icon is reused as the year picker's entry point, with its image and description
        // replaced.
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.mipmap.message_search);
        ivMore.setContentDescription("时间选择");

        postingPushlishNewpost.setVisibility(View.GONE);
        textviewForrecordCountLayout.setVisibility(View.GONE);
    }

    @Override
    public void moreClick(View view) {
        // The list starts with "全部" carrying 0, followed by one entry per year in descending
        // order. Each year entry's label is the year and its entity is the same number.
        List<BaseListItem> list = new ArrayList<>();
        list.add(new BaseListItem("全部", 0));
        for (int i = 2022; i > 2015; i--) {
            list.add(new BaseListItem(String.valueOf(i), i));
        }

        DMListDialog.showList(this, "时间选择", list, (adapter, integer, item) -> {
            // The chosen entity goes to the presenter as the year. Picking a year label Y sets Y
            // and titles the page "我Y的老帖子".
            int year = (int) item.getEntity();
            oldTopicPresenter.setYear(year);
            toolbarTitle.setText("我" + item.getItem() + "的老帖子");
            setTitle("我" + item.getItem() + "的老帖子");
            oldTopicPresenter.loadPage(1);
            return true;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posting_list;
    }

    @Override
    public String getPageTitle() {
        return "我的老帖子";
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_textbutton:
                // Opens search in edit-input mode, so the keyword comes back here as a
                // TextFlagEvent instead of opening a result list.
                SearchActivity.start(this, true);
                break;
            case R.id.toolbar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void registerEvents(BaseActivity.ActivityConfig config) {
        // Events are enabled before the base registration runs, and the TextFlagEvent provider is
        // added after it.
        setEventEnabled(true);
        super.registerEvents(config);
        ensureProvider(TextFlagEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof TextFlagEvent) {
            TextFlagEvent mEvent = (TextFlagEvent) event;
            // Empty text is ignored, leaving the current criteria and list unchanged.
            if (!Fusion.isEmpty(mEvent.getText())) {
                postingEdittext.setText(mEvent.getText());

                String keyWord = mEvent.getText();
                // Uses the same rule as SearchActivity: flag true matches title or content,
                // otherwise title only, always with deleteType 0. The keyword arrives already cut
                // to six characters.
                String criteria = mEvent.isFlag() ?
                        CriteriaUtil.and(
                                CriteriaUtil.or(CriteriaUtil.like("title", "%" + keyWord + "%"),
                                        CriteriaUtil.like("content", "%" + keyWord + "%")),
                                CriteriaUtil.eq("deleteType", 0))
                        : CriteriaUtil.and(
                        CriteriaUtil.like("title", "%" + keyWord + "%"),
                        CriteriaUtil.eq("deleteType", 0));

                oldTopicPresenter.setCriteria(criteria);
                oldTopicPresenter.loadPage(1);
            }
        }
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }
}
