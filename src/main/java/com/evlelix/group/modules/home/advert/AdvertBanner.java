/*
 * Shows adverts of one type, optionally for a given forum, in a vertical RecyclerView. The
 * constructor attaches the layout manager and an empty adapter and hides the list. Each
 * loadAdverts call queries the server. Success replaces the data and shows the list. Failure, an
 * empty result or a network error clear the data and hide the list again, so stale adverts never
 * stay visible.
 */
package com.evlelix.group.modules.home.advert;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvator.enumrate.AdvertType;
import com.elvator.forum.entity.Advert;
import com.evlelix.group.common.adapter.AdvertAdapter;
import com.evlelix.group.common.base.WrapContentLinearLayoutManager;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.mm.response.QueryResponse;

/**
 * 广告条
 */
public class AdvertBanner {
    private RecyclerView recyclerView;

    private AdvertAdapter adapter;

    private AdvertType advertType;
    private Integer forumId;

    public AdvertBanner(Activity activity, RecyclerView recyclerView, AdvertType advertType, Integer forumId) {
        this.recyclerView = recyclerView;
        this.forumId = forumId;
        this.advertType = advertType;
        LinearLayoutManager manager = new WrapContentLinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new AdvertAdapter(null);
        recyclerView.setAdapter(adapter);
        // The list starts hidden, so it takes no space until a load returns items.
        recyclerView.setVisibility(View.GONE);
    }

    public void loadAdverts(Activity activity) {
        // Each result replaces the adapter data instead of appending, so repeated loads do not
        // pile up adverts.
        HttpMethods.getInstance().queryAdverts(new ResponseSubscriber<QueryResponse<Advert>>(activity, false, false) {

            @Override
            protected void onFailure(QueryResponse<Advert> response) {
                adapter.setNewData(null);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onSuccess(QueryResponse<Advert> response) {
                adapter.setNewData(response.getItems());
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onEmpty() {
                adapter.setNewData(null);
                recyclerView.setVisibility(View.GONE);
            }

            @Override
            protected void onNetworkError() {
                adapter.setNewData(null);
                recyclerView.setVisibility(View.GONE);
            }
        }, advertType, forumId);
    }
}
