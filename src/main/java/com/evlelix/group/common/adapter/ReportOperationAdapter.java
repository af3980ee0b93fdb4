/*
 * Lists forum reports of posts and replies, each row with a button for handling the report.
 * convert treats a report whose topic is missing or has an empty title as a reply, and any other
 * as a post. The button stays active until the report has an operation date. A row click opens the
 * reported post or reply unless its topic is marked deleted. A button click runs processReport,
 * which sends the handling request and, on success, stamps the date and greys out the button in
 * place.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicReport;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.mm.response.ApiResponse;

import java.util.Date;
import java.util.List;

/**
 * 举报操作适配器
 */
public class ReportOperationAdapter extends BaseQuickAdapter<TopicReport, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * The adapter is its own row and child listener, and convert registers only the operation
     * button for child clicks, so onItemChildClick fires only from that button. A handled row's
     * button is disabled, so it gives no click.
     */
    public ReportOperationAdapter(List<TopicReport> items) {
        super(R.layout.item_report_operation, items);
        setOnItemClickListener(this);
        setOnItemChildClickListener(this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Any report found here goes straight to processReport, with no confirmation step before
        // the request.
        final TopicReport item = (TopicReport) adapter.getItem(position);
        if (item == null) {
            return;
        }
        processReport(item, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final TopicReport item = (TopicReport) adapter.getItem(position);
        if (item == null || item.getTopic() == null) {
            return;
        }

        // A topic without a title is treated as a reply and one with a title as a post. Only
        // topics whose delete type is NORMAL are opened; others show a warning.
        if (item.getTopic() == null || TextUtils.isEmpty(item.getTopic().getTitle())) {
            if (item.getTopic().getDeleteType() == TopicDeleteType.NORMAL) {
                // 回复内容
                Intent intent = new Intent(mContext, ThemeReplyContentActivity.class);
                // For a reply, the first topic handed to the reply screen is built from the
                // report: its title comes from the report, its id from the reply's tid and its
                // section from the report's fid. The reply's own id goes in the tid extra.
                Topic topic = new Topic();
                topic.setTitle(item.getTitle());
                topic.setId(item.getTopic().getTid());
                topic.setFid(item.getFid());
                intent.putExtra("firstTopic", topic);
                intent.putExtra("tid", item.getTopic().getId());
                mContext.startActivity(intent);
            } else {
                ToastUtils.showWarning("该回复已被删除！");
            }
        } else {
            // 帖子内容
            if (item.getTopic().getDeleteType() == TopicDeleteType.NORMAL) {
                Topic topic = item.getTopic();
                // The topic type's description is passed on, or null when the topic has no type.
                ThemeContentActivity.start(mContext, topic.getId(), topic.getTopicType() == null ? null : topic.getTopicType().getDescription());
            } else {
                ToastUtils.showWarning("该帖已被删除");
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, TopicReport item) {
        TextView titleView = (TextView) helper.getView(R.id.item_title);
        TextView infoView = (TextView) helper.getView(R.id.item_info);
        Button operationView = (Button) helper.getView(R.id.item_operation);
        helper.addOnClickListener(R.id.item_operation);

        String title = item.getTitle();
        // The poster comes from the reported topic, so with no topic the nickname prefix is left
        // out.
        User user = item.getTopic() == null ? null : item.getTopic().getPostUser();

        if (item.getTopic() == null || TextUtils.isEmpty(item.getTopic().getTitle())) {
            String abstr = item.getTopic() == null ? null : item.getTopic().getAbstr();
            // For nickname "A" and abstract "x" this reads "A的回复：x". A missing user or abstract
            // adds an empty string.
            titleView.setText((user == null ? "" : user.getNickname() + "的") + "回复：" + (abstr == null ? "" : abstr));
            infoView.setText("共被" + item.getReportCount() + " 人举报此回复 举报时间：" + GroupUtils.formatDate(item.getCdate()));
        } else {
            titleView.setText((user == null ? "" : user.getNickname() + "的") + "帖子：" + (title == null ? "" : title));
            infoView.setText("共被" + item.getReportCount() + " 人举报该帖 举报时间：" + GroupUtils.formatDate(item.getCdate()));
        }

        // A null operation date means the report is still open. Both branches set every button
        // property because rows are recycled and may still carry another row's look.
        if (item.getOpdate() == null) {
            operationView.setEnabled(true);
            operationView.setText("去处理");
            operationView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            operationView.setBackgroundResource(R.drawable.button_primary);
        } else {
            operationView.setEnabled(false);
            operationView.setText("已处理");
            operationView.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            operationView.setBackgroundResource(R.drawable.button_normal);
        }
    }

    /**
     * 处理举报
     */
    private void processReport(final TopicReport item, final int position) {
        String token = GroupUtils.getStoredToken();
        // The report is processed through handleReport with the section id, the token and the
        // report id, and null as the last argument.
        HttpMethods.getInstance().handleReport(new ResponseSubscriber<ApiResponse>(mContext) {
            @Override
            protected void onSuccess(ApiResponse response) {
                // The date keeps the row handled when it is bound again.
                item.setOpdate(new Date());
                // getViewByPosition returns null when the row is not on screen. In that case the
                // row shows the date's state once it is bound.
                Button operationButton = (Button) ReportOperationAdapter.this.getViewByPosition(position, R.id.item_operation);
                if (operationButton != null) {
                    operationButton.setEnabled(false);
                    operationButton.setText("已处理");
                    operationButton.setTextColor(ContextCompat.getColor(ReportOperationAdapter.this.mContext, R.color.dark_gray));
                    operationButton.setBackgroundResource(R.drawable.button_normal);
                }

                ToastUtils.showSuccess("处理成功");
            }
        }, item.getFid(), token, item.getId(), null);
    }

}
