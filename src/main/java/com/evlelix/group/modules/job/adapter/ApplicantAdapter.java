/*
 * Binds one of two applicant lists into job cells, either IntentionApplicant or
 * RecruitmentApplicant records, and the choice is fixed by isIntentionList at construction.
 * interviewMode picks which linked record each row describes, and whether a PENDING row gets an
 * action button instead of status text. The list must be handed in through its setter before pages
 * are added, because the add methods append to that stored list. Row taps go to the optional
 * ItemClickListener. Action taps call the accept endpoint through acceptInterview, or send an
 * invitation through IntentionEditFragment; on success they change the item's status in place and
 * redraw every row.
 */
package com.evlelix.group.modules.job.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvator.enumrate.IntentionApplicantStatus;
import com.elvator.enumrate.RecruitmentApplicantStatus;
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.IntentionApplicant;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.RecruitmentApplicant;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.evlelix.group.modules.job.fragment.IntentionEditFragment;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.evlelix.group.modules.job.callback.ListSubscriber;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.List;

/**
 * RecruitmentApplicant / IntentionApplicant RecyclerView Adapter
 */
public class ApplicantAdapter extends RecyclerView.Adapter<ApplicantAdapter.ApplicantHolder> {
    /**
     * Backing list read only when isIntentionList is true. setIntentionApplicants replaces it and
     * addIntentionApplicants appends to it, so the setter has to run first.
     */
    private List<IntentionApplicant> intentionApplicants;
    /**
     * Backing list read only when isIntentionList is false, under the same set-then-append rule as
     * intentionApplicants.
     */
    private List<RecruitmentApplicant> recruitmentApplicants;
    private final ListCommonActivity activity;
    /**
     * When true, an intention applicant row describes its target recruitment and a recruitment
     * applicant row describes its target intention, and pending rows get the action button. When
     * false, the other linked record is shown and the status text always appears.
     */
    private final boolean interviewMode;

    /**
     * Chosen once; every bind and click reads only the list it selects, so the other list may be
     * left unset.
     */
    private final boolean isIntentionList;

    /**
     * Optional; while null, row taps do nothing, but action buttons still submit.
     */
    private ItemClickListener listener;


    public ApplicantAdapter(final ListCommonActivity activity, boolean isIntentionList, boolean interviewMode) {
        this.activity = activity;
        this.interviewMode = interviewMode;
        this.isIntentionList = isIntentionList;
    }

    public void addIntentionApplicants(List<IntentionApplicant> list) {
        intentionApplicants.addAll(list);
    }

    public void addRecruitmentApplicants(List<RecruitmentApplicant> list) {
        recruitmentApplicants.addAll(list);
    }

    @Override
    public int getItemCount() {
        // The larger of the two sizes is used; binding and clicks index only the list chosen by
        // isIntentionList, so that list is expected to be the larger one.
        return Math.max(GroupUtils.getSize(intentionApplicants), GroupUtils.getSize(recruitmentApplicants));
    }


