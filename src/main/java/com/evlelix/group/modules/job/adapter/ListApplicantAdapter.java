/*
 * Feeds a RecyclerView with applicant records in one of four fixed modes. isIntentionApplicant
 * picks whether IntentionApplicant or RecruitmentApplicant records are read, and isInvit picks
 * whether rows describe each record's target Recruitment or target Intention. Each row shows a
 * title, salary text, a time and either a status label or an action button, the button only when
 * isInvit is set and the record is PENDING. The button posts an interview acceptance through
 * HttpMethods or sends an invitation through IntentionEditFragment, and on success changes the
 * record's status in place and rebinds the list. Row taps pass the position and record to the
 * OnItemClickListener.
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
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.evlelix.group.modules.job.entity.CommonSubscriber;
import com.evlelix.group.modules.job.entity.OnItemClickListener;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.fragment.IntentionEditFragment;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import java.text.MessageFormat;
import java.util.List;

public class ListApplicantAdapter extends RecyclerView.Adapter<ListApplicantAdapter.CommandViewHolder> {
    /**
     * Read only when isIntentionApplicant is true; stays null until setIntentionApplicants is
     * called, and the adapter keeps the caller's list object itself, so later changes to that list
     * show after the next notify.
     */
    private List<IntentionApplicant> intentionApplicants;
    private final ListCommonActivity context;
    private OnItemClickListener onItemClickListener;
    /**
     * Counterpart of intentionApplicants, read only when isIntentionApplicant is false.
     */
    private List<RecruitmentApplicant> recruitmentApplicants;
    /**
     * Final, so every row and both click handlers of one adapter use the same list.
     */
    private final boolean isIntentionApplicant;
    /**
     * Also final, so every row takes the same text branch; this is why views hidden in the
     * Intention branches never need to be made visible again when holders are recycled.
     */
    private final boolean isInvit;

    public ListApplicantAdapter(ListCommonActivity context, boolean isIntentionApplicant, boolean isInvit) {
        this.context = context;
        this.isInvit = isInvit;
        this.isIntentionApplicant=isIntentionApplicant;
    }

    @Override
    public ListApplicantAdapter.CommandViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only for layout parameters.
        return new CommandViewHolder(LayoutInflater.from(context).inflate(R.layout.item_applicant, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CommandViewHolder viewHolder, int position) {
        if (isIntentionApplicant) {
            IntentionApplicant intentionApplicant = intentionApplicants.get(position);
            IntentionApplicantStatus status = intentionApplicant.getIntentionApplicantStatus();
            String title;
            String subTitle;
            String salary;
            // IntentionApplicant with isInvit: the row describes the inviting Recruitment, with
            // title and salary from their descriptions, company from its shop name and the
            // record's cdate as invitation time.
            if (isInvit) {
                Recruitment recruitment = intentionApplicant.getTargetRecruitment();
                 title = recruitment.getTitle().getDescription();
                 salary = recruitment.getSalary().getDescription();
                 String company = recruitment.getTargetShop().getName();
                 subTitle = ToolUtil.formatTime(intentionApplicant.getCdate());
                viewHolder.title.setText(title);
                viewHolder.content.setText(salary);
                viewHolder.subTitle.setText(company+" 邀请时间："+subTitle);
                // Screen readers get one sentence with every field plus the status description,
                // which the visible row shows in a separate view or not at all when the button
                // replaces it.
                viewHolder.itemView.setContentDescription(MessageFormat.format("邀请职位：{0}，薪资范围：{1}，公司名：{2}，邀请时间：{3} 邀请状态：{4}", title,salary,company,subTitle,status.getDescription()));

            } else {
                // Without isInvit the row describes the target Intention, whose salary and
                // province/city location go into the subtitle instead of the content view.
                Intention intention=intentionApplicant.getTargetIntention();
                title = intention.getTitle().getDescription();
                salary = intention.getSalary().getDescription();
                subTitle = ToolUtil.getLocation(intention.getProvince(),intention.getCity());
                String applicantDate = ToolUtil.formatTime(intentionApplicant.getCdate());
                viewHolder.title.setText(title);
                //隐藏括号和右侧的salary
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.rightbracket.setVisibility(View.GONE);
                viewHolder.leftbracket.setVisibility(View.GONE);
                StringBuilder builder=new StringBuilder();
                builder.append("期望月薪：").append(salary);
                builder.append(" 期望工作地点：").append(subTitle);
                builder.append(" 邀请时间：").append(applicantDate);
                viewHolder.subTitle.setText(builder.toString());
                viewHolder.itemView.setContentDescription(MessageFormat.format("求职岗位：{0}，期望月薪：{1}，期望工作地点：{2}，邀请时间：{3} 邀请状态：{4}", title,salary,subTitle,applicantDate,status.getDescription()));

            }



            // Both views' visibility is set in each case because a recycled holder may come from a
            // row with another status; only a PENDING invitation gets the button.
            if (isInvit&&status == IntentionApplicantStatus.PENDING) {
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.button.setVisibility(View.VISIBLE);
                viewHolder.button.setText("接受面试");
            } else {
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText(status.getDescription());
            }


        } else {
            // For RecruitmentApplicant records the meaning of isInvit is reversed: without it the
            // row shows the applied-for Recruitment, with it the applicant's Intention.
            RecruitmentApplicant recruitmentApplicant = recruitmentApplicants.get(position);
            RecruitmentApplicantStatus status = recruitmentApplicant.getRecruitmentApplicantStatus();

            String title;
            String subTitle;
            String salary;
            if (!isInvit) {
                Recruitment recruitment = recruitmentApplicant.getTargetRecruitment();
                 title = recruitment.getTitle().getDescription();
                 salary = recruitment.getSalary().getDescription();
                 String company = recruitment.getTargetShop().getName();
                 subTitle = ToolUtil.formatTime(recruitmentApplicant.getCdate());
                viewHolder.title.setText(title);
                viewHolder.content.setText(salary);
                viewHolder.subTitle.setText(company+" 申请时间："+subTitle);
                viewHolder.itemView.setContentDescription(MessageFormat.format("申请职位：{0}，薪资范围：{1}，公司名：{2}，申请时间：{3} 申请状态：{4}", title,salary,company,subTitle,status.getDescription()));
            } else {
                Intention intention=recruitmentApplicant.getTargetIntention();
                title = intention.getTitle().getDescription();
                salary = intention.getSalary().getDescription();
                subTitle = ToolUtil.getLocation(intention.getProvince(),intention.getCity());
                String applicantDate = ToolUtil.formatTime(recruitmentApplicant.getCdate());
                viewHolder.title.setText(title);
                //隐藏括号和右侧的salary
                viewHolder.content.setVisibility(View.GONE);
                viewHolder.rightbracket.setVisibility(View.GONE);
                viewHolder.leftbracket.setVisibility(View.GONE);
                StringBuilder builder=new StringBuilder();
                builder.append("期望月薪：").append(salary);
                builder.append(" 期望工作地点：").append(subTitle);
                builder.append(" 申请时间：").append(applicantDate);
                viewHolder.subTitle.setText(builder.toString());
                viewHolder.itemView.setContentDescription(MessageFormat.format("申请岗位：{0}，期望月薪：{1}，期望工作地点：{2}，申请时间：{3} 申请状态：{4}", title,salary,subTitle,applicantDate,status.getDescription()));
            }



            // Same rule as above, but the button offers to invite to interview.
            if (isInvit&&status == RecruitmentApplicantStatus.PENDING) {
                viewHolder.status.setVisibility(View.GONE);
                viewHolder.button.setVisibility(View.VISIBLE);
                viewHolder.button.setText("邀请面试");
            } else {
                viewHolder.button.setVisibility(View.GONE);
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setText(status.getDescription());
            }
        }

    }



    @Override
    public int getItemCount() {
        // Taking the larger size follows whichever list this mode fills without checking
        // isIntentionApplicant, e.g. 7 intention records and an empty recruitment list give 7.
        return Math.max(ToolUtil.sizeof(intentionApplicants),ToolUtil.sizeof(recruitmentApplicants));
    }

    public List<IntentionApplicant> getIntentionApplicants() {
        return intentionApplicants;
    }

    /**
     * Replaces the list reference without notifying; callers must call notifyDataSetChanged for
     * the RecyclerView to redraw.
     */
    public void setIntentionApplicants(List<IntentionApplicant> intentionApplicants) {
        this.intentionApplicants = intentionApplicants;
    }

    /**
     * Appends to the list given to setIntentionApplicants, so that setter must run first or addAll
     * is called on null; no notify is sent here either.
     */
    public void addIntentionApplicants(List<IntentionApplicant> intentionApplicants) {
        this.intentionApplicants.addAll(intentionApplicants);
    }


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<RecruitmentApplicant> getRecruitmentApplicants() {
        return recruitmentApplicants;
    }

    public void setRecruitmentApplicants(List<RecruitmentApplicant> recruitmentApplicants) {
        this.recruitmentApplicants = recruitmentApplicants;
    }

    /**
     * Same contract as addIntentionApplicants, for the recruitment list.
     */
    public void addRecruitmentApplicants(List<RecruitmentApplicant> recruitmentApplicants) {
        this.recruitmentApplicants.addAll(recruitmentApplicants);
    }

    /**
     * Inner, not static, so its listeners read the adapter's current lists, flags, listener and
     * context at click time.
     */
    class CommandViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subTitle;
        public TextView content;
        public TextView leftbracket;
        public TextView rightbracket;
        public TextView status;
        public Button button;

        public CommandViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.textView_title);
            subTitle = (TextView) view.findViewById(R.id.textView_subTitle);
            content = (TextView) view.findViewById(R.id.textView_content);
            leftbracket = (TextView) view.findViewById(R.id.left_bracket);
            rightbracket = (TextView) view.findViewById(R.id.right_bracket);
            status = (TextView) view.findViewById(R.id.textView_status);
            button = (Button) view.findViewById(R.id.button_exe);
            // The listener is looked up on each tap, so it may be set after rows exist;
            // NO_POSITION means the holder no longer maps to an item, e.g. during a pending
            // update, so the tap is dropped.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (isIntentionApplicant) {
                            onItemClickListener.onItemClick(position, intentionApplicants.get(position));
                        } else {
                            onItemClickListener.onItemClick(position, recruitmentApplicants.get(position));
                        }

                    }
                }
            });
            // The button is only visible for PENDING rows in isInvit mode; each press first logs a
            // MobclickAgent event naming the action.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (isIntentionApplicant) {
                        MobclickAgent.onEvent(context,"job_hunting_accept");
                        //发起接受面试
                        IntentionApplicant intentionApplicant = intentionApplicants.get(position);
                        // context is the ListCommonActivity, so interviewAccept gets the same
                        // object as both activity and context.
                        interviewAccept(context, intentionApplicant);
                    } else {
                        MobclickAgent.onEvent(context,"employee_hunting_invit");
                        //发出邀请面试
                        final RecruitmentApplicant recruitmentApplicant = recruitmentApplicants.get(position);

                        // Passes the recruitment and intention ids to
                        // IntentionEditFragment.sendInvitation; only its result callback marks the
                        // record INVITED.
                        IntentionEditFragment.sendInvitation(context,recruitmentApplicant.getTargetRecruitment().getId(),recruitmentApplicant.getTargetIntention().getId(), new ResultCallback() {
                            @Override
                            public void onResult(Object object) {
                                // 招聘者邀请求职者面试
                                recruitmentApplicant.setRecruitmentApplicantStatus(RecruitmentApplicantStatus.INVITED);
                                // Rebinding the whole list turns this row's button into the
                                // INVITED status label.
                                notifyDataSetChanged();
                                ToastUtils.ok("您已同意该面试申请，您可以主动电话联系求职者，或直接和TA先聊聊",500);
                            }
                        });
                    }
                }
            });

        }
    }

    /**
     * Shows a loading dialog, hands it to a CommonSubscriber and sends interviewAccept with the
     * token and applicant id. Code 200 marks the record ASSEPTED and rebinds, so the button gives
     * way to the status label; 1012 shows an expiry notice and any other code an error toast with
     * the result text, leaving the status PENDING so the button stays.
     */
    private void interviewAccept(final Activity activity, final IntentionApplicant intentApplicant) {
        final Dialog mDialog = ToolUtil.getLoadingDialog(activity, "提交申请");
        mDialog.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new CommonSubscriber<ApiResponse>(context, mDialog) {
                                      @Override
                                      public void onSuccess(ApiResponse apiResponse) {
                                          if (apiResponse.getCode() == 200) {
                                              intentApplicant.setIntentionApplicantStatus(IntentionApplicantStatus.ASSEPTED);
                                              notifyDataSetChanged();
                                              ToastUtils.ok("您已同意接受面试，请保持电话畅通，招聘企业会尽快与您取得联系，敬请关注",500);
                                          } else if (apiResponse.getCode() == 1012) {
                                              ToastUtils.info(activity,"该信息已过期，无法查看详情");
                                          }else{
                                              ToastUtils.error(activity, apiResponse.getResult());
                                          }
                                      }
                                  }
                , httpMethods.getJobInterface().interviewAccept(ToolUtil.getToken(),intentApplicant.getId()));
    }
}
