/*
 * Base class for menu screens: one MenuItemAdapter is shared with subclasses, and initView routes
 * its clicks to the activity, adds a divider and attaches it. Subclasses supply the entries in
 * loadItems.
 */
package com.evlelix.group.modules.job;

import android.support.v7.widget.LinearLayoutManager;

import com.evlelix.group.modules.job.adapter.MenuItemAdapter;
import com.evlelix.group.modules.job.common.DividerDecoration;

public abstract class ListCommandActivity extends ListCommonActivity {
	protected MenuItemAdapter adapter = new MenuItemAdapter(this);

	@Override
	protected void initView() {
		super.initView();

		adapter.setListener(this);
		recyclerView.addItemDecoration(new DividerDecoration(this, LinearLayoutManager.VERTICAL));
		recyclerView.setAdapter(adapter);
	}

}
