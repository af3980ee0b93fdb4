/*
 * Binds the explanation screen's toolbar icon, title, toolbar and text view into a
 * MallExplainActivity's fields during construction. Each id must be present in `source` with the
 * expected type, or Butter Knife's required lookup throws and names the quoted field. The icon
 * also gets a debounced click listener that calls the activity's no-argument onClick.
 */
package com.evlelix.group.modules.personalcenter.mall;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class MallExplainActivity_ViewBinding implements Unbinder {
    public MallExplainActivity_ViewBinding(final MallExplainActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // Repeat taps that arrive before the previous one has been handled are dropped by the
        // debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The activity's onClick takes no parameter, so the clicked view is discarded
                // here.
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.mallExchangeExplainTextview = Utils.findRequiredViewAsType(source, R.id.mall_exchange_explain_textview, "field 'mallExchangeExplainTextview'", TextView.class);
    }
}
