/*
 * Binds ModeratorNewPlateEditActivity to its layout. Each required view under source is found,
 * type-checked and stored in the matching target field. The back icon, the clear-all icon and the
 * confirm button get debounced click listeners that all call target.onClick, which tells them
 * apart by view id. The activity's initViews relies on this having run, since it uses the edit
 * text, counter and toolbar fields straight away.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class ModeratorNewPlateEditActivity_ViewBinding implements Unbinder {
  public ModeratorNewPlateEditActivity_ViewBinding(final ModeratorNewPlateEditActivity target, View source) {
    View view;
    // A missing id or a wrong view type throws IllegalStateException here, naming the quoted
    // field, so the layout and the activity's fields must stay in step.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.moderatorNewplateEdittext1 = Utils.findRequiredViewAsType(source, R.id.moderator_newplate_edittext1, "field 'moderatorNewplateEdittext1'", EditText.class);
    // The clear-all icon is both stored and clickable; its click empties the edit text, which the
    // attached text watcher then counts as zero.
    view = Utils.findRequiredView(source, R.id.moderator_newplate_edittext1_deleteallbutton, "field 'moderatorNewplateEdittext1Deleteallbutton' and method 'onClick'");
    target.moderatorNewplateEdittext1Deleteallbutton = Utils.castView(view, R.id.moderator_newplate_edittext1_deleteallbutton, "field 'moderatorNewplateEdittext1Deleteallbutton'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.moderatorNewplateEdittext1Count = Utils.findRequiredViewAsType(source, R.id.moderator_newplate_edittext1_count, "field 'moderatorNewplateEdittext1Count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
    target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases nothing; the fields and listeners stay set.
   */
  public void unbind() {
  }
}
