/*
 * Shows the details of a user's posting ban and lets the user try to get a card that lifts it.
 * initView reads a SectionForbiddenLog from the intent extra "sectionForbiddenLog". It fills the
 * first text view with who imposed the ban, when, for how long, the lift time (start plus the ban
 * length), the section and the reason; the other two text views get fixed text. Pressing the
 * button disables it and queries the section by the log's fid. If the returned section still
 * carries a forbidden record, CashingPropsActivity opens with Tool "UNFORBIDDEN", fid and uid;
 * otherwise a toast says the ban is already lifted. The button is enabled again when the request
 * completes or fails.
 */
package com.evlelix.group.modules.Forum;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.forum.entity.SectionForbiddenLog;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.mm.response.DataResponse;

import java.util.Date;

import rx.Subscriber;

/**
 * 功能: 禁言原因详情
 */

public class ForbiddenReasonActivity extends SimpleActivity {

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.activity_forbidden_textview1)
    TextView activityForbiddenTextview1;
    @BindView(R.id.activity_forbidden_textview2)
    TextView activityForbiddenTextview2;
    @BindView(R.id.activity_forbidden_textview3)
    TextView activityForbiddenTextview3;
    @BindView(R.id.activity_forbidden_button)
    Button activityForbiddenButton;
    @BindView(R.id.more_textview)
    TextView moreTextview;

    @Override
    protected int getContentView() {
        return R.layout.activity_forbidden_reason;
    }

    @Override
    protected void initView() {
        super.initView();
        // The @BindView fields stay null until this bind runs, so it must come before any setText
        // or setImageResource below.
        ButterKnife.bind(this);
        // The caller must put a SectionForbiddenLog under this key; getCdate, getDays and getUt
        // are called on it below without a null check.
        SectionForbiddenLog sectionForbiddenLog = (SectionForbiddenLog) getIntent().getSerializableExtra("sectionForbiddenLog");
        Date date = new Date();
        long forbiddendTime = sectionForbiddenLog.getCdate().getTime();
        // The lift time is the ban's creation time plus the day count converted to milliseconds.
        // If daysToMillis gives 86,400,000 per day, a 3-day ban created at 10:00 lifts at 10:00
        // three days later.
        long time = ToolUtil.daysToMillis(sectionForbiddenLog.getDays());
        long unForbiddenTime = forbiddendTime + time;
        // The Date object only carries the computed lift timestamp so that formatTime can render
        // it in the same format as the creation time.
        date.setTime(unForbiddenTime);
        String unForbiddenTime2 = ToolUtil.formatTime(date);
        // A null section title prints as empty text, and a null reason falls back to a fixed
        // default. The handler from getUt() and the day count are printed as they are.
        activityForbiddenTextview1.setText(
                "禁言处理人: " + sectionForbiddenLog.getUt().getDescription() + "\n" +
                        "禁言时间: " + ToolUtil.formatTime(sectionForbiddenLog.getCdate()) + "\n"
                        + "禁言时长: " + sectionForbiddenLog.getDays() + "\n" +
                        "解禁时间: " + unForbiddenTime2 + "\n" +
                        "禁言版块: " + (sectionForbiddenLog.getTitle() == null ? "" : sectionForbiddenLog.getTitle()) + "\n"
                        + "禁言原因: " + (sectionForbiddenLog.getReason() == null ? "违反点明圈使用协议" : sectionForbiddenLog.getReason().getDescription()));
        // This detail text is fixed and does not depend on the log's contents.
        activityForbiddenTextview2.setText("禁言详情: \n" + "因频繁骚扰他人被多个用户举报, 此举已违反《点明圈使用协议》或相关法规政策 \n故而被禁言处理\n敬请悉知!");
        activityForbiddenTextview3.setText(R.string.forbidden_notes);

        commonToolbarTitle.setText(R.string.forbidden_reason);
        setTitle(R.string.forbidden_reason);
        // The toolbar's own title is emptied so the heading shows only once, in
        // commonToolbarTitle.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
    }

    @OnClick({R.id.common_toolbar_icon, R.id.activity_forbidden_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                this.onBackPressed();
                break;
            case R.id.activity_forbidden_button:
                // The button stays disabled until onCompleted or onError in queryPlateSection
                // runs, so repeated taps cannot start overlapping queries.
                activityForbiddenButton.setEnabled(false);
                // The log is read from the intent again rather than kept in a field; the same
                // missing-extra precondition applies.
                SectionForbiddenLog sectionForbiddenLog = (SectionForbiddenLog) getIntent().getSerializableExtra("sectionForbiddenLog");
                queryPlateSection(sectionForbiddenLog.getFid(), sectionForbiddenLog.getUid());
                break;
        }
    }

    /**
     * 查询该指定分区
     *
     * @param fid 分区Id
     */
    private void queryPlateSection(final int fid, final int uid) {
        // Only fid is sent with the query. uid is captured solely to be forwarded to
        // CashingPropsActivity when the ban is still active.
        HttpMethods.getInstance().queryPlateSection(new Subscriber<DataResponse<Section>>() {
            @Override
            public void onCompleted() {
                activityForbiddenButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                activityForbiddenButton.setEnabled(true);
                ToastUtils.error(ForbiddenReasonActivity.this, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Section> response) {
                // The whole response is logged as JSON before it is inspected.
                UtilLog.d(JSON.toJSONString(response));

                Section section = response.getObject();
                // A missing section, or a section with no forbidden record, leads to the "already
                // lifted" toast instead of the unban-card screen.
                boolean isForbiddened = isForbiddened(section);
                if (!isForbiddened) {
                    ToastUtils.info(ForbiddenReasonActivity.this, "您已被解禁,无需兑换解禁卡");
                } else {
                    Intent intent = new Intent(ForbiddenReasonActivity.this, CashingPropsActivity.class);
                    intent.putExtra("Tool", "UNFORBIDDEN");
                    intent.putExtra("fid", fid);
                    intent.putExtra("uid", uid);
                    startActivity(intent);
                }
            }
        }, fid);
    }

    /**
     * 判断分区是否被禁言
     */
    private boolean isForbiddened(Section section) {
        // A response without a section object counts as not banned.
        if (section == null) {
            return false;
        }
        SectionForbidden sectionForbidden = section.getForbidden();
        if (sectionForbidden == null) {
            return false;
        }
        // Any non-null forbidden record counts as banned; its fields, such as an end time, are not
        // examined.
        return true;
    }
}
