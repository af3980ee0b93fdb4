package com.evlelix.group.modules.personalcenter.receiptaddress;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReceiptAddress_ViewBinder implements ViewBinder<ReceiptAddress> {
  @Override
  public Unbinder bind(Finder finder, ReceiptAddress target, Object source) {
    // Returns the binding for this target; calling unbind on the result releases what it bound.
    return new ReceiptAddress_ViewBinding<>(target, finder, source);
  }
}
