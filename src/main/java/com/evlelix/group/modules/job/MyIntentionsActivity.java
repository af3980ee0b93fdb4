/*
 * Lists the user's job intentions from JobCache, with pull-to-refresh, and opens a tapped one in
 * IntentionManagerActivity in check mode. JobCache.loadIntentions answers through onResult.
 * onResult ends any refresh, then fills the count line and adapter, or shows the empty state when
 * the list has no items.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;
import android.view.View;

import com.elvator.group.entity.Intention;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.adapter.IntentionAdapter;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.enums.ActionMode;

import java.util.List;

public class MyIntentionsActivity extends ListCommonActivity implements ResultCallback {
    private IntentionAdapter adapter = new IntentionAdapter(this, true);
    private List<Intention> intentions;

    @Override
    protected void loadData() {
        JobCache.loadIntentions(this, null, this, true);
    }

    @Override
    public void onResult(Object tag) {
        // Safe on the first load too, since finishRefresh acts only while a refresh is running.
        finishRefresh();
        intentions = (List<Intention>) tag;
        // page is never advanced here, so the empty result always gets the full-screen empty state
        // with its back button.
        if (GroupUtils.getSize(intentions) == 0) {
            onQueryError("还没有创建任何求职意向", "返回");
        } else {
            dialog_loading.setVisibility(View.GONE);
            framelayout_search.setVisibility(View.VISIBLE);
            count_info.setVisibility(View.VISIBLE);
            count_info_left.setText("共");
            count_info_center.setText("" + intentions.size());
            count_info_right.setText("条求职意向");
            adapter.setItems(intentions);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Reached on return from any started activity whatever its codes; it rebuilds the list
        // from JobCache's stored intentions instead of fetching again.
        onResult(JobCache.getIntentions().getItems());
    }

    @Override
    protected void initData() {
        super.initData();
        dialog_loading.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setListener(this);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        setToolbarTitle("管理我的求职意向");
    }

    @Override
    public void onItemClick(int position, Object item) {
        IntentionManagerActivity.start(this, (Intention) item, ActionMode.CHECK);
    }
}
