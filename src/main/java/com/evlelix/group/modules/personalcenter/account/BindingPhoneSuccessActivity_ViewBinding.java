/*
 * Connects BindingPhoneSuccessActivity's view fields and click handlers to the inflated layout
 * when ButterKnife.bind runs. The constructor finds each view in source by resource id, casts it
 * to the field's type and assigns it to target. It then installs DebouncingOnClickListener
 * instances that forward clicks to backPressed and retMyCount.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingPhoneSuccessActivity_ViewBinding implements Unbinder {
    public BindingPhoneSuccessActivity_ViewBinding(final BindingPhoneSuccessActivity target, View source) {
        View view;
        // The toolbar icon is both a field and a click source. It is looked up once, cast, and
        // reused for the listener; a missing view makes ButterKnife throw with this description in
        // the message.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPressed(v);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, 2131296397, "field 'mLinearLayout'", LinearLayout.class);
        target.mResult = Utils.findRequiredViewAsType(source, 2131296395, "field 'mResult'", TextView.class);
        target.mResultHint = Utils.findRequiredViewAsType(source, 2131296396, "field 'mResultHint'", TextView.class);
        // This view has no field. It exists only to route clicks to retMyCount, which takes the
        // same back path as the toolbar icon.
        view = Utils.findRequiredView(source, 2131297167, "method 'retMyCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retMyCount();
            }
        });
    }
}
