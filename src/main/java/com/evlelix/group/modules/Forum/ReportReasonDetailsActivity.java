/*
 * Shows the details of one report, read from the TopicLog passed as the "topicLog" extra. The
 * first text lists the reported user's nickname, the formatted report time and the remark. The
 * second names the poster and a shortened title or abstract of the reported topic, followed by a
 * fixed notice. The back icon closes the screen.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicLog;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.ToolUtil;

public class ReportReasonDetailsActivity extends SimpleActivity {
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.activity_report_textview1)
    TextView activityReportTextview1;
    @BindView(R.id.activity_report_textview2)
    TextView activityReportTextview2;


    @Override
    protected int getContentView() {
        return R.layout.activity_report_reason;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.report_reason);
        setTitle(R.string.report_reason);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);

        // Requires the "topicLog" extra. It and the topic's post user are read below without a
        // null check.
        TopicLog topiclog = (TopicLog) getIntent().getSerializableExtra("topicLog");

        // With no topic the nickname part is empty, but the time and the remark still print.
        activityReportTextview1.setText("举报对象: " + (topiclog.getTopic() != null ? topiclog.getTopic().getPostUser().getNickname() : "") + "\n" +
                "举报时间: " + ToolUtil.formatTime(topiclog.getCdate()) + "\n" +
                "举报原因: " + topiclog.getRemark());
        // Stays empty when there is no topic or when both title and abstract are empty. The second
        // text then holds only the fixed notice.
        String falg = "";
        Topic topic = topiclog.getTopic();
        if (topic != null) {
            // The title is preferred; the abstract is used only when the title is empty, with
            // slightly different wording around it.
            if (!TextUtils.isEmpty(topic.getTitle())) {
                String title = topic.getTitle();
                // Texts over 8 characters are cut. A 12-character title keeps its first 8
                // characters, trimmed of edge spaces, plus "...". Texts of 8 characters or fewer
                // are shown whole.
                if (title.length() > 8) {
                    title = title.substring(0, 8).trim();
                    title += "...";
                }
                falg = "举报详情: " + "\n" + "举报 " + "“" + topic.getPostUser().getNickname() + "”" +
                        " 在 " + "“" + title + "”" + " 的发言";
            } else if (!TextUtils.isEmpty(topic.getAbstr())) {
                String title = topic.getAbstr();
                if (title.length() > 8) {
                    title = title.substring(0, 8).trim();
                    title += "...";
                }
                falg = "举报详情: " + "\n" + "举报 " + "“" + topic.getPostUser().getNickname() + "”" +
                        " 的发言 " + "“" + title + "”";
            }
        }
        activityReportTextview2.setText(falg + "《违反了点明圈用户协议》, 管理员会在48小时内核实该信息,如属实将对该用户进行处罚.\n感谢您的参与!");
    }

    /**
     * Only the toolbar icon is clickable here, and it acts like the back key.
     */
    @OnClick(R.id.common_toolbar_icon)
    public void onClick() {
        onBackPressed();
    }
}
