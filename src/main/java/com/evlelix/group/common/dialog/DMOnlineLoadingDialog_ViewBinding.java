/*
 * Assigns dialogContent and dialogShowinfo of a DMOnlineLoadingDialog from the given source view;
 * each lookup is required and type-checked, so a missing or mistyped view throws.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DMOnlineLoadingDialog_ViewBinding implements Unbinder {

    public DMOnlineLoadingDialog_ViewBinding(final DMOnlineLoadingDialog dialog, View source) {
        dialog.dialogContent= Utils.findRequiredViewAsType(source,2131296506,"field 'dialogContent'",TextView.class);
        dialog.dialogShowinfo=Utils.findRequiredViewAsType(source,2131296512,"field 'dialogShowinfo'",LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
