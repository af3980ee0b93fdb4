/*
 * Ensures at most one voice-input HwVoiceRecordingDialog is tracked, through the static
 * showRecordingDialog. A static weak reference holds the current dialog, and a static flag marks a
 * pending RECORD_AUDIO request. A call made while a dialog is showing stops its recording instead
 * of opening another. Otherwise the call requests the permission, and when it is granted, creates
 * and shows a dialog that forwards recognized text or errors to the VoiceInputListener.
 */
package com.evlelix.group.common.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlelix.group.common.tts.HwVoiceRecordingDialog;
import com.evlelix.group.common.utils.PermissionHelper;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;

import java.lang.ref.WeakReference;

/**
 * 语音识别弹出框
 */

public abstract class DMVoiceRecordingDialog extends Dialog {

  /**
   * Weak, so this static field does not keep a dismissed dialog or its Context alive; it is also
   * cleared on dismiss or when show leaves the dialog hidden.
   */
  private static WeakReference<HwVoiceRecordingDialog> currentDialog = new WeakReference<>(null);

  ImageView micImage;

  RelativeLayout recordingContainer;

  LinearLayout dialogSharepost;

  /**
   * True from the permission request until its grant or denial callback, unless a second call
   * resets it first.
   */
  private static boolean isRecordPermissionRequested;

  /**
   * 语音识别初始化
   */
  public static void showRecordingDialog(Activity activity, VoiceInputListener listener) {
    HwVoiceRecordingDialog dialog = currentDialog.get();
    if (dialog != null && dialog.isShowing()) {
      dialog.stopRecording();
      return;
    } else if (dialog != null) {
      currentDialog.clear();
    }

    // A second call while a request is pending clears the flag and returns. The pending onGranted
    // then finds the flag false and shows nothing, so two quick taps cancel the voice input.
    if (isRecordPermissionRequested) {
      isRecordPermissionRequested = false;
      return;
    }
    isRecordPermissionRequested = true;
    PermissionHelper
        .requestWithRationale(activity, "示例应用请求授予录音权限，用于语音输入", new PermissionHelper.PermissionCallback() {
          @Override
          public void onGranted(Context context) {
            if (!isRecordPermissionRequested) {
              return;
            }
            isRecordPermissionRequested = false;
            HwVoiceRecordingDialog dialog = currentDialog.get();
            // If a showing dialog already exists by the time permission arrives, it is kept rather
            // than opening a second one.
            if (dialog != null) {
              if (dialog.isShowing()) {
                return;
              }
              currentDialog.clear();
            }

            final HwVoiceRecordingDialog alertDialog =
                new HwVoiceRecordingDialog(context, "2000") {
                  @Override
                  public void onError(String error) {
                    listener.onError(error);
                  }

                  @Override
                  public void onResult(String text) {
                    listener.onResult(text);
                  }
                };
            currentDialog = new WeakReference<>(alertDialog);
            // Clears the reference only if it still points to this dialog, so a late dismiss of an
            // older dialog cannot drop a newer one.
            alertDialog.setOnDismissListener(di -> {
              if (currentDialog.get() == alertDialog) {
                currentDialog.clear();
              }
            });
            alertDialog.show();
            // If show() did not make the dialog visible, nothing should track it, because the next
            // call would otherwise treat it as current.
            if (!alertDialog.isShowing()) {
              currentDialog.clear();
            }
          }

          @Override
          public void onDenied(Context context) {
            isRecordPermissionRequested = false;
            ToastUtils.showError("权限获取失败");
          }
        }, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * 语音识别弹窗构造
   */
  protected DMVoiceRecordingDialog() {
    super(null);
  }
}
