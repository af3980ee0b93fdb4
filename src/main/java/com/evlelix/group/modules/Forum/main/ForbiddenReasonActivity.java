/*
 * Shows the details of one mute record passed in the intent extra sectionForbiddenLog. These are
 * who applied the mute, when, for how many days, when it ends, which section it covers, and the
 * combined reason text. initViews reads the record and fills the text views, and onClick reads the
 * same extra again when the unmute button is pressed. The unmute-card button and moreTextview are
 * hidden unless the record's uid equals the logged-in user's id. The user-profile button is shown
 * only when the extra needUserInfo is true.
 */
package com.evlelix.group.modules.Forum.main;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.SectionForbiddenLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.toast.ToastUtils;

import java.util.Calendar;

public class ForbiddenReasonActivity extends SimpleActivity {

    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    TextView moreTextview;
    TextView activityForbiddenTextview1;
    TextView activityForbiddenTextview2;
    TextView activityForbiddenTextview3;
    Button activityForbiddenButton;
    Button activityButton2;
    /**
     * The record's uid, saved in initViews for the profile button.
     */
    private int userId;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_forbidden_button:
                // The record is read from the intent again instead of a field; it is the same
                // record that initViews displayed.
                SectionForbiddenLog forbiddenLog = (SectionForbiddenLog) getIntent().getSerializableExtra("sectionForbiddenLog");
                // A fid of 0 is the case the warning calls a site-wide mute. For it, no card
                // screen is started and this screen stays open.
                if (forbiddenLog.getFid() == 0) {
                    ToastUtils.showWarning("全站禁言不可以使用解禁卡哦～");
                    return;
                }
                // Opens the prop screen for the UNFORBIDDEN tool, scoped by the record's section
                // id and the muted user's id.
                Intent intent = new Intent(this, CashingPropsActivity.class);
                intent.putExtra("Tool", "UNFORBIDDEN");
                intent.putExtra("fid", forbiddenLog.getFid());
                intent.putExtra("uid", forbiddenLog.getUid());
                startActivity(intent);
                break;
            case R.id.activity_button2:
                FriendDetailsActivity.startByUid(this, userId);
                break;

            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        // Defaults to false, so the profile button is shown only when the caller sets the extra.
        boolean isMan = getIntent().getBooleanExtra("needUserInfo", false);
        SectionForbiddenLog sectionForbiddenLog = (SectionForbiddenLog) getIntent().getSerializableExtra("sectionForbiddenLog");
        userId = sectionForbiddenLog.getUid();
        Calendar ca = Calendar.getInstance();
        // The end time is the start date plus the record's number of days. For example, a mute
        // created at 10:00 on day 5 for 3 days ends at 10:00 on day 8, and adding to DAY_OF_YEAR
        // rolls into the next year when needed.
        ca.setTime(sectionForbiddenLog.getCdate());
        ca.add(Calendar.DAY_OF_YEAR, sectionForbiddenLog.getDays());
        String reliefTime = GroupUtils.formatDateTime(ca.getTime());

        // Starts empty so that a record with neither a reason nor a remark still gives a string.
        String reason = "";
        if (sectionForbiddenLog.getReason() != null) {
            reason = sectionForbiddenLog.getReason().getDescription();
        }

        if (!Fusion.isEmpty(sectionForbiddenLog.getRemark())) {
            // The full-width comma is added only when both parts exist. For example, description A
            // with remark B gives A，B, and a remark alone gives just B.
            if (reason.length() > 0) {
                reason += "，";
            }

            reason += sectionForbiddenLog.getRemark();
        }

        // getUt and getCdate are used without null checks, so the record must carry both. A
        // missing section title is shown as an empty string.
        activityForbiddenTextview1.setText("禁言处理人: " + sectionForbiddenLog.getUt().getDescription() +
                "\n禁言时间: " + GroupUtils.formatDateTime(sectionForbiddenLog.getCdate()) +
                "\n禁言时长: " + sectionForbiddenLog.getDays() +
                "\n解禁时间: " + reliefTime +
                "\n禁言版块: " + (sectionForbiddenLog.getTitle() == null ? "" : sectionForbiddenLog.getTitle()));
        activityForbiddenTextview3.setText(R.string.forbidden_prompt);
        // The full stop after the reason is added even when the reason is empty.
        activityForbiddenTextview2.setText("禁言详情：\n" + reason + "。\n此举已违反《示例社区使用协议》或相关法规政策 \n故而被禁言处理\n敬请悉知!");
        if (isMan) {
            activityButton2.setVisibility(View.VISIBLE);
            activityButton2.setText("用户资料");
        }
        commonToolbarTitle.setText(R.string.title_forbidden);
        setTitle(R.string.title_forbidden);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.ic_navigate_before_white_24dp);
        // Compares the record's uid with the logged-in user's id. Anyone else viewing the record
        // does not see the unmute-card button or moreTextview.
        if (sectionForbiddenLog.getUid() != GroupUtils.getUserId()) {
            moreTextview.setVisibility(View.GONE);
            activityForbiddenButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_reason;
    }
}
