/*
 * Abstract base for list screens that share one layout. onCreateView inflates that layout and
 * binds its views. onActivityCreated hides the search bar, the search input, the count strip and
 * the loading overlay, turns off pull-to-refresh and sets a vertical list layout. It then calls
 * the initView and loadData hooks in that order. Subclasses override the hooks and can show or
 * re-enable the parts they need.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.job.callback.ItemClickListener;

public abstract class ListCommonFragment extends Fragment implements ItemClickListener {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    FrameLayout framelayout_search;
    RelativeLayout relativeLayout_search_input;
    ImageView imageView_voice;
    ImageView imageView_search;
    EditText edittext_keyword;
    View count_info;
    TextView count_info_center;
    TextView count_info_left;
    TextView count_info_right;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout dialog_loading;

    protected void setToolbarTitle(String title) {
        getActivity().setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.ic_back);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        framelayout_search.setVisibility(View.GONE);
        relativeLayout_search_input.setVisibility(View.GONE);
        count_info.setVisibility(View.GONE);
        dialog_loading.setVisibility(View.GONE);
        // Pull-to-refresh stays off unless a subclass turns it back on in initView.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // initView runs before loadData, so adapters set up there exist when data arrives.
        initView();
        loadData();
    }

    /**
     * Bound to the toolbar back icon.
     */
    public void onClick(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Empty hook; subclasses fetch and show their rows here.
     */
    protected void loadData() {
    }

    /**
     * Empty hook; subclasses set adapters and listeners here, after the base hides the optional
     * parts.
     */
    protected void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_common, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
}
