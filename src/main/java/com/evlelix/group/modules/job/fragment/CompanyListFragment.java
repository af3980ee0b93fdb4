package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.adapter.ItemAdapter2;

public abstract class CompanyListFragment extends ListCommonFragment {

    protected ItemAdapter2 adapter;

    @Override
    protected void initView() {
        super.initView();

        // The adapter exists only after this runs, so subclasses must call super.initView before
        // using it.
        adapter = new ItemAdapter2(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void refresh() {
        loadData();
    }
}
