/*
 * Binds TopicOldActivity's extra views on top of the base RecycleActivity binding and sends back
 * and more-text clicks to onClick.
 */
package com.evlelix.group.modules.mainview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class TopicOldActivity_ViewBinding extends RecycleActivity_ViewBinding {
  public TopicOldActivity_ViewBinding(final TopicOldActivity target, View source) {
    // The base binding runs first, so the inherited list views are assigned before the
    // activity-specific ones.
    super(target, source);
    // Each lookup is required, so a layout without these ids makes binding fail rather than leave
    // the field null.
    target.postingPushlishNewpost = Utils.findRequiredViewAsType(source, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
    target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(source, R.id.textview_forrecordCount_layout, "field 'textviewForrecordCountLayout'", RelativeLayout.class);
    target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", TextView.class);
    View view;
    // Both click targets use a debouncing listener, and onClick branches on the view id.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_textbutton, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
