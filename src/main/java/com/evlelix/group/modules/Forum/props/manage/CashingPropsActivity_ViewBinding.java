/*
 * Looks up each view of the exchange layout by id and assigns it to the matching field of
 * CashingPropsActivity, which ButterKnife.bind triggers from initView. A missing id or wrong view
 * type fails at that point, with the quoted field description in the error. The back icon and both
 * exchange buttons get DebouncingOnClickListener wrappers that pass the clicked view to
 * target.onClick, so onClick tells them apart by id.
 */
package com.evlelix.group.modules.Forum.props.manage;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class CashingPropsActivity_ViewBinding implements Unbinder {
  /**
   * Each field lookup must succeed before initView can use these fields, since initView sets texts
   * and visibility right after bind.
   */
  public CashingPropsActivity_ViewBinding(final CashingPropsActivity target, View source) {
    View view;
    // The description string only labels the error raised when the view is absent or has another
    // type.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.activityForbiddencashingTextview1 = Utils.findRequiredViewAsType(source, R.id.activity_forbiddencashing_textview1, "field 'activityForbiddencashingTextview1'", TextView.class);
    target.activityForbiddencashingTextview2 = Utils.findRequiredViewAsType(source, R.id.activity_forbiddencashing_textview2, "field 'activityForbiddencashingTextview2'", TextView.class);
    // The redeem button's click reaches onClick, where its id starts the useTool request.
    view = Utils.findRequiredView(source, R.id.activity_forbiddencashing_button, "field 'activityForbiddencashingButton' and method 'onClick'");
    target.activityForbiddencashingButton = Utils.castView(view, R.id.activity_forbiddencashing_button, "field 'activityForbiddencashingButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second button also forwards to onClick, where its id matches no case.
    view = Utils.findRequiredView(source, R.id.activity_forbiddencashing_button2, "field 'activityForbiddencashingButton2' and method 'onClick'");
    target.activityForbiddencashingButton2 = Utils.castView(view, R.id.activity_forbiddencashing_button2, "field 'activityForbiddencashingButton2'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The loading overlay, which initView shows and requestTool's callbacks hide.
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
