/*
 * Posts two kinds of notification, chat messages and a running-status notice, and keeps the
 * Android O channels they need. The sound and vibration flags are read from preferences once, in
 * the constructor. The message channel id encodes those flags, so each combination gets its own
 * channel. On O and later the constructor runs initChannels, which removes outdated channels when
 * markRecreateChannels has set the flag. postNotification builds both kinds and cancels the other
 * kind, so at most one of them is shown.
 */
package com.evlelix.group.common.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.SPUtils;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.mainview.activity.MainActivity;

public class NotificationHelper extends ContextWrapper {

    /**
     * Fetched lazily by getNotificationManager.
     */
    private NotificationManager notificationManager;
    /**
     * Built from the application context by getInstance with double-checked locking.
     */
    private static NotificationHelper instance;
    /**
     * Final, so a later change to the preference only takes effect in a newly constructed helper.
     */
    private final boolean soundEnabled;
    private final boolean vibrateEnabled;

    public NotificationHelper(Context base) {
        super(base);
        soundEnabled = loadSoundPref();
        vibrateEnabled = loadVibratePref();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initChannels();
        }
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(DMGroupApp.getContext());
                }
            }
        }
        return instance;
    }

    private Uri getSoundUri() {
        // Builds an android.resource URI from the package name and a fixed numeric resource id.
        return Uri.parse("android.resource://" + getPackageName() + "/2131558403");
    }

    @TargetApi(Build.VERSION_CODES.O)
    private synchronized void initChannels() {
        // 删除旧渠道
        getNotificationManager().deleteNotificationChannel("default");
        SPUtils prefs = SPUtils.getInstance("per_profile_message");
        // Runs only after markRecreateChannels. It deletes every im_message_v4_ channel except the
        // current one: with sound on and vibration off, "im_message_v4_sound_still" is kept and
        // "im_message_v4_sound_vibrate" is removed.
        if (prefs.getBoolean("message_channel_recreate", false)) {
            for (NotificationChannel c : getNotificationManager().getNotificationChannels()) {
                if (c.getId().startsWith("im_message_v4_") && !c.getId().equals(messageChannelId())) {
                    getNotificationManager().deleteNotificationChannel(c.getId());
                }
            }
        }
        // The flag is cleared only after cleanup and channel creation have both run.
        ensureMessageChannel();
        ensureStatusChannel();

        prefs.put("message_channel_recreate", false);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private synchronized void ensureStatusChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low-importance channel with no sound, vibration, lights or badge; it is created only
            // if absent.
            String id = "im_message_status_v2";
            NotificationChannel status = getNotificationManager().getNotificationChannel(id);
            if (status == null) {
                status = new NotificationChannel(id, "常驻运行状态（静默）", NotificationManager.IMPORTANCE_LOW);
                status.setDescription("示例社区消息接收运行状态");
                status.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                status.enableLights(false);
                status.enableVibration(false);
                status.setSound(null, null);
                status.setShowBadge(false);
                getNotificationManager().createNotificationChannel(status);
            }
        }
    }

    /**
     * Only sets the flag; the cleanup happens in initChannels the next time a helper is
     * constructed on O or later.
     */
    public static void markRecreateChannels() {
        SPUtils.getInstance("per_profile_message").put("message_channel_recreate", true);
    }

    /**
     * Gives one of four ids: sound_vibrate, sound_still, silent_vibrate or silent_still, each
     * after "im_message_v4_". The first branch returns what the general formula would produce
     * anyway.
     */
    private String messageChannelId() {
        if (soundEnabled && vibrateEnabled) {
            return "im_message_v4_sound_vibrate";
        }
        return "im_message_v4_" + (soundEnabled ? "sound" : "silent") + "_" + (vibrateEnabled ? "vibrate" : "still");
    }

    private boolean loadSoundPref() {
        SPUtils prefs = SPUtils.getInstance("per_profile_message");
        // A true preference turns sound off; with the preference unset, sound is on. Vibration is
        // read the same way below.
        return !prefs.getBoolean("layoutMessageNotifyImage", false);
    }

    private boolean loadVibratePref() {
        SPUtils prefs = SPUtils.getInstance("per_profile_message");
        return !prefs.getBoolean("layoutMessageNotifyVibrateImage", false);
    }

    public void notifyMessage(String title, String content, int smallIcon) {
        postNotification(title, content, smallIcon, true);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public synchronized void ensureMessageChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = messageChannelId();
            NotificationChannel ch = getNotificationManager().getNotificationChannel(id);
            if (ch == null) {
                ch = new NotificationChannel(id, "聊天消息", NotificationManager.IMPORTANCE_HIGH);
                ch.setDescription("示例社区聊天消息提醒");
                ch.enableLights(true);
                ch.setLightColor(Color.RED);
                ch.setShowBadge(true);
                ch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                ch.enableVibration(vibrateEnabled);
                // Pattern in milliseconds: start at once, vibrate 180, pause 120, vibrate 180.
                ch.setVibrationPattern(vibrateEnabled ? new long[]{0, 180, 120, 180} : null);
                if (soundEnabled) {
                    AudioAttributes attrs = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build();
                    ch.setSound(getSoundUri(), attrs);
                } else {
                    ch.setSound(null, null);
                }
                getNotificationManager().createNotificationChannel(ch);
            }
        }
    }

    public NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void showRunningNotice() {
        // Uses a fixed numeric resource id as the small icon.
        showStatusNotification("示例社区", "正在运行中", 2131492880);
    }

    private void postNotification(String title, String content, int smallIcon, boolean isMessage) {
        NotificationCompat.Builder builder;
        // On O and later the channel decides sound and vibration; before O they are set on the
        // builder itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureMessageChannel();
            ensureStatusChannel();
            String channelId = isMessage ? messageChannelId() : "im_message_status_v2";
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            // Status notices never get sound or vibration on older versions either.
            builder.setSound(isMessage && soundEnabled ? getSoundUri() : null);
            builder.setVibrate(isMessage && vibrateEnabled ? new long[]{0, 180, 120, 180} : null);
            builder.setDefaults(4);
        }

        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(smallIcon);
        // Messages get priority 2 and status notices get -1.
        builder.setPriority(isMessage ? 2 : -1);
        builder.setCategory("msg");
        builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setTicker(content);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);
        builder.setStyle(bigTextStyle);
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        // Status notices alert only on first display, so reposting the running notice does not
        // alert again.
        builder.setOnlyAlertOnce(!isMessage);

        Intent intent = new Intent(DMGroupApp.getContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("open_message_tab", true);
        // The same value serves as the PendingIntent request code and the notification id.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this code.
        int requestCode = isMessage ? 0x51000001 : 0x51000002;
        PendingIntent pending = PendingIntent.getActivity(DMGroupApp.getContext(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pending);

        // Cancels the other kind. Posting under a fixed id also means a new message replaces the
        // previous message notification.
        getNotificationManager().cancel(isMessage ? 0x51000002 : 0x51000001);
        getNotificationManager().notify(requestCode, builder.build());
    }

    public void showStatusNotification(String title, String content, int smallIcon) {
        postNotification(title, content, smallIcon, false);
    }

    /**
     * Removes every notification this app has posted, of both kinds.
     */
    public void cancelAll2() {
        getNotificationManager().cancelAll();
    }
}
