/*
 * Wires the address form's views into a FillAddress instance. Each required view is looked up by
 * id in the source tree and cast to the field's widget type. Eight clickable ones also get a
 * debounced listener that forwards to target.onClick: the toolbar icon, the three clear icons, the
 * province row, the default-address toggle, and the confirm and delete buttons. A lookup throws if
 * an id is absent or its view has another type, so the layout and the field types must stay in
 * step.
 */
package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class FillAddress_ViewBinding implements Unbinder {
  /**
   * Fields on target are assigned directly, so they must be visible from this class in the same
   * package.
   */
  public FillAddress_ViewBinding(final FillAddress target, View source) {
    // Reused for every view that needs both a field and a listener, so each listener is attached
    // to the view found just before it.
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same handler, which receives it as its
        // only argument.
        target.onClick(p0);
      }
    });
    // Views without a listener use findRequiredViewAsType, which does the lookup and the cast in
    // one call.
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.receiptAddresserNameEt = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_name_et, "field 'receiptAddresserNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.receipt_addresser_name_iv_delete, "field 'receiptAddresserNameIvDelete' and method 'onClick'");
    target.receiptAddresserNameIvDelete = Utils.castView(view, R.id.receipt_addresser_name_iv_delete, "field 'receiptAddresserNameIvDelete'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiptAddresserNameNumber = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_name_number, "field 'receiptAddresserNameNumber'", TextView.class);
    target.receiptAddresserPhonenumberEt = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_phonenumber_et, "field 'receiptAddresserPhonenumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.receipt_addresser_phonenumber_delete_iv, "field 'receiptAddresserPhonenumberDeleteIv' and method 'onClick'");
    target.receiptAddresserPhonenumberDeleteIv = Utils.castView(view, R.id.receipt_addresser_phonenumber_delete_iv, "field 'receiptAddresserPhonenumberDeleteIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiptAddresserPhonenumberNumber = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_phonenumber_number, "field 'receiptAddresserPhonenumberNumber'", TextView.class);
    // The province value is a TextView rather than an EditText like the other inputs; the row
    // bound below is what takes the click.
    target.receiptAddresserProvinceEt = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_province_et, "field 'receiptAddresserProvinceEt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receipt_addresser_province, "field 'receiptAddresserProvince' and method 'onClick'");
    target.receiptAddresserProvince = Utils.castView(view, R.id.receipt_addresser_province, "field 'receiptAddresserProvince'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiptAddresserDetailedEt = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_detailed_et, "field 'receiptAddresserDetailedEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.receipt_addresser_detailed_delete_iv, "field 'receiptAddresserDetailedDeleteIv' and method 'onClick'");
    target.receiptAddresserDetailedDeleteIv = Utils.castView(view, R.id.receipt_addresser_detailed_delete_iv, "field 'receiptAddresserDetailedDeleteIv'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.receiptAddresserDetailedNumber = Utils.findRequiredViewAsType(source, R.id.receipt_addresser_detailed_number, "field 'receiptAddresserDetailedNumber'", TextView.class);
    // The default-address toggle is an ImageButton, while the other clickable icons are
    // ImageViews.
    view = Utils.findRequiredView(source, R.id.setting_default_address_iv, "field 'settingDefaultAddressIv' and method 'onClick'");
    target.settingDefaultAddressIv = Utils.castView(view, R.id.setting_default_address_iv, "field 'settingDefaultAddressIv'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
    target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_delete_publishpost, "field 'operationDeletePublishpost' and method 'onClick'");
    target.operationDeletePublishpost = Utils.castView(view, R.id.operation_delete_publishpost, "field 'operationDeletePublishpost'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases nothing: target fields and click listeners stay set after unbind.
   */
  @Override
  public void unbind() {}
}
