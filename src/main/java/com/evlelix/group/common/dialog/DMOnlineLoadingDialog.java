/*
 * Declares a plain Dialog with two view fields that DMOnlineLoadingDialog_ViewBinding assigns; the
 * constructor only passes the context to Dialog.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * description: 在线加载弹窗
 */
public class DMOnlineLoadingDialog extends Dialog {

    TextView dialogContent;
    LinearLayout dialogShowinfo;

    protected DMOnlineLoadingDialog(Context context) {
        super(context);
    }
}
