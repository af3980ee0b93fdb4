/*
 * Shows and edits app-wide settings. Each switch row loads its stored value in initViews and
 * renders it through a matching update method, which sets both the switch image and the spoken
 * content description. On click, the row flips its boolean field, saves it and re-renders. Night
 * mode and scroll position live in the private "UserToken" SharedPreferences; concise mode, launch
 * sound and enter-to-send live in AppPrefs. Auto-receive mail is read from DMGroupApp but never
 * changed. The clean-cache row deletes files under the CacheUtils cache directory and reports how
 * much was freed. Switching night mode rebuilds the settings stack, after which back leads to a
 * fresh MainActivity.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.ConciseTopicModeTip;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.CacheUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.mainview.activity.MainActivity;

import java.io.File;

public class SystemSettingsActivity extends SimpleActivity {
    /**
     * These package-private view fields are filled by SystemSettingsActivity_ViewBinding and stay
     * null until ButterKnife.bind runs in initViews.
     */
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    ImageView autoReceiveMailImageview;
    RelativeLayout layoutAutoReceiveMail;
    RelativeLayout layoutCleanMessages;
    RelativeLayout layoutCleanChatRecords;
    RelativeLayout layoutCleanCache;
    ImageView activityNightModelImage;
    RelativeLayout activityNightModelLayout;
    ImageView activityScrollSavestatusImage;
    RelativeLayout activityScrollSavestatusLayout;
    RelativeLayout conciseTopicModeLayout;
    ImageView conciseTopicModeSwitch;
    RelativeLayout splashIntoLayout;// 启动音效开关布局
    ImageView splashIntoLayoutImage;// 启动音效开关状态图
    RelativeLayout enterKeySendMessageLayout;// 回车键发送消息布局
    ImageView enterKeySendMessageSwitch;// 回车键发送消息开关状态图

    /**
     * Assigned in initViews and used by the night-mode and scroll-save clicks, so no click may be
     * handled before initViews has run.
     */
    private SharedPreferences preferences;
    /**
     * 已清理的缓存大小
     */
    private float cacheSize = 0f;
    /**
     * Only displayed. Clicking its row shows a warning and leaves this value as loaded.
     */
    private boolean autoReceiveMail;
    /**
     * Mirrors the "theme_style" preference. Flipping it also changes the app theme and restarts
     * this screen.
     */
    private boolean nightModeEnabled;
    /**
     * 回到上次所在页开关
     */
    private boolean scrollSaveStatusEnabled;
    /**
     * 简洁模式
     */
    private boolean conciseTopicModeEnabled;
    /**
     * 启动音效
     */
    private boolean splashIntoEnabled;
    /**
     * 回车键发送消息
     */
    private boolean enterKeySendEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    protected void initViews() {
        // ButterKnife.bind must run before any view field below is touched, since it is what
        // assigns them.
        super.initViews();
        ButterKnife.bind(this);
        // Toolbar相关
        commonToolbarTitle.setText(R.string.set_system);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_home_back_w);
        commonToolbarIcon.setContentDescription("返回");
        autoReceiveMail = DMGroupApp.getInstance().isSettingEnabled("AutoReceiveMail");
        // The defaults decide first-run state: dark mode off and return-to-last-page on. From
        // AppPrefs, concise mode is off, launch sound on and enter-to-send on.
        preferences = getSharedPreferences("UserToken", MODE_PRIVATE);
        boolean enableNight = preferences.getBoolean("theme_style", false);
        scrollSaveStatusEnabled = preferences.getBoolean("scroll_save", true);
        conciseTopicModeEnabled = AppPrefs.getInstance().getBoolean("CONCISE_TOPIC_MODE", false);
        splashIntoEnabled = AppPrefs.getInstance().getBoolean("SPLASH_INTO_MENU", true);
        enterKeySendEnabled = AppPrefs.getInstance().getBoolean("ENTER_KEY_SEND_MESSAGE", true);
        // Each update method reads its boolean field, so all fields must be loaded before these
        // calls.
        nightModeEnabled = enableNight;
        updateNightModeState();
        updateScrollSaveState();
        updateConciseTopicModeState();
        updateSplashIntoState();
        updateEnterKeySendState();

        // The auto-receive switch has no update method. It is rendered once here and never
        // redrawn.
        autoReceiveMailImageview.setImageResource(autoReceiveMail ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 回车键发送状态
     */
    private void updateEnterKeySendState() {
        // The switch is only an image, so the on/off state is also put into the row's content
        // description for screen readers.
        enterKeySendMessageLayout.setContentDescription(enterKeySendEnabled ? "回车键发送消息，开" : "回车键发送消息，关");
        enterKeySendMessageSwitch.setImageResource(enterKeySendEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 夜间模式状态
     */
    private void updateNightModeState() {
        activityNightModelLayout.setContentDescription(nightModeEnabled ? "深色模式，开" : "深色模式，关");
        activityNightModelImage.setImageResource(nightModeEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 滚动条保持位置状态
     */
    private void updateScrollSaveState() {
        activityScrollSavestatusLayout.setContentDescription(scrollSaveStatusEnabled ? "回到上次所在页，开" : "回到上次所在页，关");
        activityScrollSavestatusImage.setImageResource(scrollSaveStatusEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 启动音效
     */
    private void updateSplashIntoState() {
        splashIntoLayout.setContentDescription(splashIntoEnabled ? "启动音效开关，开" : "启动音效开关，关");
        splashIntoLayoutImage.setImageResource(splashIntoEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 展示清空聊天记录提示
     */
    private void showClearChatRecordsDialog() {
        // Both buttons end by calling onBackPressed. Only the left, red "clear" button also shows
        // the cleared toast.
        DMAlertDialog alertDialog = new DMAlertDialog(this) {
            @Override
            public void onLeftButtonClick() {
                onBackPressed();
                ToastUtils.showError("所有聊天记录已清空！");
            }

            @Override
            public void onRightButtonClick() {
                onBackPressed();
            }
        };
        alertDialog.setContentHtml("清空后，您与圈友的所有聊天记录将不可查询不可恢复，确认清空?");
        alertDialog.setLeftButtonText("清空");
        alertDialog.setLeftButtonColor(R.color.i_bg_red_light);
        alertDialog.setRightButtonText("取消");
        alertDialog.setRightButtonColor(R.color.blue_primary);
        alertDialog.setDialogTitle("温馨提示");
        alertDialog.show();
    }

    /**
     * 清空消息列表提示
     */
    private void showClearMessagesDialog() {
        // Built the same way as the chat-records dialog; only the wording differs.
        DMAlertDialog alertDialog = new DMAlertDialog(this) {
            @Override
            public void onLeftButtonClick() {
                onBackPressed();
                ToastUtils.showError("消息列表已清空！");
            }

            @Override
            public void onRightButtonClick() {
                onBackPressed();
            }
        };
        alertDialog.setContentHtml("清空后，消息列表中将不再展示您与圈友的聊天消息，确认清空?");
        alertDialog.setLeftButtonText("清空");
        alertDialog.setLeftButtonColor(R.color.i_bg_red_light);
        alertDialog.setRightButtonText("取消");
        alertDialog.setRightButtonColor(R.color.blue_primary);
        alertDialog.setDialogTitle("温馨提示");
        alertDialog.show();
    }

    /**
     * 简洁模式
     */
    private void updateConciseTopicModeState() {
        conciseTopicModeLayout.setContentDescription(conciseTopicModeEnabled ? "帖子浏览简洁模式，开" : "帖子浏览简洁模式，关");
        conciseTopicModeSwitch.setImageResource(conciseTopicModeEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
    }

    /**
     * 递归删除缓存，并累计删除的大小
     */
    private void deleteRecursively(File fileOrDirectory) {
        // Only files are deleted and counted. Directories, including the root, are walked but left
        // in place.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else if (child.exists()) {
                    // The length is read before delete, since a deleted file would report 0 and
                    // the total would miss it.
                    cacheSize += (float) child.length();
                    child.delete();
                }
            }
        } else if (fileOrDirectory.exists()) {
            // A plain file passed as the root is measured and deleted directly.
            cacheSize += (float) fileOrDirectory.length();
            fileOrDirectory.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // When started with SystemNight after a theme change, this screen has no previous screen
        // to return to. Back therefore opens MainActivity as well as finishing.
        boolean isNight = getIntent().getBooleanExtra("SystemNight", false);
        if (!isNight) {
            super.onBackPressed();
        } else {
            // SystemNight is set only by the night-mode click below, which has already finished
            // MainActivity, so a new one is started before this screen closes.
            GroupUtils.startActivity(this, MainActivity.class);
            DMGroupApp.getInstance().findActivityByName(MainActivity.class.getName());
            finish();
        }
    }

    /**
     * Bound to the toolbar back icon, so the icon behaves exactly like the system back key,
     * including the SystemNight case.
     */
    public void onClick() {
        onBackPressed();
    }

    /**
     * Handles every clickable row bound in SystemSettingsActivity_ViewBinding. An id with no case
     * falls to default and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_auto_receive_mail:
                ToastUtils.showWarning("自动收取站内信暂时不可关闭哦");
                break;
            case R.id.layout_clean_messages:
                showClearMessagesDialog();
                break;
            case R.id.layout_clean_chat_records:
                showClearChatRecordsDialog();
                break;
            case R.id.layout_clean_cache:
                // A null cache directory is reported the same way as one with nothing to delete.
                File cacheDir = CacheUtils.getCacheDirectory();
                if (cacheDir == null) {
                    ToastUtils.showError("没有需要清理的缓存!");
                    return;
                }
                deleteRecursively(cacheDir);
                // cacheSize counts only the bytes deleted by this click, because it is reset after
                // each report.
                if (cacheSize == 0) {
                    ToastUtils.showError("没有需要清理的缓存!");
                    return;
                }
                String mCacheSize = "";
                // Sizes strictly above 1 MB are shown in MB, others in KB. 3,145,728 bytes gives
                // 3.00MB and 512,000 bytes gives 500.00KB. Exactly 1,048,576 bytes is not above 1,
                // so it reads 1024.00KB.
                if (cacheSize / 1024 / 1024 > 1) {// 当大于MB时，转换为MB
                    mCacheSize = "已清理缓存数据";
                    mCacheSize += String.format("%.2fMB", cacheSize / 1024 / 1024);
                } else {// 当小于MB时，转换为KB
                    mCacheSize = "已清理缓存数据";
                    mCacheSize += String.format("%.2fKB", cacheSize / 1024);
                }
                // The reset keeps the next clean from adding to this total.
                cacheSize = 0f;
                ToastUtils.showError(mCacheSize);
                break;
            case R.id.activity_night_model:
                // 夜间模式
                nightModeEnabled = !nightModeEnabled;
                ToastUtils.showErrorDelayed(nightModeEnabled ? "深色模式已开启" : "深色模式已关闭");
                // The flag is saved and passed to DMGroupApp before any activity is finished. The
                // new SystemSettingsActivity started below then reads the new theme_style in its
                // own initViews.
                preferences.edit().putBoolean("theme_style", nightModeEnabled).apply();
                DMGroupApp.getInstance().setThemeStyle(nightModeEnabled);
                updateNightModeState();
                // MainActivity, every SystemSettingsActivity including this one and
                // AllSettingActivity are finished. A single new settings screen is started with
                // SystemNight=true so its back press knows to start MainActivity afresh.
                DMGroupApp.getInstance().finishActivitiesByClass(MainActivity.class);
                DMGroupApp.getInstance().finishActivitiesByClass(SystemSettingsActivity.class);
                DMGroupApp.getInstance().finishActivitiesByClass(AllSettingActivity.class);
                Intent intent = new Intent(this, SystemSettingsActivity.class);
                intent.putExtra("SystemNight", true);
                startActivity(intent);
                break;
            case R.id.activity_scroll_savestatus:
                // 滚动位置保持状态
                scrollSaveStatusEnabled = !scrollSaveStatusEnabled;
                ToastUtils.showError(scrollSaveStatusEnabled ? "已开启" : "已关闭");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                preferences.edit().putBoolean("scroll_save", scrollSaveStatusEnabled).apply();
                updateScrollSaveState();
                break;
            case R.id.concise_topic_mode:
                // 启用简洁模式
                conciseTopicModeEnabled = !conciseTopicModeEnabled;
                ToastUtils.showError(conciseTopicModeEnabled ? "简洁模式已开启"
                        : "简洁模式已关闭");
                // Saved before the tip is shown, so the stored value is already updated when the
                // tip appears.
                AppPrefs.getInstance().putBoolean("CONCISE_TOPIC_MODE", conciseTopicModeEnabled);
                updateConciseTopicModeState();
                // 在开启简洁模式后，展示提示
                if (conciseTopicModeEnabled) {
                    ConciseTopicModeTip.show(this);
                }
                break;
            case R.id.splash_into_layout:// 启动音效开关
                splashIntoEnabled = !splashIntoEnabled;
                ToastUtils.showError(splashIntoEnabled ? "已开启" : "已关闭");
                // Like enter-to-send below, this goes to AppPrefs rather than the UserToken
                // preferences used by night mode and scroll save.
                AppPrefs.getInstance().putBoolean("SPLASH_INTO_MENU", splashIntoEnabled);
                updateSplashIntoState();
                break;
            case R.id.enter_key_send_message:// 回车键发送消息开关
                enterKeySendEnabled = !enterKeySendEnabled;
                ToastUtils.showError(enterKeySendEnabled ? "已开启" : "已关闭");
                AppPrefs.getInstance().putBoolean("ENTER_KEY_SEND_MESSAGE", enterKeySendEnabled);
                updateEnterKeySendState();
                break;
            // This covers the toolbar icons, which use the no-argument onClick instead.
            default:
                break;
        }
    }
}
