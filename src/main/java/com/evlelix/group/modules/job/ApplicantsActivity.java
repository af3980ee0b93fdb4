/*
 * Shows a paged list of applicant records in one of four modes, chosen by two boolean extras:
 * intention applicants or recruitment applicants, with or without the invite flag. readIntent
 * reads the flags and builds the adapter, and initView wires the adapter and sets a mode-specific
 * title. loadData sends the request returned by buildApplicantsQuery, which picks one of eight
 * service calls from the inherited searching flag and the two mode flags. Its subscriber replaces
 * the list on page 1 and appends on later pages. search builds a criteria fragment from the
 * keyword, resets to page 1 and reloads.
 */
package com.evlelix.group.modules.job;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.elvator.group.entity.IntentionApplicant;
import com.elvator.group.entity.RecruitmentApplicant;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.adapter.ApplicantAdapter;
import com.evlelix.group.modules.job.callback.ListSubscriber;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.mm.response.QueryResponse;

import rx.Observable;

import java.util.List;

public class ApplicantsActivity extends ListRecommandActivity {

    private ApplicantAdapter adapter;
    /**
     * Both flags are read once in readIntent and together select the adapter mode, the toolbar
     * title, the service call and where a clicked row leads.
     */
    private boolean isIntentionApplicant, isInvit;

    @Override
    protected void readIntent(Intent intent) {
        // A missing extra defaults to false; the keys must match the ones written by start.
        isInvit = getIntent().getBooleanExtra("isInvit_param", false);
        isIntentionApplicant = getIntent().getBooleanExtra("isIntentionApplicant_param", false);
        // The adapter needs both flags, so it can only be built here; initView calls
        // adapter.setListener, so readIntent must run before initView.
        adapter = new ApplicantAdapter(this, isIntentionApplicant, isInvit);
        // Clearing criteria makes the first load unfiltered until search sets a keyword fragment.
        criteria = null;
    }

    @Override
    protected void loadItems() {
        // Only shows the loading overlay; the rows themselves come from loadData.
        dialog_loading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        adapter.setListener(this);
        // Four titles cover the four flag pairs, e.g. isIntentionApplicant=true, isInvit=false
        // yields the second one.
        String title = isIntentionApplicant ? (isInvit ? "面试邀请记录" : "我的邀请记录") : (isInvit ? "申请应聘记录" : "我的申请记录");
        setToolbarTitle(title);
    }

