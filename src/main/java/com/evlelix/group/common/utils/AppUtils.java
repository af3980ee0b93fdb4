/*
 * Reads device and package details and starts installation of a downloaded APK. Device identifiers
 * come from the telephony and Wi-Fi services, with an empty or fixed fallback when a service gives
 * nothing. Installation turns the path into a URI (a FileProvider content URI from API 24, a file
 * URI before that) and tries one install intent. If that intent cannot be started, it tries the
 * other, and before each launch it grants read access on the URI to every activity that resolves
 * the intent.
 */
package com.evlelix.group.common.utils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {

    public static String getIMEI(Context context) {
        // Any failure from the telephony service, such as a missing phone permission, is swallowed
        // and ends in the empty-string return below.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            }
        } catch (Exception e) {
        }
        return "";

    }

    public static String getMacAddress(Context context) {

        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();

        if (info != null) {

            return info.getMacAddress();

        }

        // Returned when there is no Wi-Fi service or no connection info, so callers get a
        // twelve-character value instead of null.
        return "ffffffffffff";

    }

    public static String digestHex(String val) {
        // Null or empty input is returned unchanged, without hashing.
        if (TextUtils.isEmpty(val)) {
            return val;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] results = digest.digest(val.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(results.length * 2);

            // Each byte is masked to 0..255 and written as two lowercase hex digits, with a
            // leading zero below 16; e.g. byte 0x0A gives "0a" and byte -1 gives "ff".
            for (byte result : results) {
                if ((result & 255) < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(result & 255));
            }

            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // If the digest or the encoding cannot be obtained, the original text comes back
            // unhashed.
            return val;
        }
    }

    /**
     * Returns null when the lookup throws, after printing the stack trace.
     */
    private static PackageInfo getOwnPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * Joins the MAC and IMEI with no separator; when neither service answers, the result is
     * "ffffffffffff" followed by an empty string.
     */
    public static String getDeviceUniqueId(Context context) {

        String mac = getMacAddress(context);

        String imei = getIMEI(context);

        return mac + imei;

    }


    public static int getVersionCode(Context context) {

        return getOwnPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {

        return getOwnPackageInfo(context).versionName;
    }


    public static boolean installApk(Context context, String apkPath) {
        return installApkWithFallback(context, apkPath, false);
    }

    /**
     * preferViewAction picks the first attempt: true tries ACTION_VIEW with the package-archive
     * MIME type, false tries INSTALL_PACKAGE with data only, and the other intent is the fallback.
     * Returns false when the file is missing, no URI can be made, or neither intent starts.
     */
    public static boolean installApkWithFallback(Context context, String apkPath, boolean preferViewAction) {
        try {
            File file = new File(apkPath);
            if (!file.exists()) {
                throw new Exception("apk file is null");
            }

            Uri fileUri;
            if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(context, "com.evlelix.group.fileProvider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }

            if (fileUri == null) {
                throw new Exception("apkUri is null");
            }

            Intent installIntent = preferViewAction
                    ? createInstallIntent("android.intent.action.VIEW", fileUri, true)
                    : createInstallIntent("android.intent.action.INSTALL_PACKAGE", fileUri, false);
            if (startIntentWithUriGrant(context, installIntent, fileUri)) {
                return true;
            }

            Intent fallbackIntent = preferViewAction
                    ? createInstallIntent("android.intent.action.INSTALL_PACKAGE", fileUri, false)
                    : createInstallIntent("android.intent.action.VIEW", fileUri, true);
            return startIntentWithUriGrant(context, fallbackIntent, fileUri);
        } catch (Exception e) {
            // 安装失败返回 false
            return false;
        }
    }

    private static Intent createInstallIntent(String action, Uri fileUri, boolean includeMimeType) {
        Intent intent = new Intent(action);
        if (includeMimeType) {
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.setData(fileUri);
        }
        // ClipData together with the read-grant flag lets the read permission travel with the
        // intent to whichever app handles it.
        intent.setClipData(ClipData.newRawUri("update_apk", fileUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static boolean startIntentWithUriGrant(Context context, Intent intent, Uri fileUri) {
        try {
            // Grants are made explicitly to every matching package before launch. If startActivity
            // throws, for example because no activity matches, false is returned and the caller
            // moves on to the fallback intent.
            List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo target : targets) {
                context.grantUriPermission(target.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
