package com.evlelix.group.modules.personalcenter.receiptaddress;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FillAddress_ViewBinder implements ViewBinder<FillAddress> {
  @Override
  public Unbinder bind(Finder finder, FillAddress target, Object source) {
    // Returns the binding for this target; calling unbind on the result releases what it bound.
    return new FillAddress_ViewBinding<>(target, finder, source);
  }
}
