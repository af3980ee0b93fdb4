/*
 * Lists the user's companies as Shop items from JobCache, with pull-to-refresh, and opens a tapped
 * one in CompanyManagerActivity in check mode. JobCache.loadShops reports back through onResult.
 * onResult closes the refresh, then either fills the count line and adapter or, when no shops come
 * back, shows the empty state through onQueryError.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;
import android.view.View;

import com.elvator.group.entity.Shop;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.adapter.ShopAdapter;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.enums.ActionMode;

import java.util.List;

public class MyCompanysActivity extends ListCommonActivity implements ResultCallback {
    private ShopAdapter adapter = new ShopAdapter(this);
    private List<Shop> companies;

    @Override
    protected void loadData() {
        JobCache.loadShops(this, null, this, true);
    }

    @Override
    public void onResult(Object tag) {
        finishRefresh();
        companies = (List<Shop>) tag;
        // Nothing in this class advances page, so onQueryError takes its page 1 branch and shows
        // the full-screen empty state rather than a toast.
        if (GroupUtils.getSize(companies) == 0) {
            onQueryError("还没有创建任何公司", "返回");
        } else {
            dialog_loading.setVisibility(View.GONE);
            framelayout_search.setVisibility(View.VISIBLE);
            count_info.setVisibility(View.VISIBLE);
            count_info_left.setText("共");
            // The count line is three text parts; for example, three shops put 3 in the middle
            // part.
            count_info_center.setText("" + companies.size());
            count_info_right.setText("个公司");
            adapter.setShops(companies);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Ignores the request and result codes and re-renders from the shops JobCache already holds,
     * without calling loadData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        onResult(JobCache.getShops().getItems());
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
        // Turns on the gesture that initView in the base class left disabled; a pull then runs
        // onRefresh and ends in onResult.
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        setToolbarTitle("管理我的公司");
    }

    @Override
    public void onItemClick(int position, Object item) {
        CompanyManagerActivity.start(this, (Shop) item,
                ActionMode.CHECK);
    }
}
