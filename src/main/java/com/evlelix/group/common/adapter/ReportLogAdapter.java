/*
 * Feeds a list with report-log rows, each showing the reported user's nickname, the report remark
 * and the formatted creation time. Tapping a row opens ReportReasonDetailsActivity with that row's
 * TopicLog passed as the "topicLog" extra. Row views are reused through a holder stored in the
 * view's tag, so the child views are looked up only when a new row is inflated.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvator.forum.entity.TopicLog;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.main.ReportReasonDetailsActivity;
import com.evlelix.group.modules.PagedListActivity;

import java.util.List;

public class ReportLogAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TopicLog> logs;

    public ReportLogAdapter(Context context, List<TopicLog> logs) {
        this.context = context;
        this.logs = logs;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView is never reached
        // with a null list.
        return logs != null ? logs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reaching the last row of 20 or more logs turns off push-to-load-more. The context must
        // be a PagedListActivity.
        if (logs.size() >= 20 && position == logs.size() - 1) {
            ((PagedListActivity)context).disablePushLoadMore();
        }

        // Declared final because the click listener below captures it.
        final TopicLog topicLog = logs.get(position);
        ReportViewHolder holder;
        // Only a freshly inflated row needs a holder. A recycled row already carries one in its
        // tag.
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = inflater.inflate(R.layout.item_report, parent, false);
            holder.reportedUserView = (TextView)convertView.findViewById(R.id.item_user_reported);
            holder.reasonView = (TextView)convertView.findViewById(R.id.item_report_reason);
            holder.timeView = (TextView)convertView.findViewById(R.id.item_report_time);
            convertView.setTag(holder);
        } else {
            holder = (ReportViewHolder)convertView.getTag();
        }

        // Needs the log's topic and that topic's post user to be non-null, or this line throws.
        holder.reportedUserView.setText("举报了用户：" + topicLog.getTopic().getPostUser().getNickname());
        holder.reasonView.setText("举报原因：" + topicLog.getRemark());
        holder.timeView.setText(GroupUtils.formatDateTime(topicLog.getCdate()));

        // A new listener is set on every bind, so a recycled row opens the log it shows now, not
        // the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReportReasonDetailsActivity.class);
                // putExtra accepts an entity only as Serializable or Parcelable, so TopicLog must
                // be one of these.
                intent.putExtra("topicLog", topicLog);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's three text views so rebinding a recycled row needs no lookups.
     */
    class ReportViewHolder {
        public TextView reportedUserView;
        public TextView reasonView;
        public TextView timeView;
    }
}
