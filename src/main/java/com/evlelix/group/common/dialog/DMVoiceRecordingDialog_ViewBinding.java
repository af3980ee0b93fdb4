/*
 * Binder that fills DMVoiceRecordingDialog's mic image, recording container and share-post layout
 * fields from a root view. Each lookup is required, so a missing id fails at construction. unbind
 * releases nothing, so the fields keep their views afterwards.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * 语音识别绑定
 */
public class DMVoiceRecordingDialog_ViewBinding implements Unbinder {
  public DMVoiceRecordingDialog_ViewBinding(final DMVoiceRecordingDialog target, final View source) {
    target.micImage = Utils.findRequiredViewAsType(source, R.id.mic_image, "field 'micImage'", ImageView.class);
    target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container, "field 'recordingContainer'", RelativeLayout.class);
    target.dialogSharepost = Utils.findRequiredViewAsType(source, R.id.dialog_sharepost, "field 'dialogSharepost'", LinearLayout.class);
  }

  @Override
  public void unbind() {

  }
}