    @Override
    protected void loadData() {
        HttpMethods httpMethods = HttpMethods.getInstance();
        // Two separate subscribers are needed because the response item types differ; the branches
        // otherwise mirror each other.
        if (isIntentionApplicant)
            httpMethods.subscribeRequest(new ListSubscriber<QueryResponse<IntentionApplicant>>(ApplicantsActivity.this) {

                @Override
                public void onSuccess(QueryResponse<IntentionApplicant> response) {
                    // Only code 200 fills the list; any other code takes the error path below.
                    if (response.getCode() == 200) {
                        List<IntentionApplicant> intentionApplicants = response.getItems();
                        // The first page enables pull-to-refresh, registers this activity for
                        // refresh and load-more, replaces the adapter data and attaches the
                        // adapter; later pages only append and notify.
                        if (page == 1) {
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setOnPullRefreshListener(ApplicantsActivity.this);
                            swipeRefreshLayout.setOnPushLoadMoreListener(ApplicantsActivity.this);
                            adapter.setIntentionApplicants(intentionApplicants);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addIntentionApplicants(intentionApplicants);
                            adapter.notifyDataSetChanged();
                        }
                        onQuerySuccess(response);

                        count_info.setVisibility(View.VISIBLE);
                        count_info_left.setText("共");
                        // The shown count is what the adapter holds after merging this page, so it
                        // grows with each loaded page rather than showing a server total.
                        count_info_center.setText("" + adapter.getItemCount());
                        count_info_right.setText("条邀请记录");
                    } else {
                        // Only during a search is the list emptied and the count set to 0; outside
                        // a search the previously loaded rows stay visible.
                        if (searching) {
                            adapter.setIntentionApplicants(null);
                            adapter.notifyDataSetChanged();
                            count_info_center.setText("0");
                            ToastUtils.showWarningFor("没有搜索到结果", 500);
                        }
                        // Every non-200 response is passed on with its result text and a retry
                        // hint label.
                        onQueryError(response.getResult(), "刷新试试");
                    }
                }
            }, buildApplicantsQuery());
        else
            httpMethods.subscribeRequest(new ListSubscriber<QueryResponse<RecruitmentApplicant>>(ApplicantsActivity.this) {

                @Override
                public void onSuccess(QueryResponse<RecruitmentApplicant> response) {
                    // Same flow as the intention branch, but for recruitment applicants and with
                    // the application-record label on the count.
                    if (response.getCode() == 200) {
                        List<RecruitmentApplicant> applicants = response.getItems();
                        if (page == 1) {
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setOnPullRefreshListener(ApplicantsActivity.this);
                            swipeRefreshLayout.setOnPushLoadMoreListener(ApplicantsActivity.this);
                            adapter.setRecruitmentApplicants(applicants);
                            recyclerView.setAdapter(adapter);
                        } else {
                            adapter.addRecruitmentApplicants(applicants);
                            adapter.notifyDataSetChanged();
                        }
                        onQuerySuccess(response);

                        count_info.setVisibility(View.VISIBLE);
                        count_info_left.setText("共");
                        count_info_center.setText("" + adapter.getItemCount());
                        count_info_right.setText("条申请记录");
                    } else {
                        if (searching) {
                            adapter.setRecruitmentApplicants(null);
                            adapter.notifyDataSetChanged();
                            count_info_center.setText("0");
                            ToastUtils.showWarningFor("没有搜索到结果", 500);
                        }
                        onQueryError(response.getResult(), "刷新试试");
                    }
                }
            }, buildApplicantsQuery());
    }

    /**
     * Non-search calls send criteria, order, page and the user id; search calls send only criteria
     * and page. Example: searching=false, isIntentionApplicant=false, isInvit=true leads to
     * queryRecruitApplicants.
     */
    private Observable buildApplicantsQuery() {
        HttpMethods httpMethods = HttpMethods.getInstance();
        Observable observable = null;
        // Picks the service call by search state, applicant type and invite flag
        if (!searching) {
            if (isIntentionApplicant) {
                if (isInvit) {
                    observable = httpMethods.getService().queryInviteApplicants(GroupUtils.getStoredToken(),
                            criteria, order, page, GroupUtils.getUserId());
                } else {
                    observable = httpMethods.getService().queryInviteIntentions(GroupUtils.getStoredToken(),
                            criteria, order, page, GroupUtils.getUserId());
                }
            } else {
                // This branch tests the false invite case first, so isInvit=false maps to
                // queryRecruitApplicantsByIntent and isInvit=true maps to queryRecruitApplicants.
                if (!isInvit) {
                    observable = httpMethods.getService().queryRecruitApplicantsByIntent(GroupUtils.getStoredToken(),
                            criteria, order, page, GroupUtils.getUserId());
                } else {
                    observable = httpMethods.getService().queryRecruitApplicants(GroupUtils.getStoredToken(),
                            criteria, order, page, GroupUtils.getUserId());
                }
            }
        } else {
            // The search path uses a different service call for each of the four flag
            // combinations.
            if (isIntentionApplicant) {
                if (isInvit) {
                    observable = httpMethods.getService().queryPersonalIntentionApplicants(GroupUtils.getStoredToken(),
                            criteria, page);
                } else {
                    observable = httpMethods.getService().queryIntentionApplicants(GroupUtils.getStoredToken(),
                            criteria, page);
                }
            } else {
                if (isInvit) {
                    observable = httpMethods.getService().queryCompanyRecruitApplicants(GroupUtils.getStoredToken(),
                            criteria, page);
                } else {
                    observable = httpMethods.getService().queryPersonalRecruitApplicants(GroupUtils.getStoredToken(),
                            criteria, page);
                }
            }
        }
        return observable;
    }

