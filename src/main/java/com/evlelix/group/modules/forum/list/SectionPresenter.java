/*
 * Loads paged forum sections with a sort spec on the popularity field, fills an OpenPlateAdapter
 * and shows the total on the count view. The filter starts as the default and can be swapped with
 * setFilter. Refresh restores it to the default. The token is read fresh on every load.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Section;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.OpenPlateAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

public class SectionPresenter extends BaseListPresenter{
    private Activity activity;
    private CountView countView;
    private String defaultFilter;
    private String filter;

    public SectionPresenter(Activity activity, CountView countView, String defaultFilter) {
        super(countView);
        this.activity = activity;
        this.defaultFilter = defaultFilter;
        this.filter = defaultFilter;
        this.countView = countView;
    }

    @Override
    public void onRefresh() {
        // Restored before the base refresh so any load it starts uses the default filter, not the
        // last custom one.
        filter = defaultFilter;
        super.onRefresh();
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new OpenPlateAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        // The subscriber here takes only the activity, with no first-page argument. The first
        // query argument is null.
        HttpMethods.getInstance().querySections(new ResponseSubscriber<QueryResponse<Section>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<Section> sectionQueryResponse) {
                handleResponse(sectionQueryResponse);
                // The count view receives GroupUtils.getPageTotal of the response after the items
                // have been handled.
                countView.setTotal(GroupUtils.getPageTotal(sectionQueryResponse));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, null, GroupUtils.getStoredToken(), filter, page,"{\"field\" :\"popularity\" , \"direction\":1}");
    }
}
