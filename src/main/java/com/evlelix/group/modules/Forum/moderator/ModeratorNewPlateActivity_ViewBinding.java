/*
 * Wires ModeratorNewPlateActivity to its layout. The constructor finds each required view under
 * source and stores it in the matching target field. Four of those views get a debounced click
 * listener that forwards to target.onClick: the toolbar back icon, the plate-name row, the
 * plate-content row and the publish button. The fields are assigned directly, so they must be
 * visible from this package, and the activity must not touch them before this constructor has run.
 */
package com.evlelix.group.modules.Forum.moderator;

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

public class ModeratorNewPlateActivity_ViewBinding implements Unbinder {
  /**
   * A required lookup throws IllegalStateException naming the quoted field if the id is missing
   * from source, and castView does the same if the view has the wrong type. A mismatch between
   * layout and fields therefore fails at bind time, not later as a null.
   */
  public ModeratorNewPlateActivity_ViewBinding(final ModeratorNewPlateActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.iconModeratorPlatename = Utils.findRequiredViewAsType(source, R.id.icon_moderator_plate_name, "field 'iconModeratorPlatename'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_moderator_plate_name, "field 'layoutModeratorPlatename' and method 'onClick'");
    target.layoutModeratorPlatename = Utils.castView(view, R.id.layout_moderator_plate_name, "field 'layoutModeratorPlatename'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
    target.iconHotRepliesTextview = Utils.findRequiredViewAsType(source, R.id.icon_hot_replies_textview, "field 'iconHotRepliesTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_moderator_plate_content, "field 'layoutModeratorPlatecontent' and method 'onClick'");
    target.layoutModeratorPlatecontent = Utils.castView(view, R.id.layout_moderator_plate_content, "field 'layoutModeratorPlatecontent'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation_publish_plate, "field 'operationPublishPlate' and method 'onClick'");
    target.operationPublishPlate = Utils.castView(view, R.id.operation_publish_plate, "field 'operationPublishPlate'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });

  }

  /**
   * Releases nothing; the target keeps its view references and listeners after this call.
   */
  public void unbind(){
  }
}
