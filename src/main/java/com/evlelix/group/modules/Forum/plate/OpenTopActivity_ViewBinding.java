/*
 * Wires an OpenTopActivity to its layout: each required view is found under source by its numeric
 * id, cast to the field's type and stored in the activity's field. The toolbar icon also gets a
 * click listener that calls the activity's no-argument onClick. The layout must already be
 * inflated under source, because a missing or wrongly typed view stops binding with an exception
 * that quotes the description string.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OpenTopActivity_ViewBinding implements Unbinder {

    public OpenTopActivity_ViewBinding(final OpenTopActivity target, View source) {
        View view;
        // The icon is fetched once as a plain View, so the same reference can be cast into the
        // field and also receive the listener.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view,
                2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
        // The remaining views are only stored in fields; they get no listeners here.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.activityForbiddencashingTextview1 = Utils.findRequiredViewAsType(source, 2131296319, "field 'activityForbiddencashingTextview1'", TextView.class);
        target.activityForbiddencashingTextview2 = Utils.findRequiredViewAsType(source, 2131296320, "field 'activityForbiddencashingTextview2'", TextView.class);
        target.activityForbiddencashingButton = Utils.findRequiredViewAsType(source, 2131296317, "field 'activityForbiddencashingButton'", Button.class);
        target.activityForbiddencashingButton2 = Utils.findRequiredViewAsType(source, 2131296318, "field 'activityForbiddencashingButton2'", Button.class);
    }

}
