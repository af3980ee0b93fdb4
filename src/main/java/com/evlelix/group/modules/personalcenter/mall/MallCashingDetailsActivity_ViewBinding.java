/*
 * Binds the details screen's views to the fields of a MallCashingDetailsActivity, all within the
 * constructor. Each view is looked up in `source` by resource id, checked against the expected
 * class and stored on `target`. Four of them (the toolbar back icon, the two action buttons and
 * the logistics number copy control) also get a debounced click listener. Each listener forwards
 * to the same `target.onClick(View)`, so the activity must tell the callers apart by the view's
 * id.
 */
package com.evlelix.group.modules.personalcenter.mall;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class MallCashingDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Every id here must exist in `source`; Butter Knife's required lookups throw an
     * IllegalStateException naming the quoted field when one is missing or has the wrong type, so
     * a layout change can break construction. The quoted strings are used only in those error
     * messages.
     */
    public MallCashingDetailsActivity_ViewBinding(final MallCashingDetailsActivity target, View source) {
        View view;
        // The icon is fetched as a plain View first because it is needed twice: once cast into the
        // field and once to attach the listener.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, so a quick double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view is passed through unchanged; the activity decides what to do by
                // comparing its id.
                target.onClick(v);
            }
        });
        // Views without a click handler are fetched and type-checked in one call.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.activityForbiddencashingTextview1 = Utils.findRequiredViewAsType(source, R.id.activity_forbiddencashing_textview1, "field 'activityForbiddencashingTextview1'", TextView.class);
        target.activityForbiddencashingTextview2 = Utils.findRequiredViewAsType(source, R.id.activity_forbiddencashing_textview2, "field 'activityForbiddencashingTextview2'", TextView.class);
        target.exchangeEvent = Utils.findRequiredViewAsType(source, R.id.exchange_event, "field 'exchangeEvent'", TextView.class);
        target.exchangeCareful = Utils.findRequiredViewAsType(source, R.id.exchange_careful, "field 'exchangeCareful'", TextView.class);
        // The first action button follows the same fetch, cast and listen pattern as the toolbar
        // icon, with the same shared handler.
        view = Utils.findRequiredView(source, R.id.activity_forbiddencashing_button, "field 'activityForbiddencashingButton' and method 'onClick'");
        target.activityForbiddencashingButton = Utils.castView(view, R.id.activity_forbiddencashing_button, "field 'activityForbiddencashingButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The second action button also routes to the shared onClick, so the activity must tell it
        // apart from the first button by id.
        view = Utils.findRequiredView(source, R.id.activity_forbiddencashing_button2, "field 'activityForbiddencashingButton2' and method 'onClick'");
        target.activityForbiddencashingButton2 = Utils.castView(view, R.id.activity_forbiddencashing_button2, "field 'activityForbiddencashingButton2'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mallExchangeDetailLinear = Utils.findRequiredViewAsType(source, R.id.mall_exchange_detail_linear, "field 'mallExchangeDetailLinear'", LinearLayout.class);
        target.exchangeShowDescription = Utils.findRequiredViewAsType(source, R.id.exchange_show_description, "field 'exchangeShowDescription'", TextView.class);
        target.exchangeEventContent = Utils.findRequiredViewAsType(source, R.id.exchange_event_content, "field 'exchangeEventContent'", TextView.class);
        target.exchangeEventReceipt = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt, "field 'exchangeEventReceipt'", LinearLayout.class);
        target.exchangeEventReceiptAddressDetails = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_details, "field 'exchangeEventReceiptAddressDetails'", TextView.class);
        target.exchangeEventReceiptAddressLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_logistics_status, "field 'exchangeEventReceiptAddressLogisticsStatus'", TextView.class);
        // The field names beginning with `get` are real fields on the activity, not getters;
        // renaming them requires matching changes in both classes.
        target.getExchangeEventReceiptAddressLogisticsCompany = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_logistics_company, "field 'getExchangeEventReceiptAddressLogisticsCompany'", TextView.class);
        target.getExchangeEventReceiptAddressLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_logistics_number, "field 'getExchangeEventReceiptAddressLogisticsNumber'", TextView.class);
        // The copy control is clickable but is cast to a TextView rather than a Button, so the
        // layout must declare it as a TextView or a subclass of one.
        view = Utils.findRequiredView(source, R.id.exchange_event_receipt_address_logistics_number_copy, "field 'getExchangeEventReceiptAddressLogisticsNumberCopy' and method 'onClick'");
        target.getExchangeEventReceiptAddressLogisticsNumberCopy = Utils.castView(view, R.id.exchange_event_receipt_address_logistics_number_copy, "field 'getExchangeEventReceiptAddressLogisticsNumberCopy'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two LinearLayout containers are bound last and have no listener; the activity can
        // use them to show or hide the logistics rows as a group.
        target.getExchangeEventReceiptAddressLogisticsNumberLa = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_logistics_number_la, "field 'getExchangeEventReceiptAddressLogisticsNumberLa'", LinearLayout.class);
        target.getExchangeEventReceiptAddressLogisticsCompanyLa = Utils.findRequiredViewAsType(source, R.id.exchange_event_receipt_address_logistics_company_la, "field 'getExchangeEventReceiptAddressLogisticsCompanyLa'", LinearLayout.class);
    }
}