    @Override
    public void search() {
        // An empty keyword clears criteria, so the search reloads the unfiltered list with
        // searching set to true.
        String keyword = edittext_keyword.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // Produces a fragment such as " and (re.province like '%k%' or re.city like '%k%' or
            // re.title = 3)", with one title clause for each matching entry.
            StringBuilder builder = new StringBuilder(" and (");
            // Quotes are doubled so the keyword stays inside the like literal
            String escaped = keyword.replace("'", "''");
            builder.append("re.province like '%" + escaped + "%'");
            builder.append(" or re.city like '%" + escaped + "%'");
            for (int i = 0; i < recruitTitles.length; i++) {
                // The match uses the raw keyword, and a match adds that recruit title's ordinal as
                // an integer equality.
                if (recruitTitles[i].getDescription().contains(keyword)) {
                    builder.append(" or re.title = " + recruitTitles[i].ordinal());
                }
            }
            builder.append(")");
            criteria = builder.toString();
        } else {
            criteria = null;
        }
        // For intention applicants without invite and for recruitment applicants with invite,
        // every "re." in the fragment becomes "it.", so the columns are read from the other table
        // alias.
        if (criteria != null && isIntentionApplicant && !isInvit) {
            criteria = criteria.replace("re.", "it.");
        } else if (criteria != null && !isIntentionApplicant && isInvit) {
            criteria = criteria.replace("re.", "it.");
        }
        dialog_loading.setVisibility(View.VISIBLE);
        // Resetting to page 1 makes the success path replace the adapter data instead of appending
        // to it.
        page = 1;
        searching = true;
        loadData();
    }

    @Override
    public void onItemClick(int position, Object data) {
        // Rows with OLD status only show a warning. For the rest, intention applicants open the
        // intention screen when isInvit is false and the recruitment screen when it is true;
        // recruitment applicants follow the reverse mapping.
        if (data instanceof IntentionApplicant) {
            IntentionApplicant applicant = (IntentionApplicant) data;
            if (applicant.getIntentionApplicantStatus() == IntentionApplicantStatus.OLD) {
                ToastUtils.showWarning("该信息已过期，无法查看详情");
            } else {
                if (!isInvit) {
                    IntentionManagerActivity.start(this, applicant.getTargetIntention(), ActionMode.RECORDCHECK);
                } else {
                    RecruitManagerActivity.startWithRecruitment(this, applicant.getTargetRecruitment(), ActionMode.RECORDCHECK);
                }
            }
        } else if (data instanceof RecruitmentApplicant) {
            RecruitmentApplicant applicant = (RecruitmentApplicant) data;
            if (applicant.getRecruitmentApplicantStatus() == RecruitmentApplicantStatus.OLD) {
                ToastUtils.showWarning("该信息已过期，无法查看详情");
            } else {
                if (isInvit) {
                    IntentionManagerActivity.start(this, applicant.getTargetIntention(), ActionMode.RECORDCHECK);
                } else {
                    RecruitManagerActivity.startWithRecruitment(this, applicant.getTargetRecruitment(), ActionMode.RECORDCHECK);
                }
            }
        }
    }

    /**
     * Writes the two extras under the keys that readIntent reads back.
     */
    public static void start(Context context, boolean isIntentionApplicant, boolean isInvit) {
        Intent intent = new Intent(context, ApplicantsActivity.class);
        intent.putExtra("isInvit_param", isInvit);
        intent.putExtra("isIntentionApplicant_param", isIntentionApplicant);
        context.startActivity(intent);
    }
}
