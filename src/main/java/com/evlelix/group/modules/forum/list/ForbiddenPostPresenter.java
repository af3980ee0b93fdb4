/*
 * Loads pages of SectionForbidden entries for one section and passes each response to
 * handleResponse, with its total going to the count view. The result of each page is then reported
 * to onLoadResult. keyword is the shared state: setKeyword changes it for later loads, and
 * onRefresh puts back the constructor value. The adapter is built once with the section id, and
 * removeForbiddenById drops a single row from it.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.SectionForbidden;
import com.evlelix.group.common.adapter.ForbiddenOperationAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.QueryResponse;

/**
 * Lists SectionForbidden entries for one section. The section id is also passed to the adapter.
 */
public class ForbiddenPostPresenter extends BaseListPresenter {

    private Activity activity;
    private String keyword;
    private CountView countView;
    private int sectionId;
    private String originalKeyword;

    public ForbiddenPostPresenter(Activity activity, CountView countView, String keyword, int sectionId) {
        super(countView);
        this.activity = activity;
        this.originalKeyword = keyword;
        this.keyword = keyword;
        this.countView = countView;
        this.sectionId = sectionId;
    }

    /**
     * The argument is compared with the SectionForbidden id. Only the first match is removed. An
     * unknown id changes nothing.
     */
    public void removeForbiddenById(int topicId) {
        // The size is read again on each pass. The method returns as soon as it removes a row, so
        // no index shift can affect the loop.
        for (int i = 0; i < adapter.getData().size(); i++) {
            // The cast assumes every adapter item is a SectionForbidden.
            SectionForbidden s = (SectionForbidden) adapter.getData().get(i);
            if (s.getId() == topicId) {
                adapter.remove(i);
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restores the constructor keyword and discards any value from setKeyword.
        keyword = originalKeyword;
        // The keyword is reset before super.onRefresh, so anything that call loads uses the
        // restored value.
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
            // Later calls return this same instance, so the section id it holds is the one from
            // the constructor.
            adapter = new ForbiddenOperationAdapter(null, sectionId);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        // A sectionId of 0 is sent as null, and any other value is sent as is, so 7 is sent as 7.
        // The last argument asks for sorting on the cdate field.
        HttpMethods.getInstance()
                .querySectionForbidden(new ResponseSubscriber<QueryResponse<SectionForbidden>>(activity) {
                    @Override
                    protected void onSuccess(QueryResponse<SectionForbidden> litVersions) {
                        handleResponse(litVersions);
                        countView.setTotal(GroupUtils.getPageTotal(litVersions));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Success is reported only after the subscriber's own completion handling
                        // has run.
                        onLoadResult(true, page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load still reports the same page, with false.
                        onLoadResult(false, page);
                    }
                }, sectionId == 0 ? null : sectionId, token, page, keyword, "{\"field\" :\"cdate\" , \"direction\":1}");
    }

}
