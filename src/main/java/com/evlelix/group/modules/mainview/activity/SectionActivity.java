/*
 * Shows a list of function sections whose content and paging come from SectionPresenter. start()
 * passes the page title and a select flag in through the intent.
 */
package com.evlelix.group.modules.mainview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.modules.contacts.SectionPresenter;

/**
 * 功能版块信息展示界面
 */
public class SectionActivity extends RecycleActivity {

    private SectionPresenter sectionPresenter;

    public static void start(Activity activity, String title, boolean isHome) {
        Intent intent = new Intent(activity, SectionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select", isHome);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // The field is only assigned in getPresenter, so this call relies on the base initView
        // having obtained the presenter first.
        sectionPresenter.loadPage(1);

        ivMore.setVisibility(View.GONE);
    }

    @Override
    public BaseListPresenter getPresenter() {
        if (sectionPresenter == null) {
            // Created once and reused. The select extra defaults to false when the activity was
            // not started through start().
            sectionPresenter = new SectionPresenter(this, this, getIntent().getBooleanExtra("select", false));
        }
        return sectionPresenter;
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    public void stopRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getPageTitle() {
        // Returns null when no title extra was passed.
        return getIntent().getStringExtra("title");
    }
}
