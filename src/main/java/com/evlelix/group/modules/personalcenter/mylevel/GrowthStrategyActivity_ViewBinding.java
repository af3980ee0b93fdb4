/*
 * Wires the growth-strategy screen's views into the fields of a GrowthStrategyActivity when
 * ButterKnife binds it, and routes two taps to its methods: the toolbar icon to OnClick and the
 * resign button to resignAction. Every lookup is required, so the layout passed as source must
 * hold each id with the matching widget type, or binding throws before the screen can be used.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class GrowthStrategyActivity_ViewBinding implements Unbinder {
  public GrowthStrategyActivity_ViewBinding(final GrowthStrategyActivity target, View source) {
    View view;
    // Looked up as a plain View first, so the same instance can be cast into the field and also
    // receive the click listener below.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'OnClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // The debouncing listener drops a rapid repeat tap, so a quick double tap on the icon does not
    // reach OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.mResignRow = Utils.findRequiredViewAsType(source, R.id.resign_relative_layout, "field 'mResignRow'", RelativeLayout.class);
    // The resign button uses the same find, cast, then listen order as the toolbar icon, so its
    // taps reach resignAction.
    view = Utils.findRequiredView(source, R.id.resign_hint, "field 'mResignHint' and method 'resignAction'");
    target.mResignHint = Utils.castView(view, R.id.resign_hint, "field 'mResignHint'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resignAction(p0);
      }
    });
    target.mContinueDays = Utils.findRequiredViewAsType(source, R.id.continue_days, "field 'mContinueDays'", TextView.class);
    target.mSumDays = Utils.findRequiredViewAsType(source, R.id.sum_days, "field 'mSumDays'", TextView.class);
    // The layout must declare the support-library RecyclerView at recycler_view, or the typed
    // lookup throws.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }


  @Override
  public void unbind() {}
}
