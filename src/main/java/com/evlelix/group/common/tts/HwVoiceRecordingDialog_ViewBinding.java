/*
 * Assigns the dialog's three view fields by id from a root view; ButterKnife.bind in the dialog's
 * constructor locates this class by name.
 */
package com.evlelix.group.common.tts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.LoadingImageView;

public class HwVoiceRecordingDialog_ViewBinding implements Unbinder {
    /**
     * Each lookup throws, naming the field, if the id is absent or the view has another type.
     */
    public HwVoiceRecordingDialog_ViewBinding(HwVoiceRecordingDialog target, View source) {
        target.micImage = Utils.findRequiredViewAsType(source, R.id.dm_micImage,
                "field 'micImage'", LoadingImageView.class);
        target.recordingContainer = Utils.findRequiredViewAsType(source, R.id.recording_container,
                "field 'recordingContainer'", RelativeLayout.class);
        target.dialogSharepost = Utils.findRequiredViewAsType(source, R.id.dialog_sharepost,
                "field 'dialogSharepost'", LinearLayout.class);
    }
}
