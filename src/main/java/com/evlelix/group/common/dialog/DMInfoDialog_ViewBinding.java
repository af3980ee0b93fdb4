/*
 * Fills DMInfoDialog's image, message and outer container fields from the layout by id. Each
 * lookup throws if the view is missing or has the wrong type. The container listener is added by
 * the dialog itself.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DMInfoDialog_ViewBinding implements Unbinder {
    public DMInfoDialog_ViewBinding(final DMInfoDialog target, View source) {
        target.dialogImage = Utils.findRequiredViewAsType(source, 2131296509, "field 'dialogImage'", ImageView.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, 2131296506, "field 'dialogContent'", TextView.class);
        target.dialogShowinfo = Utils.findRequiredViewAsType(source, 2131296512, "field 'dialogShowinfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
