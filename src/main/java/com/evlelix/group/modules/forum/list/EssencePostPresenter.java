/*
 * Loads topics for one section page by page into an EssencePostManageAdapter and shows the total
 * count on the CountView. loadPage queries by section and passes the result to handleResponse and
 * the total from GroupUtils.getPageTotal to countView. onCompleted and onError both report the
 * page to onLoadResult. setKeyword changes the keyword for later loads, and onRefresh first puts
 * back the constructor keyword. removeTopicById lets callers drop one row by topic id.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.adapter.EssencePostManageAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

import java.util.List;

public class EssencePostPresenter extends BaseListPresenter {

    private Activity activity;
    private String keyword;
    private String originalKeyword;
    private int sectionId;
    /**
     * Read only in createAdapter, so it shapes the adapter once, when the adapter is first built.
     */
    private int essenceType;
    private CountView countView;

    public EssencePostPresenter(Activity activity, CountView countView, String keyword, int sectionId, int essenceType) {
        super(countView);
        this.activity = activity;
        this.originalKeyword = keyword;
        this.keyword = keyword;
        this.countView = countView;
        this.sectionId = sectionId;
        this.essenceType = essenceType;
    }

    /**
     * Scans the adapter data in order and removes only the first topic with that id. For example,
     * ids [4, 7, 7] with topicId 7 removes index 1; with no match the list is unchanged.
     */
    public void removeTopicById(int topicId){
        List<Topic> datas = adapter.getData();
        for (int i = 0; i< datas.size(); i++){
            Topic topic = datas.get(i);
            if (topic.getId() == topicId){
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A keyword from setKeyword lasts only until the next refresh, which returns to the
        // constructor keyword.
        keyword = originalKeyword;
        super.onRefresh();
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            // Created once with null data and the essence type, then reused on every later call.
            adapter = new EssencePostManageAdapter(null, essenceType);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        // sectionId 0 goes to the query as null; any other id is boxed and sent as it is.
        HttpMethods.getInstance()
                .queryTopicsBySection(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1){
                    @Override
                    protected void onSuccess(QueryResponse<Topic> litVersions) {
                        handleResponse(litVersions);
                        // The count view shows the total from this page's response, so it follows
                        // the latest successful load.
                        countView.setTotal(GroupUtils.getPageTotal(litVersions));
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
                }, sectionId == 0 ? null : sectionId, token, page, keyword, null);
    }
}
