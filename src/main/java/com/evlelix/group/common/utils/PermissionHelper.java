/*
 * Asks for Android runtime permissions, showing an explanatory dialog first and using
 * XXPermissions for the request itself. requestStoragePermissions passes storage and location
 * permissions to requestWithRationale and starts push whatever the result. requestWithRationale
 * reports a grant at once when the target SDK is below M or every permission is already held.
 * Otherwise it shows a dialog whose button calls requestPermissions, which checks again, requests
 * the permissions and reports the outcome through PermissionCallback. A null callback is accepted
 * everywhere.
 */
package com.evlelix.group.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.dialog.DMAlertDialog;

import java.util.List;

/**
 * 权限申请辅助工具
 */
public class PermissionHelper {

    /**
     * 申请存储和定位相关的权限，无论结果如何都会初始化推送。
     */
    public static void requestStoragePermissions(Activity activity) {
        // initPush is called in both callbacks, so push is initialised whether or not the user
        // grants.
        PermissionHelper.requestWithRationale(activity,
                "示例社区请求授予一下权限：\n" +
                        "1.读写设备上的照片及文件，主要用于初始化数据、保存语音文件和下载并缓存论坛音频数据。\n" +
                        "2.获取设备的定位信息，用于记录当前登录位置和查找附近在线圈友。",
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(Context activity) {
                        Log.e("PermissionUtils", "onSuccess: ");
                        DMGroupApp.getInstance().initPush();
                    }

                    @Override
                    public void onDenied(Context activity) {
                        Log.e("PermissionUtils", "onFailed: ");
                        DMGroupApp.getInstance().initPush();
                    }
                },
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * 增加解释性文字的权限申请方法。
     *
     * @param activity              权限申请窗口
     * @param permission_rationale  权限解释提示文字
     * @param permissionCallback    授权结果回调
     * @param permissions           申请的权限列表
     */
    public static void requestWithRationale(Activity activity, String permission_rationale, PermissionCallback permissionCallback, String... permissions) {
        // Below target SDK M there are no runtime permission prompts, so the request is reported
        // as granted.
        if (activity.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            if (permissionCallback != null) {
                permissionCallback.onGranted(activity);
            }
            return;
        }

        // isGranted is checked against the whole array; if any one permission is missing, the
        // dialog is shown.
        if (XXPermissions.isGranted(activity, permissions)) {
            if (permissionCallback != null) {
                permissionCallback.onGranted(activity);
            }
        } else {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
            // The dialog's only button starts the actual request; no branch here reports a denial
            // on its own.
            builder.setLeftButton("确定", () -> {
                PermissionHelper.requestPermissions(activity, permissionCallback, permissions);
            });
            builder.setContent(permission_rationale);
            DMAlertDialog confirmDialog = builder.build();
            confirmDialog.show();
        }
    }

    /**
     * Can also be called directly to request without a dialog; it repeats the SDK and granted
     * checks, so an early call still reports the right result.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // 判断当前Activity是否已经获得了该权限
        int version = activity.getApplicationInfo().targetSdkVersion;

        if (version >= Build.VERSION_CODES.M) {
            if (!XXPermissions.isGranted(activity, permissions)) {
                XXPermissions request = XXPermissions.with(activity);
                request.permission(permissions);
                request.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        if (callback == null){
                            return;
                        }

                        callback.onDenied(activity);
                    }

                    @Override
                    public void onGranted(List<String> list, boolean b) {
                        if (callback == null){
                            return;
                        }

                        // When b is false the caller gets onDenied, even though this code was
                        // reached through onGranted.
                        if (b) {
                            callback.onGranted(activity);
                        } else {
                            callback.onDenied(activity);
                        }
                    }
                });
            } else {
                if (callback == null){
                    return;
                }
                callback.onGranted(activity);
            }
        } else {
            if (callback == null){
                return;
            }

            callback.onGranted(activity);
        }
    }

    /**
     * Both methods receive the requesting activity as their context.
     */
    public interface PermissionCallback {
        void onGranted(Context context);

        void onDenied(Context context);
    }
}
