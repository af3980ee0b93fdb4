/*
 * Binds the activity's toolbar views from the given root view. The icon and the title are each
 * looked up by numeric id, and the required-view utilities fail if either is absent or of the
 * wrong type.
 */
package com.evlelix.group.modules.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonActivity_ViewBinding implements Unbinder {

    public CommonActivity_ViewBinding(CommonActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener forwards icon clicks to the activity's onClick, which checks the
        // id and goes back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
    }
}
