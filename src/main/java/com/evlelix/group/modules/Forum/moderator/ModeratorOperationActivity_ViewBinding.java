/*
 * Wires ModeratorOperationActivity's views in a single constructor pass. Each required view is
 * looked up in source, cast to its field type and stored on the target. All clickable views share
 * one debouncing listener that forwards to target.onClick. The row helper handles the
 * RelativeLayout menu rows, and three more rows get the listener without being stored in a field.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds ModeratorOperationActivity's toolbar and menu rows; every row and the back icon go to
 * onClick.
 */
public class ModeratorOperationActivity_ViewBinding implements Unbinder {

  public ModeratorOperationActivity_ViewBinding(final ModeratorOperationActivity target, View source) {
    // One listener instance serves every clickable view, so onClick has to tell them apart by view
    // id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    // The description string only feeds the error raised when the view is missing from source.
    View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(click);
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.topManageLayout = row(source, R.id.top_manage_layout, "topManageLayout", click);
    target.essenceManageLayout = row(source, R.id.essence_manage_layout, "essenceManageLayout", click);
    target.reportManageLayout = row(source, R.id.report_manage_layout, "reportManageLayout", click);
    target.deletePostManageLayout = row(source, R.id.delete_post_manage_layout, "deletePostManageLayout", click);
    target.forbiddenManageLayout = row(source, R.id.forbidden_manage_layout, "forbiddenManageLayout", click);
    target.newpostLayout = row(source, R.id.newpost_layout, "newpostLayout", click);
    target.applyDeletePlateLayout = row(source, R.id.apply_delete_plate_layout, "applyDeletePlateLayout", click);
    target.applyClosePlateLayout = row(source, R.id.apply_close_plate_layout, "applyClosePlateLayout", click);
    target.matemoderatorManageLayout = row(source, R.id.mate_moderator_manage_layout, "matemoderatorManageLayout", click);
    // A plain TextView field with no click handling.
    target.matemoderatorManageLayoutTextview = Utils.findRequiredViewAsType(source, R.id.matemoderator_manage_layout_textview,
        "field 'matemoderatorManageLayoutTextview'", TextView.class);
    // These three rows get the listener but no field, so the target can react to them only through
    // their ids in onClick.
    Utils.findRequiredView(source, R.id.top_manage_layout2, "method 'onClick'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.essence_manage_layout2, "method 'onClick'").setOnClickListener(click);
    Utils.findRequiredView(source, R.id.examine_manage_layout, "method 'onClick'").setOnClickListener(click);
  }

  /**
   * Finds a required view, attaches the shared listener and returns the view cast to
   * RelativeLayout; field is used only to build the error messages.
   */
  private static RelativeLayout row(View source, int id, String field, View.OnClickListener click) {
    View view = Utils.findRequiredView(source, id, "field '" + field + "' and method 'onClick'");
    view.setOnClickListener(click);
    return Utils.castView(view, id, "field '" + field + "'", RelativeLayout.class);
  }

  /**
   * Empty, so after unbind the target keeps its view fields and every listener stays attached.
   */
  @Override
  public void unbind() {
  }
}
