/*
 * Shows a paged list of recruitments fetched from the server, restricted to valid-status ones in
 * addition to the inherited criteria. A click opens RecruitManagerActivity in OTHERCHECK mode.
 */
package com.evlelix.group.modules.job;

import android.view.View;

import com.elvator.enumrate.RecruitStatus;
import com.elvator.group.entity.Recruitment;
import com.elvator.support.CriteriaUtil;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.adapter.RecruitmentAdapter;
import com.evlelix.group.modules.job.callback.ListSubscriber;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.mm.response.QueryResponse;

import java.util.List;

public class RecruitsRecommendActivity extends ListRecommandActivity {
    /**
     * The adapter routes its item clicks to onItemClick through the listener set in initView.
     */
    private RecruitmentAdapter recruitAdapter = new RecruitmentAdapter(this, false);

    @Override
    public void onItemClick(int position, Object entity) {
        if (entity instanceof Recruitment) {
            RecruitManagerActivity.startWithRecruitment(this, (Recruitment) entity, ActionMode.OTHERCHECK);
        }
    }

    @Override
    protected void loadData() {
        HttpMethods httpMethods = HttpMethods.getInstance();
        // Only a response code of 200 counts as success. Any other code is reported through
        // onQueryError with a prompt to refresh.
        httpMethods.subscribeRequest(new ListSubscriber<QueryResponse<Recruitment>>(this) {
            @Override
            public void onSuccess(QueryResponse<Recruitment> o) {
                if (o.getCode() == 200) {
                    List<Recruitment> results = o.getItems();
                    // Page 1 replaces the adapter contents, attaches the adapter and enables the
                    // pull-refresh and load-more listeners; later pages append and notify.
                    if (page == 1) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setOnPullRefreshListener(RecruitsRecommendActivity.this);
                        swipeRefreshLayout.setOnPushLoadMoreListener(RecruitsRecommendActivity.this);
                        recruitAdapter.setRecruitments(results);
                        recyclerView.setAdapter(recruitAdapter);
                    } else {
                        recruitAdapter.addRecruitments(results);
                        recruitAdapter.notifyDataSetChanged();
                    }

                    // In search mode the banner shows the total from GroupUtils.getPageTotal
                    // rather than this page's size.
                    if (searching) {
                        framelayout_search.setVisibility(View.VISIBLE);
                        count_info.setVisibility(View.VISIBLE);
                        count_info_left.setText("共查询到");
                        int total = GroupUtils.getPageTotal(o);
                        count_info_center.setText(total + "");
                        count_info_right.setText("条招聘信息");
                    }
                    RecruitsRecommendActivity.this.onQuerySuccess(o);
                } else {
                    // A failed search clears the list and shows a count of 0 before the error is
                    // reported.
                    if (searching) {
                        count_info_center.setText("0");
                        recruitAdapter.setRecruitments(null);
                        recruitAdapter.notifyDataSetChanged();
                        ToastUtils.showWarningFor("没有搜索到结果", 500);
                    }
                    RecruitsRecommendActivity.this.onQueryError(o.getResult(), "刷新试试");
                }
            }
        }, httpMethods.getService().queryRecruitments(GroupUtils.getStoredToken(),
                CriteriaUtil.and(criteria, getFilterCriteria()),
                order, page));
    }

    // Only valid recruitments are listed
    protected String getFilterCriteria() {
        // Combines vsTrue with a status equal to the VALID ordinal, so the server compares the
        // stored ordinal value.
        return CriteriaUtil.and(CriteriaUtil.vsTrue(), CriteriaUtil.eq("status", RecruitStatus.VALID.ordinal()));
    }

    @Override
    protected void initView() {
        super.initView();
        // Registers this activity as the click listener so that adapter clicks reach onItemClick.
        recruitAdapter.setListener(this);
        setToolbarTitle("招聘信息");
    }
}
