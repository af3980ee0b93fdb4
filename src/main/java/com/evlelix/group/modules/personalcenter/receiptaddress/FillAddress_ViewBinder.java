package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FillAddress_ViewBinder implements ViewBinder<FillAddress> {
  @Override
  public Unbinder bind(Finder finder, FillAddress target, Object source) {
    // Returns the binding for this target; calling unbind on the result releases what it bound.
    return new FillAddress_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
