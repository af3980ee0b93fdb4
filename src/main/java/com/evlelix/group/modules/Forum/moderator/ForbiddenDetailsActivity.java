/*
 * Shows one section mute record passed in the intent and lets a moderator lift it.
 * onContentViewSet reads the SectionForbidden extra, joins its reason and remark, works out
 * remainingSeconds from the expiry date and fills the text views. onClick handles the back icon,
 * the lift button and the optional profile button. Lifting needs a confirmation. The button is
 * then disabled and cancelForbidden sends the request. On code 200 it posts a ForbiddenEvent
 * carrying the record id and closes the screen.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.SectionForbidden;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.ForbiddenEvent;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Subscriber;

public class ForbiddenDetailsActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityForbiddenTextview1;
    TextView activityForbiddenTextview2;
    TextView activityForbiddenTextview3;
    Button activityForbiddenButton;
    Button activityButton2;
    /**
     * Seconds left until the expiry date, computed once when the content is set and never
     * refreshed. A negative value marks the record as already expired for the rest of the screen's
     * life.
     */
    private int remainingSeconds;
    /**
     * Read from the "SectionForbidden" intent extra; every method dereferences it without a null
     * check, so the extra must be supplied.
     */
    private SectionForbidden forbidden;

    /**
     * 解禁
     */
    private void cancelForbidden() {
        String token = GroupUtils.getToken();
        int uid = forbidden.getUser().getId();
        int sectionId = forbidden.getFid();
        // The subscriber owns re-enabling the lift button, which the confirm callback disabled
        // before this request started.
        Subscriber<ApiResponse> subscriber = new Subscriber<ApiResponse>() {
            @Override
            public void onNext(ApiResponse response) {
                // Only code 200 counts as success; any other code shows the response's result text
                // and leaves the screen open for a retry.
                if (response.getCode() == 200) {
                    // The event is keyed by ForbiddenEvent and carries the record id, which
                    // ForbiddenManageActivity.onEvent uses to drop the matching row from its list.
                    RxBus.getInstance().postWithKey(ForbiddenEvent.class, new ForbiddenEvent(forbidden.getId()));
                    ToastUtils.showErrorDelayed("成功解除对 “" + forbidden.getUser().getNickname() + "”的禁言");
                    finish();
                } else {
                    ToastUtils.showSuccessImmediate(response.getResult());
                }
            }

            @Override
            public void onCompleted() {
                // Re-enabling here lets a moderator retry after a non-200 answer.
                activityForbiddenButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request also re-enables the button, so it never stays locked.
                activityForbiddenButton.setEnabled(true);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }
        };

        HttpMethods.getInstance().setFriendNote(subscriber, uid, sectionId, token);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.activity_forbidden_button:
                // Expiry already passed when the screen loaded, so no dialog is shown; a value of
                // exactly 0 still counts as active.
                if (remainingSeconds < 0) {
                    ToastUtils.showWarning("此用户已经被解禁了");
                    return;
                }
                DMAlertDialog.Builder dialog = DMAlertDialog.Builder.create(this);
                dialog.setContent("确定要解除禁言此人吗？");

                // Disabling the button before the request blocks repeat taps until the subscriber
                // finishes.
                dialog.setLeftCallback(()-> {
                    activityForbiddenButton.setEnabled(false);
                    cancelForbidden();
                });
                dialog.build().show();
                break;
            case R.id.activity_button2:
                // Only reachable when the needUserInfo extra made this button visible.
                FriendDetailsActivity.startByUid(this, forbidden.getUser().getId());
                break;
        }
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        ButterKnife.bind(this);
        forbidden = (SectionForbidden) getIntent().getSerializableExtra("SectionForbidden");
        // Defaults to false, so the profile button stays at its layout visibility unless the
        // caller asks for it.
        boolean needUserInfo = getIntent().getBooleanExtra("needUserInfo", false);
        String content = "";
        if (forbidden.getReason() != null) {
            content = forbidden.getReason().getDescription();
        }
        // Example: reason description "spam" and remark "repeat" give "spam，repeat"; the separator
        // is added only when content is already non-empty.
        if (!Fusion.isEmpty(forbidden.getRemark())) {
            if (content.length() > 0) {
                content += "，";
            }
            content += forbidden.getRemark();
        }

        // The millisecond gap is divided by 1000 and truncated toward zero. Expiry 90.7 s ahead
        // gives 90. Expiry 500 ms in the past gives 0, so it still counts as active.
        remainingSeconds = (int) ((forbidden.getVdate().getTime() - System.currentTimeMillis()) / 1000);

        activityForbiddenTextview1.setText("被禁言人: " + forbidden.getUser().getNickname() + "\n禁言时间: " + GroupUtils.formatDate(forbidden.getCdate()) + "\n剩余时长: " + (remainingSeconds < 0 ? "已解禁" : GroupUtils.formatDays(remainingSeconds)) + "\n解禁时间: " + GroupUtils.formatDate(forbidden.getVdate()));
        activityForbiddenTextview2.setText("禁言详情：\n" + content + "。\n此举已违反《示例社区使用协议》或相关法规政策 \n故而被禁言处理");
        activityForbiddenTextview3.setText(R.string.look_forbidden_details);
        // The third text view gets its text but is hidden.
        activityForbiddenTextview3.setVisibility(View.GONE);
        activityForbiddenButton.setText("解禁");
        if (needUserInfo) {
            activityButton2.setVisibility(View.VISIBLE);
            activityButton2.setText("用户资料");
        }

        commonToolbarTitle.setText(R.string.title_activity_forbidden_details);
        setTitle(R.string.title_activity_forbidden_details);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.back_arrow);
        // Restyles the button to show the record as lifted; the click check at the top of onClick
        // uses the same remainingSeconds test.
        if (remainingSeconds < 0) {
            activityForbiddenButton.setText("已解禁");
            activityForbiddenButton.setTextColor(getResources().getColor(R.color.ming_tint));
            activityForbiddenButton.setBackgroundResource(R.drawable.button_white);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_details;
    }
}
