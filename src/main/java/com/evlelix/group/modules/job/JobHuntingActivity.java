/*
 * Menu screen for job seeking with two entries. The recommended-recruitment entry opens
 * RecruitsRecommendActivity through ListRecommandActivity.start, and the mine entry opens
 * JobWantedActivity.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.common.DividerDecoration;

public class JobHuntingActivity extends ListCommandActivity {

    @Override
    public void onItemClick(int position, Object data) {
        MenuItem menuItem = (MenuItem) data;
        int id = menuItem.getResId();
        if (id == R.string.recruitsRecommend) {
            ListRecommandActivity.start(this, RecruitsRecommendActivity.class);
        } else if (id == R.string.mine) {
            startActivity(new Intent(this, JobWantedActivity.class));
        }
    }

    @Override
    protected void loadItems() {
        // Unlike CompanyActivity, this runs the base loadItems before setting its own entries.
        super.loadItems();
        adapter.setItemTypes(R.string.recruitsRecommend, R.string.mine);
        adapter.refresh();
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a gray400 divider in addition to the one ListCommandActivity.initView already adds.
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.color.gray400));
        setToolbarTitle("我要找工作");
    }
}
