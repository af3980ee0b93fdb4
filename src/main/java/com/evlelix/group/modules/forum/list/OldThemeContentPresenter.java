/*
 * Loads pages of floors for one old-style topic in a section, optionally narrowed to a single
 * user's posts. On page 1 the first item is split off and sent to the view as the topic itself,
 * and the rest go to the adapter. loadPageAt requests a page together with a target index. When
 * that page arrives, the index is converted to a position within the page and the view scrolls
 * there. Item child clicks are passed straight to the view.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.TopicOld;
import com.elvator.support.Fusion;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.OldThemeContentAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.forum.view.OldTopicView;
import com.mm.response.QueryResponse;

public class OldThemeContentPresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener {

    private Activity activity;
    private OldTopicView topicView;
    /**
     * Sent unchanged as the query filter. toggleUid sets it either to a uid condition or to null.
     */
    private String filter = null;
    /**
     * Target index stored by loadPageAt. A value above 0 means a jump is pending, and it is reset
     * to 0 once used.
     */
    private int pendingPosition = 0;
    private int sectionId;
    private int uid;

    public OldThemeContentPresenter(OldTopicView topicView, Activity activity, int sectionId, String filter) {
        super(topicView);
        this.activity = activity;
        this.sectionId = sectionId;
        this.filter = filter;
        this.topicView = topicView;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.topicView.onItemChildClick(adapter, view, position);
    }

    // Selecting a user while a user filter is active clears the filter
    public void toggleUid(int selectedUid) {
        // Example: with uid 0, selecting 7 sets uid to 7 and the filter to ({alias}.uid = 7). A
        // second call with any id resets uid to 0 and the filter to null.
        this.uid = this.uid > 0 ? 0 : selectedUid;

        this.filter = this.uid > 0 ? "({alias}.uid = " + this.uid + ")" : null;
        setFilter(this.filter);

        // Always reloads from page 1 so the list follows the new filter.
        loadPage(1);
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new OldThemeContentAdapter(activity, null);
        }
        return adapter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void loadPageAt(int page, int index) {
        this.pendingPosition = index;

        loadPage(page);
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        HttpMethods httpMethods = HttpMethods.getInstance();
        ResponseSubscriber subscriber = new ResponseSubscriber<QueryResponse<TopicOld>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<TopicOld> themeQueryResponse) {

                OldThemeContentAdapter adp = (OldThemeContentAdapter) adapter;
                // The adapter receives the current uid on every successful page.
                adp.setFloorLevel(uid);

                //首页可以切出
                if (page == 1 && !Fusion.isEmpty(themeQueryResponse.getItems())) {
                    topicView.updateTopic(themeQueryResponse.getItems().get(0), GroupUtils.getPageTotal(themeQueryResponse));
                    themeQueryResponse.getItems().remove(0);
                }

                handleResponse(themeQueryResponse);

                //需要定位的知
                if (pendingPosition > 0) {
                    //刷新数据
                    adapter.setNewData(themeQueryResponse.getItems());

                    // Converts the target to an index within this page, counting 20 items per
                    // page. For example, target 45 on page 3 gives 45 - 40 - 1 = 4.
                    int myIndex = pendingPosition - (page - 1) * 20 - 1;
                    // 如果是首页要定位，删除首楼的高度
                    myIndex = (page == 1 ? myIndex - 1 : myIndex);
                    topicView.showPage(myIndex);

                    pendingPosition = 0;
                }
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
        };
        httpMethods.queryOldTopicFloors(subscriber, sectionId, token, null, page, filter);
    }
}
