package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * description: 在线加载弹窗
 */
public class DMOnlineLoadingDialog extends Dialog {

    /**
     * Assigned by DMOnlineLoadingDialog_ViewBinding.
     */
    TextView dialogContent;
    LinearLayout dialogShowinfo;

    protected DMOnlineLoadingDialog() {
        super(null);
    }
}
