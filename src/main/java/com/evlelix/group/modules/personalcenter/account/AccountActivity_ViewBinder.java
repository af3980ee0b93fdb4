/*
 * Creates the AccountActivity_ViewBinding that looks up the activity's views. The lookup is rooted
 * at the source itself when it is a View, and otherwise at the decor view of the activity's
 * window.
 */
package com.evlelix.group.modules.personalcenter.account;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountActivity_ViewBinder implements ViewBinder<AccountActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountActivity target, Object source) {
    return new AccountActivity_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
