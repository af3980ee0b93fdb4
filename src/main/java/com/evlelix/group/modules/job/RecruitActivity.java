/*
 * Menu screen with two entries, the recommendation list and company management; a click picks the
 * target activity by the item's string resource id.
 */
package com.evlelix.group.modules.job;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.common.DividerDecoration;

public class RecruitActivity extends ListCommandActivity {

    @Override
    public void onItemClick(int position, Object entity) {
        int res = ((MenuItem) entity).getResId();
        if (res == R.string.myrecommands) {
            ListRecommandActivity.start(this, IntentsRecommendActivity.class);
        } else if (res == R.string.company_manager) {
            startActivity(new Intent(RecruitActivity.this, CompanyActivity.class));
        }
    }

    @Override
    protected void loadItems() {
        super.loadItems();
        // Item types are set after the base load, and refresh redraws the list with them.
        adapter.setItemTypes(R.string.myrecommands, R.string.company_manager);
        adapter.refresh();
    }

    @Override
    protected void initView() {
        super.initView();
        // Adds a vertical divider drawable between the menu rows.
        recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.ic_divider_2));
        setToolbarTitle("我要招人");
    }
}
