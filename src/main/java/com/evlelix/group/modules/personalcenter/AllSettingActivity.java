/*
 * Settings menu screen: each row's click is routed by view id in onClick(View) to open the
 * matching sub-settings screen, and the toolbar icon's click goes to onClick() to leave. The view
 * fields and both handlers are wired by AllSettingActivity_ViewBinding when initViews binds this
 * activity, so the fields are null until then.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.common.ui.CommonActivity;

/**
 * <P>文件名称：AllSettingActivity.java</P>
 * <P>文件描述：设置</P>
 */
public class AllSettingActivity extends CommonActivity {
    /**
     * 系统提示音设置
     */
    private void openVoiceSettings() {
        Intent intent = new Intent(this, VoiceSettingsActivity.class);
        startActivity(intent);
    }


    /**
     * 打开普通设置
     */
    private void openSystemSettings() {
        Intent intent = new Intent(this, SystemSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 隐私设置
     */
    private void openPrivacySettings() {
        Intent intent = new Intent(this, PrivacySettingsActivity.class);
        startActivity(intent);
    }

    /**
     * 消息推送设置
     */
    private void openPushSettings() {
        Intent intent = new Intent(this, PushMessageSettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here do nothing; the system-message row is opened through GroupUtils
        // instead of a local helper.
        switch (view.getId()) {
            case R.id.setting_privacy:
                openPrivacySettings();
                break;
            case R.id.setting_system_ui:
                openSystemSettings();
                break;
            case R.id.show_push_layout:
                openPushSettings();
                break;
            case R.id.setting_notification_layout:
                openVoiceSettings();
                break;
            case R.id.setting_system_message:// 系统消息
                GroupUtils.startActivity(AllSettingActivity.this, SystemNotifySettingsActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_settings;
    }

    /**
     * Assigned by the binding when initViews calls ButterKnife.bind, and read only after that.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        // The toolbar's own title is blanked so only the custom title view shows the text;
        // setTitle also sets the activity title.
        commonToolbarTitle.setText("设置");
        commonToolbar.setTitle("");
        setTitle("设置");

        commonToolbarIcon.setImageResource(R.mipmap.return_arrow);

    }

    /**
     * Back action for the toolbar icon, separate from the row handler that takes a View.
     */
    public void onClick() {
        onBackPressed();
    }
}
