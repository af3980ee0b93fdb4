/*
 * Base for menu-style company screens: initView creates the MenuItemAdapter, makes this fragment
 * its listener and attaches it; refresh reruns loadData.
 */
package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.adapter.MenuItemAdapter;

public abstract class CompanyListFragment extends ListCommonFragment {

    protected MenuItemAdapter adapter;

    @Override
    protected void initView() {
        super.initView();

        adapter = new MenuItemAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        loadData();
    }
}
