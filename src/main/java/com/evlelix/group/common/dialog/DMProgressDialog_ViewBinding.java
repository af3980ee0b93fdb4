/*
 * Assigns loadingbar and loadingtips of a DMProgressDialog from the source view; both lookups are
 * required, so the dialog's constructor throws if its layout lacks either view.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DMProgressDialog_ViewBinding implements Unbinder {

    public DMProgressDialog_ViewBinding(final DMProgressDialog dialog, View source) {
        dialog.loadingbar= Utils.findRequiredViewAsType(source, 2131296866,"field 'loadingbar'",ProgressBar.class);
        dialog.loadingtips= Utils.findRequiredViewAsType(source, 2131296867,"field 'loadingtips'",TextView.class);
    }

    @Override
    public void unbind() {

    }
}
