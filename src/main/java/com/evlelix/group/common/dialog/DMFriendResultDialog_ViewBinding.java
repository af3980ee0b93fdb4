/*
 * Fills DMFriendResultDialog's list and outer container from the layout by id. Each lookup throws
 * if the view is missing or has the wrong type, and no click handlers are wired here.
 */
package com.evlelix.group.common.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DMFriendResultDialog_ViewBinding implements Unbinder {
    public DMFriendResultDialog_ViewBinding(final DMFriendResultDialog target, View source) {
        target.selectDialogListview = Utils.findRequiredViewAsType(source, R.id.select_dialog_listview, "field 'selectDialogListview'", ListView.class);
        target.dialogShowinfo = Utils.findRequiredViewAsType(source, 2131296512, "field 'dialogShowinfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
