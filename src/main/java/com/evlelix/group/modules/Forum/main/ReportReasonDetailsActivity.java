/*
 * Shows a read-only summary of a report the user made. initView binds the views, reads a TopicLog
 * from the launching intent and fills two text blocks. The first holds the reported user, the
 * report time and the reason; the second quotes the reported post and ends with a fixed notice.
 * Taps on the toolbar icon reach onClick, which goes back.
 */
package com.evlelix.group.modules.Forum.main;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicLog;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;

public class ReportReasonDetailsActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityReportTextview1;
    TextView activityReportTextview2;

    @Override
    protected void initView() {
        super.initView();
        // This must run before any view field is used, because the fields stay null until the
        // binding assigns them.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(2131624203);
        setTitle(2131624203);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        // The extra must hold a TopicLog; its topic (if any) and poster are read at once for the first text
        // block.
        TopicLog data = (TopicLog) getIntent().getSerializableExtra("topicLog");

        // When the log has no topic, the reported-object part is left empty.
        activityReportTextview1.setText("举报对象: " + (data.getTopic() != null ? data.getTopic().getPostUser().getNickname() : "") + "\n" +
                "举报时间: " + GroupUtils.formatDateTime(data.getCdate()) + "\n" +
                "举报原因: " + data.getRemark());

        String title2 = "";
        Topic topic = data.getTopic();
        if (topic != null) {
            if (!TextUtils.isEmpty(topic.getTitle())) {
                title2 = topic.getTitle();
                // Quotes are cut to 8 characters. For example, a 12-character title keeps its
                // first 8 characters, trimmed, plus "..."; a title of 8 or fewer characters is
                // used whole.
                if (title2.length() > 8) {
                    title2 = title2.substring(0, 8).trim() + "...";
                }
                title2 = "举报详情: \n举报 “" + topic.getPostUser().getNickname() + "”" + " 在 “" + title2 + "” 的发言";
            } else if (!TextUtils.isEmpty(topic.getAbstr())) {
                title2 = topic.getAbstr();
                if (title2.length() > 8) {
                    title2 = title2.substring(0, 8).trim() + "...";
                }
                title2 = "举报详情: \n举报 “" + topic.getPostUser().getNickname() + "” 的发言 “" + title2 + "”";
            }
        }
        // The notice is appended in every case. A log without a topic, or one whose topic has
        // neither a title nor an abstract, therefore shows only this sentence.
        title2 += "《违反了晨光社区用户协议》, 管理员会在48小时内核实该信息,如属实将对该用户进行处罚.\n感谢您的参与!";
        activityReportTextview2.setText(title2);
    }

    @Override
    protected int getLayoutId() {
        return 2131427417;
    }


    public void onClick() {
        onBackPressed();
    }

}
