/*
 * Connects AccountActivity's layout to its fields and click handlers. Each required view is found
 * in source, cast to the field's type and written straight into the target's package-private
 * field. The icon and four rows get click listeners that forward to the activity's public methods.
 * DebouncingOnClickListener ignores a rapid repeat tap before doClick runs. A missing id or a
 * wrong view type throws inside ButterKnife.bind, naming the quoted field or method, rather than
 * failing later.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    // Reused for each view that needs both a field assignment and a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = ((ImageView) Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.backPressed(p0);
      }
    });
    // Title and toolbar get no listener, so the one-step typed lookup is enough.
    target.commonToolbarTitle = ((TextView) Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbar = ((Toolbar) Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class));
    view = Utils.findRequiredView(source, R.id.account_change_pwd, "field 'mChangePwdRow' and method 'changePwd'");
    target.mChangePwdRow = ((RelativeLayout) Utils.castView(view, R.id.account_change_pwd, "field 'mChangePwdRow'", RelativeLayout.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.changePwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_binding_phone, "field 'mBindPhoneRow' and method 'reqBindPhone'");
    target.mBindPhoneRow = ((RelativeLayout) Utils.castView(view, R.id.account_binding_phone, "field 'mBindPhoneRow'", RelativeLayout.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.reqBindPhone(p0);
      }
    });
    target.mBindedPhone = ((TextView) Utils.findRequiredViewAsType(source, R.id.account_bind_phone_text, "field 'mBindedPhone'", TextView.class));
    view = Utils.findRequiredView(source, R.id.account_login_log, "field 'mLoginRecordsRow' and method 'displayLoginRecords'");
    target.mLoginRecordsRow = ((RelativeLayout) Utils.castView(view, R.id.account_login_log, "field 'mLoginRecordsRow'", RelativeLayout.class));
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.displayLoginRecords(p0);
      }
    });
    // The exit row has no field, so only its listener is attached and the view is not kept.
    Utils.findRequiredView(source, R.id.account_exit, "method 'exitAccount'").setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.exitAccount(p0);
      }
    });
  }
}
