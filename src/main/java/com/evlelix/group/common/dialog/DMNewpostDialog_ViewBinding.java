/*
 * Assigns DMNewpostDialog's list and background view from the tree ButterKnife.bind passes in;
 * both lookups are required, so a missing view throws inside the dialog's constructor, before
 * setupWindow uses it.
 */
package com.evlelix.group.common.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DMNewpostDialog_ViewBinding implements Unbinder {

    public DMNewpostDialog_ViewBinding(final DMNewpostDialog dialog, View source) {
        dialog.selectDialogListview= Utils.findRequiredViewAsType(source,R.id.select_dialog_listview,"field 'selectDialogListview'",ListView.class);
        dialog.dialogShowinfo= Utils.findRequiredViewAsType(source,2131296512,"field 'dialogShowinfo'",LinearLayout.class);
    }

    @Override
    public void unbind() {

    }
}
