/*
 * Lists the "about" entries in a RecycleActivity with pull-to-refresh. AboutTypePresenter loads
 * page 1 when data is first initialized. A tap on an entry reads its AboutType and opens the
 * matching screen. The feedback entry first fetches the feedback section on the io scheduler and
 * opens the topic screen from the main thread. The activity keeps that subscription so onDestroy
 * can unsubscribe it and stop a late result from reaching a destroyed activity.
 */
package com.evlelix.group.modules.mainview.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.common.ExceptionEngine;
import com.elvator.enumrate.AboutType;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.Section;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.contacts.AboutTypePresenter;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.modules.personalcenter.FunctionIntroductionActivity;
import com.evlelix.group.modules.personalcenter.VersionListActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;

import rx.Observer;
import rx.Subscription;

public class AboutActivity extends RecycleActivity {

    private AboutTypePresenter presenter;

    private Subscription feedbackSubscription;

    /**
     * Creates the presenter once and returns the same instance on later calls; initData
     * dereferences this field, so it relies on createPresenter having run before it.
     */
    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) presenter = new AboutTypePresenter(this);
        return presenter;
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.loadPage(1);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Each list item wraps an AboutType in getEntity; AboutType values not listed here do
        // nothing.
        return (adapter, view, position) -> {
            BaseListItem listItem = (BaseListItem) adapter.getItem(position);
            AboutType entity = (AboutType) listItem.getEntity();
            switch (entity) {
                case version_info:
                    GroupUtils.startActivity(this, VersionListActivity.class);
                    break;
                case feedback_info:
                    openFeedbackTopic();
                    break;
                case relief_info:
                    Intent intent2 = new Intent(this, AnnouncementActivity.class);
                    // AnnouncementActivity serves more than one entry; the extra "type" tells it
                    // which, 2 here and 3 for privacy_policy.
                    intent2.putExtra("type", 2);
                    startActivity(intent2);
                    break;
                case privacy_policy:
                    Intent intent3 = new Intent(this, AnnouncementActivity.class);
                    intent3.putExtra("type", 3);
                    startActivity(intent3);
                    break;
                case produce_info:
                    GroupUtils.startActivity(this, FunctionIntroductionActivity.class);
                    break;
            }
        };
    }

    @Override
    public String getTitleText() {
        return "关于";
    }

    @Override
    protected void onDestroy() {
        if (feedbackSubscription != null) {
            feedbackSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Results arrive on the main thread, which allows the toasts and the activity start. A section
     * with a null category shows a "not found" toast and does not navigate.
     */
    private void openFeedbackTopic() {
        feedbackSubscription = UserRepository.getInstance()
                .getFeedbackSection()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<Section>() {
                    @Override
                    public void onNext(Section section) {
                        if (section.getCategory() == null) {
                            ToastUtils.show("没有找到相应的版块！");
                            return;
                        }
                        try {
                            TopicActivity.start(AboutActivity.this, section.getTitle(),
                                    null, null, section.getId(),
                                    true, false, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = ExceptionEngine.getErrorMsg(e);
                        ToastUtils.show(message);
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
