/*
 * Binds the mall screen's toolbar, tab buttons, notice bar and list from the inflated view
 * hierarchy onto a MallMainShowActivity, after the parent binding has bound its own fields. Six
 * views (the toolbar icon, four radio buttons and the exchange text) get click listeners that all
 * forward to the activity's single onClick, so that method must tell them apart by view id. Every
 * lookup is required, so the layout must contain each id or binding fails.
 */
package com.evlelix.group.modules.personalcenter.mall;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class MallMainShowActivity_ViewBinding extends PagedListActivity_ViewBinding {
  public MallMainShowActivity_ViewBinding(final MallMainShowActivity target, View source) {
    // The parent binding runs first, so the fields it owns are set before this subclass sets its
    // own; both read from the same source view.
    super(target, source);

    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    View view;
    // The description names both the field and the method, so the error raised for a missing view
    // says what needed it; castView then checks that the found view is an ImageView.
    view = Utils.findRequiredView(source, R.id.mall_toolbar_icon, "field 'mallToolbarIcon' and method 'onClick'");
    target.mallToolbarIcon = Utils.castView(view, R.id.mall_toolbar_icon, "field 'mallToolbarIcon'", ImageView.class);
    // A debouncing listener ignores a repeat click that arrives before it re-enables itself, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_coupon, "field 'mallCoupon' and method 'onClick'");
    target.mallCoupon = Utils.castView(view, R.id.mall_coupon, "field 'mallCoupon'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_exchange_kind, "field 'mallExchangeKind' and method 'onClick'");
    target.mallExchangeKind = Utils.castView(view, R.id.mall_exchange_kind, "field 'mallExchangeKind'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_recharge_card, "field 'mallRechargeCard' and method 'onClick'");
    target.mallRechargeCard = Utils.castView(view, R.id.mall_recharge_card, "field 'mallRechargeCard'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_exchange_records, "field 'mallExchangeRecords' and method 'onClick'");
    target.mallExchangeRecords = Utils.castView(view, R.id.mall_exchange_records, "field 'mallExchangeRecords'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views need no click handling, so each is looked up and cast in one call.
    target.radiogroupToolbar = Utils.findRequiredViewAsType(source, R.id.radiogroup_toolbar, "field 'radiogroupToolbar'", RadioGroup.class);
    target.mallToolbar = Utils.findRequiredViewAsType(source, R.id.mall_toolbar, "field 'mallToolbar'", Toolbar.class);
    target.topNotiveTextview = Utils.findRequiredViewAsType(source, R.id.top_notive_textview, "field 'topNotiveTextview'", TextView.class);
    target.topShowLinear = Utils.findRequiredViewAsType(source, R.id.top_show_linear, "field 'topShowLinear'", RelativeLayout.class);
    target.listviewActivityMain = Utils.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
    // The exchange text is the only view here that is not a button or icon but still forwards
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.top_exchange_textview, "field 'topExchangeTextview' and method 'onClick'");
    target.topExchangeTextview = Utils.castView(view, R.id.top_exchange_textview, "field 'topExchangeTextview'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
