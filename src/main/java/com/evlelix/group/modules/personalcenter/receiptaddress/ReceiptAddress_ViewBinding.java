/*
 * Binds ReceiptAddress's toolbar views, add button and search bar container after the base
 * RecycleActivity binding has run. The add button gets a debounced click listener that calls
 * fillInReceiptAddress. Each lookup requires the id to be present with the expected widget type.
 */
package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ReceiptAddress_ViewBinding extends RecycleActivity_ViewBinding {
  public ReceiptAddress_ViewBinding(final ReceiptAddress target, View source) {
    // Binds the fields declared in RecycleActivity before this class binds its own.
    super(target, source);
    View view;
    target.commonToolbarIcon = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    // The same view is looked up, stored in the field and given the listener, so the field and the
    // click target are one widget.
    view = Utils.findRequiredView(source, R.id.operation_publish, "field 'operationPublish' and method 'fillInReceiptAddress'");
    target.operationPublish = Utils.castView(view, R.id.operation_publish, "field 'operationPublish'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fillInReceiptAddress();
      }
    });
    target.searchButtonLinearlayout = Utils.findRequiredViewAsType(source, R.id.search_button_linearlayout, "field 'searchButtonLinearlayout'", LinearLayout.class);
  }
}
