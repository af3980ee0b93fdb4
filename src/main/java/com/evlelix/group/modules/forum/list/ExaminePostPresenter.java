/*
 * Loads topics for one section page by page into an ExaminePostManageAdapter and shows the total
 * count on the CountView. Each loadPage call sends the stored token, page and current keyword to
 * the section query. Results go to handleResponse, and the total from GroupUtils.getPageTotal goes
 * to countView. The outcome of each page is reported through onLoadResult. setKeyword and
 * onRefresh share the keyword field, and removeTopicById drops a row by topic id.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.adapter.ExaminePostManageAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

import java.util.List;

public class ExaminePostPresenter extends BaseListPresenter {

    private Activity activity;
    private String keyword;
    private String originalKeyword;
    private int sectionId;
    private CountView countView;

    public ExaminePostPresenter(Activity activity, CountView countView, String keyword, int sectionId) {
        super(countView);
        this.activity = activity;
        this.originalKeyword = keyword;
        this.keyword = keyword;
        this.countView = countView;
        this.sectionId = sectionId;
    }

    /**
     * Walks the adapter data from the start and removes only the first topic whose id matches,
     * then stops. For example, ids [2, 9, 9] with topicId 9 removes index 1, and an id not present
     * changes nothing.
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
        // Any keyword set through setKeyword is replaced here by the constructor keyword before
        // the base refresh runs.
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
            // Built once with null data and returned on every later call, so removals and loads
            // share one instance.
            adapter = new ExaminePostManageAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        // sectionId 0 is sent as null; any other id is sent as it is.
        HttpMethods.getInstance()
                .queryTopicsBySection(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1){
                    @Override
                    protected void onSuccess(QueryResponse<Topic> litVersions) {
                        handleResponse(litVersions);
                        // The total shown comes from the latest successful page response.
                        countView.setTotal(GroupUtils.getPageTotal(litVersions));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Success and error both end in onLoadResult with the page number, so the
                        // base list is told how each page ended.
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
