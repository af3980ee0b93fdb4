/*
 * Settings screen for message and call notifications and for the incoming-call ringtone, backed by
 * the "per_profile_message" and "per_profile_calling" SPUtils stores. initViews loads four on/off
 * flags and the ringtone path, and onClick toggles the flags. Call flags are written at once,
 * while message flags stay pending until saved. Saving, whether from the button or by leaving with
 * pending changes, writes the message flags, marks notification channels for recreation and offers
 * an app restart. The ringtone row opens a menu to preview the stored file with AudioPlayer or to
 * choose a new one, whose path arrives later as a FileEvent.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.NotificationHelper;
import com.evlelix.group.event2.FileEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemNotifySettingsActivity extends BaseActivity {
    ImageView     commonToolbarIcon2;

    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    TextView layoutCallingFileText;

    ImageView layoutMessageNotifyImage;

    RelativeLayout layoutMessageNotifyView;

    ImageView layoutMessageNotifyVibrateImage;

    RelativeLayout layoutMessageNotifyVibrateView;

    ImageView layoutTelNotifyVibrateImage;

    RelativeLayout layoutTelNotifyVibrateView;

    ImageView layoutTelNotifySoundImage;

    RelativeLayout layoutTelNotifySoundView;

    Toolbar commonToolbar;

    /**
     * Each flag is true when its option is switched off: toasts and spoken descriptions read 关
     * for true. Tel flags are persisted on each toggle; message flags only on save.
     */
    private boolean telVibrateOff;
    private boolean telSoundOff;
    private boolean messageSoundOff;
    private boolean messageVibrateOff;
    /**
     * These hold the values last loaded or persisted, and hasUnsavedChanges compares the live
     * message flags against them.
     */
    private boolean savedMessageSoundOff;
    private boolean savedMessageVibrateOff;
    /**
     * The player dialog is kept for reuse by later previews. It is reset to null when a new
     * ringtone file is chosen, so the next preview plays the new file.
     */
    private DMMusicPlayDialog callingMusicDialog;

    /**
     * Only message flags count, because call flags are persisted on every toggle. Flipping a flag
     * twice makes it match its saved value again, so no change is pending.
     */
    private boolean hasUnsavedChanges() {
        return messageSoundOff != savedMessageSoundOff || messageVibrateOff != savedMessageVibrateOff;
    }

    /**
     * Sets each icon and spoken description from its flag. The call sound lines test the flag
     * directly with the branches swapped, which gives the same mapping as the other rows.
     */
    private void refreshToggleIcons() {
        this.layoutMessageNotifyImage.setImageResource(!this.messageSoundOff ? R.drawable.ic_bad : R.drawable.ic_good);
        this.layoutMessageNotifyVibrateImage.setImageResource(!this.messageVibrateOff ? R.drawable.ic_bad : R.drawable.ic_good);
        this.layoutTelNotifyVibrateImage.setImageResource(!this.telVibrateOff ? R.drawable.ic_bad : R.drawable.ic_good);
        this.layoutTelNotifySoundImage.setImageResource(this.telSoundOff ? R.drawable.ic_good : R.drawable.ic_bad);
        this.layoutMessageNotifyView.setContentDescription("新消息声音开关，" + (!messageSoundOff ? "开" : "关"));
        this.layoutMessageNotifyVibrateView.setContentDescription("新消息震动开关，" + (!messageVibrateOff ? "开" : "关"));
        this.layoutTelNotifyVibrateView.setContentDescription("通话震动开关，" + (!telVibrateOff ? "开" : "关"));
        this.layoutTelNotifySoundView.setContentDescription("通话铃声开关，" + (telSoundOff ? "关" : "开"));
    }

    /**
     * Relaunches the app by scheduling its launch Intent about 300 ms ahead through AlarmManager,
     * then ending all activities and this process so the alarm starts a fresh one. Without a
     * launch Intent it only closes this screen. Without an AlarmManager the process still ends and
     * nothing is scheduled.
     */
    private void restartApp() {
        Intent launch = this.getPackageManager()
                .getLaunchIntentForPackage(this.getPackageName());
        if(launch == null) {
            this.finish();
        } else {
            launch.addFlags(335577088);
            PendingIntent pending = PendingIntent.getActivity(this, 51027, launch, 268435456 | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 67108864 : 0));
            AlarmManager alarm = (AlarmManager)this.getSystemService(ALARM_SERVICE);
            if(alarm != null) {
                // The alarm time is based on elapsedRealtime, so an uptime of 1000000 ms gives
                // 1000300.
                long atMs = SystemClock.elapsedRealtime() + 300L;
                // setExact is used from API 19 on. If it throws SecurityException, the inexact set
                // is used instead.
                if(Build.VERSION.SDK_INT >= 19) {
                    try {
                        alarm.setExact(3, atMs, pending);
                    } catch (SecurityException e) {
                        alarm.set(3, atMs, pending);
                    }
                } else {
                    alarm.set(3, atMs, pending);
                }
            }

            this.finishAffinity();
            Process.killProcess(Process.myPid());
        }
    }

    private void showRingtoneMenu() {
        String[] actions = new String[]{"试听", "重新选择"};
        DMNewpostDialog dialog = new DMNewpostDialog(this, actions, "操作");
        dialog.setItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            DMGroupApp.getClientUser().getUser();
            switch (position) {
                case 1: {
                    // An empty stored path shows a warning and returns before dismiss, so the menu
                    // stays open.
                    String filePath = SPUtils.getInstance("per_profile_calling").getString("profile_call_bell", "");
                    if(Fusion.isEmpty(filePath)) {
                        ToastUtils.showWarning("来电铃声未设置");
                        return;
                    }
                    // An existing player dialog is shown again without touching the player. This
                    // branch also returns before dismiss.
                    if(this.callingMusicDialog != null) {
                        this.callingMusicDialog.show();
                        return;
                    }
                    // Builds a one-track playlist from the stored path, starts it at index 0 and
                    // keeps the opened dialog for later previews.
                    List<AudioPlayer.Track> tracks = new ArrayList<>();
                    tracks.add(new AudioPlayer.Track("来电铃声", filePath));
                    AudioPlayer player = AudioPlayer.getInstance();
                    player.setPlaylist(tracks, 0);
                    player.playCurrent();
                    this.callingMusicDialog = DMMusicPlayDialog.openPlayer(this);
                    break;
                }
                case 2: {
                    // Playback is released before file selection opens. The chosen file comes back
                    // through onEvent.
                    AudioPlayer.getInstance().release();
                    FileSelectActivity.start(this, "MP3,WAV,AAR,M4A", 52428800L);
                    break;
                }
                default:
                    break;
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    protected void configure(ActivityConfig config) {
        super.configure(config);
        // FileEvent is the event type that onEvent below reacts to.
        this.ensureProvider(FileEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if(event instanceof FileEvent) {
            FileEvent evt = (FileEvent)event;
            // A null file leaves the stored path and the label unchanged.
            if(evt.getFile() != null) {
                this.callingMusicDialog = null;
                SPUtils.getInstance("per_profile_calling").put("profile_call_bell", evt.getFile().getAbsolutePath());
                this.layoutCallingFileText.setText("已设置");
            }
        }

    }

    /**
     * setCancelable(false) keeps the back key from closing the dialog. The left button restarts
     * now, and the right button only finishes this screen with the values already saved.
     */
    private void showRestartDialog() {
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setTitle("重启应用");
        builder.setContent("当前已经修改了系统配置，需要重启应用才能生效，是否立即重启？若不重启，将在下次启动应用时生效。");
        builder.setLeftButton("立即重启", this::restartApp);
        builder.setRightButton("稍后重启", this::finish);
        DMAlertDialog dialog = builder.build();
        dialog.setCancelable(false);
        dialog.removeOutsideClick();
        dialog.show();
    }

    /**
     * back tells whether the call came from leaving the screen. With nothing pending, it then goes
     * back, and otherwise it warns that nothing changed. With changes, it persists both message
     * flags and copies them into the saved fields so nothing is pending afterwards. It then shows
     * the restart dialog instead of leaving.
     */
    private void saveSettings(boolean back) {
        if(!this.hasUnsavedChanges()) {
            if(back) {
                super.onBackPressed();
            } else {
                ToastUtils.showWarning("当前设置未修改");
            }

        } else {
            SPUtils message = SPUtils.getInstance("per_profile_message");
            message.put("layoutMessageNotifyImage", this.messageSoundOff);
            message.put("layoutMessageNotifyVibrateImage", this.messageVibrateOff);
            this.savedMessageSoundOff = this.messageSoundOff;
            this.savedMessageVibrateOff = this.messageVibrateOff;
            NotificationHelper.markRecreateChannels();
            this.showRestartDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Pending message changes are saved automatically on back. For example, toggling message
        // sound once and pressing back persists it and shows the restart dialog instead of
        // closing.
        if(this.hasUnsavedChanges()) {
            this.saveSettings(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * This no-argument handler goes through onBackPressed, so pending changes are still saved.
     */
    public void onClick() {
        this.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the shared AudioPlayer when the screen is destroyed.
        super.onDestroy();
        AudioPlayer.getInstance().release();
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.commonToolbarTitle.setText(getTitleText());
        commonToolbarIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        commonToolbarIcon.setContentDescription("返回");
        commonToolbarIcon2.setVisibility(View.GONE);
        // Missing keys default to false, so every option starts switched on.
        this.messageSoundOff = SPUtils.getInstance("per_profile_message").getBoolean("layoutMessageNotifyImage", false);
        this.messageVibrateOff = SPUtils.getInstance("per_profile_message").getBoolean("layoutMessageNotifyVibrateImage", false);
        // The saved copies start equal to the live flags, so nothing is pending right after
        // loading.
        this.savedMessageSoundOff = this.messageSoundOff;
        this.savedMessageVibrateOff = this.messageVibrateOff;
        NotificationHelper.getInstance();
        this.telVibrateOff = SPUtils.getInstance("per_profile_calling").getBoolean("layoutTelNotifyVibrateImage", false);
        this.telSoundOff = SPUtils.getInstance("per_profile_calling").getBoolean("layoutTelNotifySoundImage", false);
        String filePath = SPUtils.getInstance("per_profile_calling").getString("profile_call_bell", "");
        // The label changes only when the stored file still exists. Otherwise it keeps the
        // layout's text.
        if(!Fusion.isEmpty(filePath) && (new File(filePath)).exists()) {
            this.layoutCallingFileText.setText("已设置");
        }

        // Each row is marked important for accessibility so the spoken descriptions set in
        // refreshToggleIcons are read out.
        this.layoutMessageNotifyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.layoutMessageNotifyVibrateView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.layoutTelNotifyVibrateView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.layoutTelNotifySoundView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        this.refreshToggleIcons();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_set_notify_can_task: {
                this.saveSettings(false);
                break;
            }
            case R.id.layout_calling_music: {
                this.showRingtoneMenu();
                break;
            }
            case R.id.layout_message_notify: {
                // ^= true flips the flag. Message toggles live only in memory until saved, so the
                // toast asks the user to save.
                this.messageSoundOff ^= true;
                ToastUtils.showError(this.messageSoundOff ? "已选择关闭，请点击保存" : "已选择开启，请点击保存");
                this.refreshToggleIcons();
                break;
            }
            case R.id.layout_message_notify_vibrate: {
                this.messageVibrateOff ^= true;
                ToastUtils.showError(this.messageVibrateOff ? "已选择关闭，请点击保存" : "已选择开启，请点击保存");
                this.refreshToggleIcons();
                break;
            }
            case R.id.layout_tel_notify_vibrate: {
                // Call toggles are written to preferences right away and need no save.
                this.telVibrateOff = this.telVibrateOff ^ true;
                SPUtils.getInstance("per_profile_calling").put("layoutTelNotifyVibrateImage", this.telVibrateOff);
                ToastUtils.showError(this.telVibrateOff ? "已关闭" : "已开启");
                this.refreshToggleIcons();
                break;
            }
            case R.id.layout_tel_notify_sound: {
                this.telSoundOff = this.telSoundOff ^ true;
                SPUtils.getInstance("per_profile_calling").put("layoutTelNotifySoundImage", this.telSoundOff);
                ToastUtils.showError(this.telSoundOff ? "已关闭" : "已开启");
                this.refreshToggleIcons();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_notify;
    }

    @Override
    public String getTitleText() {
        return "消息提醒设置";
    }
}
