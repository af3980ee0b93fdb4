/*
 * Connects a DeleteReasonActivity to its layout. The constructor looks up each view by id, casts
 * it to the field's type and stores it on the activity. It then routes clicks on the back button
 * and the submit button to the activity's single onClick(View), which tells them apart by view id.
 * Every lookup is required, so a layout missing any of these ids fails at bind time, and the error
 * names the quoted field or method.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class DeleteReasonActivity_ViewBinding implements Unbinder {
  public DeleteReasonActivity_ViewBinding(final DeleteReasonActivity target, View source) {
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.forbiddenManageSettingReason = Utils.findRequiredViewAsType(source, R.id.forbidden_manage_setting_reason, "field 'forbiddenManageSettingReason'", ListView.class);
    target.deleteOtherReasonEdit = Utils.findRequiredViewAsType(source, R.id.delete_other_reason_edit, "field 'deleteOtherReasonEdit'", EditText.class);
    // Clicks go through DebouncingOnClickListener, which ignores a click that follows the previous
    // one too quickly, so a fast double tap reaches onClick only once.
    Utils.findRequiredView(source, R.id.common_toolbar_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