    @Override
    public ApplicantHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplicantHolder(LayoutInflater.from(activity).inflate(R.layout.item_job_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplicantHolder holder, int position) {
        // Each branch derives a title, a salary, a place string and the formatted creation time.
        // It writes them into the visible text views and also builds a content description that
        // adds the status, so screen readers get the full row.
        if (isIntentionList) {
            IntentionApplicant applicant = intentionApplicants.get(position);
            IntentionApplicantStatus intentionApplicantStatus = applicant.getIntentionApplicantStatus();
            if (interviewMode) {
                Recruitment targetRecruitment = applicant.getTargetRecruitment();
                String title = targetRecruitment.getTitle().getDescription();
                String salary = targetRecruitment.getSalary().getDescription();
                String shopName = targetRecruitment.getTargetShop().getName();

                String time = GroupUtils.formatDateTime(applicant.getCdate());
                holder.titleView.setText(title);
                holder.salaryView.setText(salary);
                holder.infoView.setText(shopName + " 邀请时间：" + time);

                // MessageFormat fills {0} to {4} from the arguments in order. String arguments are
                // inserted as they are, so a title "Cashier" and salary "3000-5000" appear
                // verbatim in the first two slots.
                String tpl = "邀请职位：{0}，薪资范围：{1}，公司名：{2}，邀请时间：{3} 邀请状态：{4}";
                holder.itemView.setContentDescription(MessageFormat.format(tpl, title, salary, shopName, time, intentionApplicantStatus.getDescription()));
            } else {
                Intention targetIntention = applicant.getTargetIntention();
                String title = targetIntention.getTitle().getDescription();
                String salary = targetIntention.getSalary().getDescription();
                String location = GroupUtils.joinWithDash(targetIntention.getProvince(), targetIntention.getCity());
                String time = GroupUtils.formatDateTime(applicant.getCdate());
                holder.titleView.setText(title);
                // In this layout the salary moves into the info line, so the separate salary view
                // and the two extra views are hidden.
                holder.salaryView.setVisibility(View.GONE);
                holder.hiddenViewE.setVisibility(View.GONE);
                holder.hiddenViewD.setVisibility(View.GONE);
                holder.infoView.setText("期望月薪：" + salary + " 期望工作地点：" + location + " 邀请时间：" + time);

                String tpl = "求职岗位：{0}，期望月薪：{1}，期望工作地点：{2}，邀请时间：{3} 邀请状态：{4}";
                holder.itemView.setContentDescription(MessageFormat.format(tpl, title, salary, location, time, intentionApplicantStatus.getDescription()));
            }

            // Only a PENDING status offers the button; any other status shows its description
            // instead. Both views get an explicit visibility because holders are reused across
            // rows with different states.
            if (interviewMode) {
                if (intentionApplicantStatus == IntentionApplicantStatus.PENDING) {
                    holder.statusView.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("接受面试");
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(intentionApplicantStatus.getDescription());
                }
            } else {
                // Outside interview mode the action button is never offered.
                holder.actionButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(intentionApplicantStatus.getDescription());
            }

        } else {
            RecruitmentApplicant applicant = recruitmentApplicants.get(position);
            RecruitmentApplicantStatus recruitmentApplicantStatus = applicant.getRecruitmentApplicantStatus();
            // Mirrors the intention branch with the roles swapped: here interview mode shows the
            // applicant's target intention, and normal mode shows the target recruitment and its
            // shop.
            if (interviewMode) {
                Intention targetIntention = applicant.getTargetIntention();
                String title = targetIntention.getTitle().getDescription();
                String salary = targetIntention.getSalary().getDescription();
                String location = GroupUtils.joinWithDash(targetIntention.getProvince(), targetIntention.getCity());
                String time = GroupUtils.formatDateTime(applicant.getCdate());
                holder.titleView.setText(title);
                holder.salaryView.setVisibility(View.GONE);
                holder.hiddenViewE.setVisibility(View.GONE);
                holder.hiddenViewD.setVisibility(View.GONE);
                holder.infoView.setText("期望月薪：" + salary + " 期望工作地点：" + location + " 申请时间：" + time);

                String tpl = "申请岗位：{0}，期望月薪：{1}，期望工作地点：{2}，申请时间：{3} 申请状态：{4}";
                holder.itemView.setContentDescription(MessageFormat.format(tpl, title, salary, location, time, recruitmentApplicantStatus.getDescription()));
            } else {
                Recruitment targetRecruitment = applicant.getTargetRecruitment();
                String title = targetRecruitment.getTitle().getDescription();
                String salary = targetRecruitment.getSalary().getDescription();
                String shopName = targetRecruitment.getTargetShop().getName();
                String time = GroupUtils.formatDateTime(applicant.getCdate());
                holder.titleView.setText(title);
                holder.salaryView.setText(salary);
                holder.infoView.setText(shopName + " 申请时间：" + time);

                String tpl = "申请职位：{0}，薪资范围：{1}，公司名：{2}，申请时间：{3} 申请状态：{4}";
                holder.itemView.setContentDescription(MessageFormat.format(tpl, title, salary, shopName, time, recruitmentApplicantStatus.getDescription()));
            }

            if (interviewMode) {
                // A PENDING recruitment applicant gets the invite button; once INVITED or in any
                // other state, the status text takes its place.
                if (recruitmentApplicantStatus == RecruitmentApplicantStatus.PENDING) {
                    holder.statusView.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("邀请面试");
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setText(recruitmentApplicantStatus.getDescription());
                }
            } else {
                holder.actionButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(recruitmentApplicantStatus.getDescription());
            }
        }
    }

    public void setIntentionApplicants(List<IntentionApplicant> intentionApplicants) {
        this.intentionApplicants = intentionApplicants;
    }

    public void setRecruitmentApplicants(List<RecruitmentApplicant> recruitmentApplicants) {
        this.recruitmentApplicants = recruitmentApplicants;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the cell's views once per inflated layout. Its listeners read the adapter's lists
     * and flags at click time, so later list changes are seen.
     */
    class ApplicantHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView salaryView;
        public TextView infoView;
        public TextView hiddenViewE;
        public TextView hiddenViewD;
        public TextView statusView;
        public Button actionButton;

        public ApplicantHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textTitle);
            infoView = (TextView) view.findViewById(R.id.textInfo);
            salaryView = (TextView) view.findViewById(R.id.textSalary);
            hiddenViewD = (TextView) view.findViewById(R.id.textH);
            hiddenViewE = (TextView) view.findViewById(R.id.textE);
            statusView = (TextView) view.findViewById(R.id.textStatus);
            actionButton = (Button) view.findViewById(R.id.btnAction);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // getAdapterPosition returns NO_POSITION while the item is being removed
                        // or before a pending data change is laid out, so taps in that window are
                        // dropped rather than indexing a stale list.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (isIntentionList) {
                            listener.onItemClick(position, intentionApplicants.get(position));
                        } else {
                            listener.onItemClick(position, recruitmentApplicants.get(position));
                        }
                    }
                }
            });

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Logs an analytics event through MobclickAgent with the activity before
                    // submitting, so the event is counted even if the request later fails.
                    if (isIntentionList) {
                        MobclickAgent.onEvent(activity, "job_hunting_accept");

                        final IntentionApplicant applicant = intentionApplicants.get(position);
                        acceptInterview(activity, applicant);
                    } else {
                        MobclickAgent.onEvent(activity, "employee_hunting_invit");

                        final RecruitmentApplicant applicant = recruitmentApplicants.get(position);
                        // The invitation is keyed by the target recruitment id and the target
                        // intention id. On a result, the applicant is marked INVITED locally and
                        // every row is redrawn, so the button turns into status text without
                        // reloading the list.
                        IntentionEditFragment.sendInvitation(activity, applicant.getTargetRecruitment().getId(), applicant.getTargetIntention().getId(), new ResultCallback() {
                            @Override
                            public void onResult(Object result) {
                                applicant.setRecruitmentApplicantStatus(RecruitmentApplicantStatus.INVITED);
                                notifyDataSetChanged();
                                ToastUtils.showErrorFor("您已同意该面试申请，您可以主动电话联系求职者，或直接和TA先聊聊", 500);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Shows a progress dialog, then subscribes the acceptIntention request, built from the stored
     * token and the applicant id, with a ListSubscriber that also receives the dialog. The
     * response is judged by its code.
     */
    private void acceptInterview(Activity activity, final IntentionApplicant applicant) {
        Dialog dialog = GroupUtils.createProgressDialog(activity, "提交申请");
        dialog.show();

        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribeRequest(new ListSubscriber<ApiResponse>(ApplicantAdapter.this.activity, dialog) {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Code 200 marks the applicant ASSEPTED locally and redraws all rows. Code 1012
                // shows a warning that the entry is no longer viewable. Any other code shows the
                // server's result text.
                if (apiResponse.getCode() == 200) {
                    applicant.setIntentionApplicantStatus(IntentionApplicantStatus.ASSEPTED);
                    notifyDataSetChanged();

                    ToastUtils.showErrorFor("您已同意接受面试，请保持电话畅通，招聘企业会尽快与您取得联系，敬请关注", 500);
                } else if (apiResponse.getCode() == 1012) {
                    ToastUtils.showWarning("该信息已过期，无法查看详情");
                } else {
                    ToastUtils.showSuccessImmediate(apiResponse.getResult());
                }
            }
        }, httpMethods.getService().acceptIntention(GroupUtils.getStoredToken(), applicant.getId()));
    }

}
