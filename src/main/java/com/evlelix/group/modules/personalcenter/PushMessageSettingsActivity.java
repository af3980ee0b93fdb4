/*
 * Shows five push switches and flips one switch per tap. onClick(View) finds the tapped row's
 * index, and updatePushSetting sends the inverted stored value to UserRepository on an io thread,
 * with the result handled on the main thread. KEYS, labels, rows and switches are parallel arrays
 * read with the same index, so their orders must match. initViews must run before any click, since
 * it fills rows and switches. Requests still running when the screen pauses are cancelled through
 * compositeSubscription.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.common.ExceptionEngine;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.data.UserOptionKeys;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Subscriber;
import rx.Subscription;

/**
 * 消息推送设置：系统消息、热帖、招聘、求职申请和公司五类推送的开关。每个开关是一个用户选项，
 * 先保存到服务器，成功后再存到本地并更新界面（同私密设置）。
 */
public class PushMessageSettingsActivity extends BaseActivity {
    /**
     * The option keys, in the order of the rows.
     */
    private static final String[] KEYS = {
            UserOptionKeys.AllowSystemPush,
            UserOptionKeys.AllowHotTopicPush,
            UserOptionKeys.AllowRecruitPush,
            UserOptionKeys.AllowJobApplicantPush,
            UserOptionKeys.AllowCompanyPush
    };

    /**
     * Holds the running update requests, so onPause can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();

    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    Toolbar commonToolbar;
    RelativeLayout layoutSystemPush;
    RelativeLayout layoutHotTopicPush;
    RelativeLayout layoutRecruitPush;
    RelativeLayout layoutJobApplicantPush;
    RelativeLayout layoutCompanyPush;
    ImageView systemPushImageview;
    ImageView hotTopicPushImageview;
    ImageView recruitPushImageview;
    ImageView jobApplicantPushImageview;
    ImageView companyPushImageview;

    private RelativeLayout[] rows;
    private ImageView[] switches;
    /**
     * Labels for accessibility text and toasts, in the same row order as KEYS.
     */
    private final int[] labels = {R.string.push_system, R.string.push_hot_topic, R.string.push_recruit,
            R.string.push_job_applicant, R.string.push_company};

    @Override
    public String getTitleText() {
        return getString(R.string.push_settings_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_push_message_settings;
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        commonToolbarIcon.setContentDescription("返回");

        rows = new RelativeLayout[] {layoutSystemPush, layoutHotTopicPush, layoutRecruitPush, layoutJobApplicantPush, layoutCompanyPush};
        switches = new ImageView[] {systemPushImageview, hotTopicPushImageview, recruitPushImageview, jobApplicantPushImageview, companyPushImageview};
        // Each row starts from the value DMGroupApp stored locally, not from the server.
        for (int i = 0; i < KEYS.length; i++) {
            rows[i].setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            showSetting(i, DMGroupApp.getInstance().isSettingEnabled(KEYS[i]));
        }
    }

    private void showSetting(int index, boolean enabled) {
        switches[index].setImageResource(enabled ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
        // For the second row switched on, this gives the hot-topic label followed by "，开", so the
        // row's name and state are announced together.
        rows[index].setContentDescription(getString(labels[index]) + "，" + (enabled ? "开" : "关"));
    }

    public void onClick() {
        onBackPressed();
    }

    public void onClick(View view) {
        for (int i = 0; i < rows.length; i++) {
            if (rows[i] == view) {
                // The flip is based on the stored value, which changes only after a successful
                // request, so two quick taps before the reply both send the same new value.
                updatePushSetting(i, !DMGroupApp.getInstance().isSettingEnabled(KEYS[i]));
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes every pending request but, unlike unsubscribe(), leaves the
        // composite usable for taps after the screen resumes. A cancelled request neither stores
        // nor shows its value.
        compositeSubscription.clear();
    }

    /**
     * The new value is stored locally and shown only after the server accepted it.
     */
    private void updatePushSetting(final int index, final boolean enabled) {
        Subscription subscription = UserRepository.getInstance()
                .updateOption(KEYS[index], enabled)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        // Stored under the row's key as the string "true" or "false".
                        DMGroupApp.getInstance().putSetting(KEYS[index], enabled ? "true" : "false");
                    }

                    @Override
                    public void onCompleted() {
                        // The switch image and the toast wait for onCompleted, which follows the
                        // local store in onNext.
                        showSetting(index, enabled);
                        ToastUtils.showMessage(getString(labels[index]) + (enabled ? "已打开" : "已关闭"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is stored, so the switch keeps its old state and only
                        // the error text is shown.
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }
                });
        compositeSubscription.add(subscription);
    }
}
