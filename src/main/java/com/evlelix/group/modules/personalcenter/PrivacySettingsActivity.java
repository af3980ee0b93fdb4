/*
 * Shows two privacy switches and a link to block-list management, keeping each switch's state in a
 * boolean field seeded from the app-wide settings store in initViews. A tap on a switch row sends
 * the opposite of the current field to the server through updatePrivacySetting. The field, icon,
 * accessibility text and toast change only when that request completes, and each response writes
 * the new value back to the settings store. Pending requests sit in a shared composite
 * subscription that onPause clears.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.common.ExceptionEngine;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;
import rx.Subscription;

/**
 * @description 私密设置
 */

public class PrivacySettingsActivity extends BaseActivity {
    /**
     * Collects in-flight update requests so onPause can cancel them together.
     */
    private rx.subscriptions.CompositeSubscription compositeSubscription = new rx.subscriptions.CompositeSubscription();

    /**
     * Cached switch states; they follow a completed server update, not the tap itself.
     */
    private boolean sharePositionOn;
    private boolean invisibleOn;

    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    RelativeLayout layoutSharePosition;
    ImageView sharePositionImageview;
    ImageView visibilityImageview;
    RelativeLayout layoutVisibilitySettings;
    RelativeLayout layoutManageBlackList;

    @Override
    public String getTitleText() {
        return getString(2131624166);
    }

    @Override
    protected int getLayoutId() {
        return 2131427487;
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");

        // These keys must match the ones passed to updatePrivacySetting, which writes the same
        // keys back after an update.
        sharePositionOn = DMGroupApp.getInstance().isSettingEnabled("ShareLocalPosition");
        invisibleOn = DMGroupApp.getInstance().isSettingEnabled("PersonalInvisibility");

        // One pair of drawables marks on and off for both switches, and each row's content
        // description is its label plus 开 or 关 so screen readers announce the state.
        sharePositionImageview.setImageResource(sharePositionOn ? 2131492959 : 2131492958);
        visibilityImageview.setImageResource(invisibleOn ? 2131492959 : 2131492958);
        layoutSharePosition.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        layoutVisibilitySettings.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        layoutSharePosition.setContentDescription(getString(2131624212) + "，"
                + (sharePositionOn ? "开" : "关"));
        layoutVisibilitySettings.setContentDescription(getString(2131624267) + "，"
                + (invisibleOn ? "开" : "关"));
    }

    /**
     * The no-argument overload is bound to the toolbar back icon; the View overload handles the
     * three setting rows.
     */
    public void onClick() {
        onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case 2131296832:
                // The negation is taken before the request finishes, so the event below records
                // the requested state; with sharePositionOn false it sends share_location_open
                // even if the update later fails.
                updatePrivacySetting("ShareLocalPosition", !sharePositionOn);
                MobclickAgent.onEvent(this, !sharePositionOn ? "share_location_open" : "share_location_close",
                        !sharePositionOn?"共享地理位置-打开":"共享地理位置-关闭");
                break;
            case 2131296801:
                openBlackListManagement();
                break;
            case 2131296839:
                updatePrivacySetting("PersonalInvisibility", !invisibleOn);
                MobclickAgent.onEvent(this, !invisibleOn ? "invisible_open" : "invisible_close",
                        !invisibleOn?"隐身不可见-打开":"隐身不可见-关闭");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing unsubscribes pending updates so their callbacks stop touching views once the
        // screen is paused; unlike unsubscribe, clear leaves the composite usable, so taps after
        // resume still register new requests.
        compositeSubscription.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void openBlackListManagement() {
        Intent intent = new Intent(this, BlackListManagementActivity.class);
        startActivity(intent);
    }

    private void updatePrivacySetting(final String key, final boolean enabled) {
        // Runs the request on the io scheduler and delivers results on the main thread, which the
        // view updates in the callbacks need.
        Subscription sourse = UserRepository.getInstance()
                .updateOption(key, enabled)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        // Stores the flag as the string true or false under the same key that
                        // initViews reads.
                        DMGroupApp.getInstance().putSetting(key, enabled ? "true" : "false");
                    }

                    @Override
                    public void onCompleted() {
                        // On error only onError runs, so the field and icon keep the old state;
                        // keys other than the two listed change nothing.
                        switch (key) {
                            case "ShareLocalPosition":
                                sharePositionOn = enabled;
                                sharePositionImageview.setImageResource(
                                        sharePositionOn ? 2131492959 : 2131492958);
                                layoutSharePosition.setContentDescription(getString(2131624212) + "，"
                                        + (sharePositionOn ? "开" : "关"));
                                ToastUtils.showMessage(sharePositionOn ? "已共享地理位置" : "已取消共享地理位置");
                                break;
                            case "PersonalInvisibility":
                                invisibleOn = enabled;
                                visibilityImageview.setImageResource(invisibleOn ? 2131492959 : 2131492958);
                                layoutVisibilitySettings.setContentDescription(getString(2131624267) + "，"
                                        + (invisibleOn ? "开" : "关"));
                                ToastUtils.showMessage(invisibleOn ? "已隐身不可见" : "已取消隐身");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }
                });
        compositeSubscription.add(sourse);
    }
}
