/*
 * Binds a list of Recruitment entities into RecyclerView rows built from the item_bean layout, in
 * one of two display modes fixed at construction. The host supplies the list through
 * setRecruitments or addRecruitments and a click listener through setListener. A row click
 * resolves the holder's current adapter position back to the list entry. Binding the last row of a
 * list of 20 or more calls back into the hosting ListRecommandActivity, so the context passed in
 * must be that activity.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvator.group.entity.Recruitment;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.ListRecommandActivity;
import com.evlelix.group.modules.job.callback.ItemClickListener;

import java.text.MessageFormat;
import java.util.List;

public class RecruitmentAdapter extends RecyclerView.Adapter<RecruitmentAdapter.RecruitmentHolder> {

  /**
   * When true, rows show the posting's status in the salary slot and hide the date; being final,
   * the same mode applies to every row this adapter binds.
   */
  private final boolean statusMode;
  private final Context context;
  /**
   * Read both by binding and by the row click handler, which looks up the entry at the clicked
   * position.
   */
  private List<Recruitment> recruitments;
  private ItemClickListener listener;


  public RecruitmentAdapter(Context context, boolean statusMode) {
    this.context = context;
    this.statusMode = statusMode;
  }

  @Override
  public int getItemCount() {
    return GroupUtils.getSize(recruitments);
  }

  @Override
  public void onBindViewHolder(RecruitmentHolder holder, int position) {
    // last item of a list holding at least a full page reached
    if (recruitments != null && recruitments.size() >= 20
        && position == recruitments.size() - 1) {
      ((ListRecommandActivity) context).unbindLoadMore();
    }

    Recruitment intention = recruitments.get(position);
    String title = intention.getTitle().getDescription();
    holder.titleView.setText(title);
    String location = GroupUtils.joinWithDash(intention.getProvince(), intention.getCity());
    String company = intention.getTargetShop().getName();
    String salary = intention.getSalary().getDescription();
    if (statusMode) {
      // Status mode packs location, company, head count and salary into one line because the
      // salary view is taken over by the status.
      String desc = "工作地点：" + location + " " + company + " 招聘人数：" + intention.getScale().getDescription()
          + " 薪资范围：" + salary;

      holder.locationView.setText(desc);
      holder.dateView.setVisibility(View.GONE);
      holder.salaryView.setText(intention.getStatus().getDescription());
    } else {
      String date = GroupUtils.formatDateTime(intention.getCdate());
      holder.locationView.setText(location + " " + company);
      holder.dateView.setText(date);
      holder.salaryView.setText(salary);
      // The content description lets screen readers speak the whole row as one sentence; the
      // status-mode branch does not set one.
      holder.itemView.setContentDescription(
          MessageFormat.format("招聘职位：{0}，{1} {2}，薪资范围：{3} 招聘时间：{4}", title, location, company, salary,
              date));
    }
  }

  public void setRecruitments(List<Recruitment> recruitments) {
    this.recruitments = recruitments;
  }

  @Override
  public RecruitmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecruitmentHolder(
        LayoutInflater.from(context).inflate(R.layout.item_bean, parent, false));
  }

  public void addRecruitments(List<Recruitment> items) {
    // Appends to the list already given to setRecruitments, so that call must come first;
    // notifying the adapter of the change is left to the caller.
    this.recruitments.addAll(items);
  }

  class RecruitmentHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView locationView;
    public TextView dateView;
    public TextView salaryView;

    public RecruitmentHolder(View itemView) {
      super(itemView);

      titleView = itemView.findViewById(R.id.titleView);
      locationView = itemView.findViewById(R.id.locationView);
      dateView = itemView.findViewById(R.id.dateView);
      salaryView = itemView.findViewById(R.id.salaryView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            // The position is checked against NO_POSITION because a click can arrive while the row
            // is being removed or rebound.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onItemClick(position, recruitments.get(position));
            }
          }
        }
      });
    }
  }

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }
}
