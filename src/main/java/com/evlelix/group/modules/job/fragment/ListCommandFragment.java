/*
 * Base class for list fragments that show their rows through a ListCommandAdapter and reload them
 * when asked.
 */
package com.evlelix.group.modules.job.fragment;

import com.evlelix.group.modules.job.adapter.ListCommandAdapter;

public abstract class ListCommandFragment extends ListCommonFragment {

    protected ListCommandAdapter listCommandAdapter;

    @Override
    protected void initView() {
        super.initView();
        // The adapter is created only after super.initView(), because recyclerView is used two
        // lines below.
        listCommandAdapter = new ListCommandAdapter(getActivity());
        // Item clicks go to this fragment's onItemClick, which subclasses implement.
        listCommandAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(listCommandAdapter);
    }

    public void notifyDataChange(){
        // Refreshing simply reruns loadData, so each subclass decides what a reload fetches.
        loadData();
    }

}
