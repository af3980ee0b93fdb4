/*
 * Static helpers with no shared state: an MD5 hex digest, the length of a voice recording, text
 * labels for a Yuntongxun device or network type, and one-shot playback of a sound from the
 * assets.
 */
package com.evlelix.group.common.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.yuntongxun.ecsdk.ECDeviceType;
import com.yuntongxun.ecsdk.ECNetworkType;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers of the Yuntongxun chat screens: file names, voice-note length, presence labels and sounds.
 */
public class DemoUtils {

    /** The MD5 of text as 32 lower-case hex digits. */
    public static String md5(String text) {
        try {
            // UTF-8 fixes which bytes are hashed. UnsupportedEncodingException is an IOException,
            // which is why IOException is caught, and both it and a missing MD5 become
            // IllegalStateException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255 and %02x pads it to two digits, so
                // byte -1 prints ff and 10 prints 0a; 16 bytes give 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The length of a recorded voice note in whole seconds (0 when it cannot be read). */
    public static int calculateVoiceTime(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is in milliseconds and is truncated, so 2999 gives 2; a missing value
            // gives 0.
            return duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on every path, and its own failure is ignored.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    public static String getDeviceWithType(ECDeviceType type) {
        // Any type not listed, null included, gets the unknown-device label.
        if (type == null) {
            return "未知设备";
        }
        switch (type) {
            case ANDROID_PHONE:
                return "安卓手机";
            case ANDROID_PAD:
                return "安卓平板";
            case IPHONE:
                return "苹果手机";
            case IPAD:
                return "iPad";
            case PC:
                return "电脑";
            case WEB:
                return "网页";
            default:
                return "未知设备";
        }
    }

    public static String getNetWorkWithType(ECNetworkType type) {
        if (type == ECNetworkType.WIFI) {
            return "WiFi";
        }
        // Only WIFI and MOBILE get names; any other value, null included, is labelled offline.
        return type == ECNetworkType.MOBILE ? "移动网络" : "离线";
    }

    /** Plays a sound file of the app's assets once. */
    public static void playNotifycationMusic(Context context, String assetPath) throws IOException {
        AssetFileDescriptor descriptor = context.getAssets().openFd(assetPath);
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        } finally {
            // The player takes its own hold on the descriptor in setDataSource, so the descriptor
            // is closed right after, even if setDataSource throws.
            descriptor.close();
        }
        // The player releases itself when playback ends. prepare runs synchronously, and errors
        // from openFd or prepare reach the caller as IOException.
        player.setOnCompletionListener(MediaPlayer::release);
        player.prepare();
        player.start();
    }
}
