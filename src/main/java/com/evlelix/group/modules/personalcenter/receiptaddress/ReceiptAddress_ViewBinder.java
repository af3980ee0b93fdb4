package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiptAddress_ViewBinder implements ViewBinder<ReceiptAddress> {
  @Override
  public Unbinder bind(Finder finder, ReceiptAddress target, Object source) {
    // Returns the binding for this target; calling unbind on the result releases what it bound.
    return new ReceiptAddress_ViewBinding(target, rootView(source));
  }

  private static View rootView(Object source) {
    if (source instanceof View) {
      return (View) source;
    }
    return ((Activity) source).getWindow().getDecorView();
  }
}
