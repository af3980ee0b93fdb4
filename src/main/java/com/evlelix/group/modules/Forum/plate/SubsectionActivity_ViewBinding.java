/*
 * Binds a SubsectionActivity's toolbar icon, title, toolbar and list to the views found by id
 * under source, and throws if any view is absent or of another type. Only the toolbar icon gets a
 * listener, which calls the activity's no-argument onClick through a debounced click handler.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubsectionActivity_ViewBinding implements Unbinder {

    public SubsectionActivity_ViewBinding(final SubsectionActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view,
                2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // No view is passed here, so onClick cannot tell which view fired; this is the
                // only listener wired in this binding.
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.listviewActivityMain = Utils.findRequiredViewAsType(source, 2131296852, "field 'listviewActivityMain'", ListView.class);
    }

}
