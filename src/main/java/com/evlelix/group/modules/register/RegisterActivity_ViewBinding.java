/*
 * Looks up the five views RegisterActivity needs in the given source view and assigns them to its
 * package-private fields. ButterKnife's required-view check fails if an id is missing or has the
 * wrong type. ButterKnife.bind(this) in RegisterActivity.initData reaches this constructor with
 * the activity's window view as the source.
 */
package com.evlelix.group.modules.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        target.registerLayoutMain = Utils.findRequiredViewAsType(source, 2131297151, "field 'registerLayoutMain'", LinearLayout.class);
        target.registerLoadingProgressbar = Utils.findRequiredViewAsType(source, 2131297152, "field 'registerLoadingProgressbar'", LinearLayout.class);
        target.commonToolbarIcon = Utils.findRequiredViewAsType(source, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
    }

    /**
     * Nothing is released here, so the bound fields keep their view references.
     */
    @Override
    public void unbind() {
    }
}
