/*
 * Binds a list of forbidden-log entries to ListView rows, reusing recycled rows through a view
 * holder kept in the row tag. Entries with an id of zero or less are shown as a title-only row
 * with no click action. Other entries show who imposed the ban, a reason built from the reason
 * description and remark, the days, the operator and the creation time, and a tap opens
 * ForbiddenReasonActivity with the entry and the needUserInfo flag. Binding the last row of a list
 * of 20 or more turns off load-more in the hosting PagedListActivity.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvator.forum.entity.SectionForbiddenLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.main.ForbiddenReasonActivity;
import com.evlelix.group.modules.PagedListActivity;

import java.util.List;

public class ForbiddenLogAdapter extends BaseAdapter {

    private final Context context;
    private final List<SectionForbiddenLog> logs;
    private final LayoutInflater inflater;
    /**
     * Only forwarded as an intent extra to ForbiddenReasonActivity; the adapter itself never
     * branches on it.
     */
    private final boolean needUserInfo;

    public ForbiddenLogAdapter(Context context, List<SectionForbiddenLog> logs, boolean needUserInfo) {
        this.context = context;
        this.logs = logs;
        this.inflater = LayoutInflater.from(context);
        this.needUserInfo = needUserInfo;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return logs != null ? logs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForbiddenLogViewHolder holder;
        View root;

        // When at least 20 logs are loaded and the last row is bound, further load-more is turned
        // off. The context must be a PagedListActivity here or the cast throws
        // ClassCastException; shorter lists never reach the cast.
        if (logs.size() >= 20 && position == logs.size() - 1) {
            ((PagedListActivity) context).disablePushLoadMore();
        }
        SectionForbiddenLog log = logs.get(position);

        // A fresh row looks up its three text views once and stores them in the tag; recycled rows
        // read them back through getTag, which works because every row is created in this branch.
        if (convertView == null) {
            holder = new ForbiddenLogViewHolder();
            root = inflater.inflate(R.layout.item_forbidden_log, parent, false);
            holder.titleView = root.findViewById(R.id.tv_forbidden_title);
            holder.reasonView = root.findViewById(R.id.tv_forbidden_reason);
            holder.timeView = root.findViewById(R.id.tv_forbidden_create_time);

            root.setTag(holder);
        } else {
            root = convertView;
            holder = (ForbiddenLogViewHolder) root.getTag();

        }

        // 针对没有任何禁言or禁帖记录的情况，不会展示禁言的原因信息
        if (log.getId() <= 0) {
            // A recycled row may still carry a real entry's listener and visible fields, so both
            // are reset for the placeholder row.
            root.setOnClickListener(null);
            holder.titleView.setText(log.getTitle());
            holder.reasonView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            return root;
        }

        // Restores the views a placeholder row may have hidden before this row was recycled.
        holder.reasonView.setVisibility(View.VISIBLE);
        holder.timeView.setVisibility(View.VISIBLE);
        holder.titleView.setText("被" + log.getUt().getDescription() + "禁言");

        // The reason joins description and remark with a Chinese comma only when both exist:
        // description "A" and remark "B" give "A，B", while a lone remark gives just "B".
        String reason = "";
        if (log.getReason() != null) {
            reason = log.getReason().getDescription();
        }
        if (!Fusion.isEmpty(log.getRemark())) {
            if (reason.length() > 0) {
                reason += "，";
            }
            reason += log.getRemark();
        }
        holder.reasonView.setText("禁言原因：" + reason + ",\n禁言时长：" + log.getDays() + "天,\n处理人：" + log.getOpName());
        holder.timeView.setText(GroupUtils.formatDateTime(log.getCdate()));

        // The lambda captures this row's entry, so each rebind replaces the listener with one for
        // the current log.
        root.setOnClickListener(v -> {
            // 传入 当前的禁言记录 查看具体禁言原因
            Intent toForbiddenLogReason = new Intent(context, ForbiddenReasonActivity.class);
            toForbiddenLogReason.putExtra("sectionForbiddenLog", log);
            toForbiddenLogReason.putExtra("needUserInfo", needUserInfo);
            context.startActivity(toForbiddenLogReason);
        });
        return root;
    }

    static class ForbiddenLogViewHolder {
        public TextView titleView;
        public TextView reasonView;
        public TextView timeView;
    }
}
