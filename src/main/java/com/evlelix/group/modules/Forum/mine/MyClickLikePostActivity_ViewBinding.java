/*
 * Extends the RecycleActivity binding, so super binds the base views first and this constructor
 * adds MyClickLikePostActivity's own. Every clickable view here, the back icon, the mark-read
 * icon, the search field and the search and voice buttons, forwards to target.onClick(View), which
 * branches on the view id. The search and voice buttons are given listeners without fields.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class MyClickLikePostActivity_ViewBinding extends RecycleActivity_ViewBinding {
  public MyClickLikePostActivity_ViewBinding(final MyClickLikePostActivity target, View source) {
    // The base binding runs first, so the inherited swipeRefreshLayout and list views are set
    // before the subclass views.
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    // Unlike the moderator screen, the second toolbar icon is clickable here; onClick handles its
    // id as the mark-all-read action.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon_2, "field 'commonToolbarIcon2' and method 'onClick'");
    target.commonToolbarIcon2 = Utils.castView(view, R.id.common_toolbar_icon_2, "field 'commonToolbarIcon2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    // The search field is also clickable, but onClick has no case for posting_edittext, so its
    // clicks pass through the switch without effect.
    view = Utils.findRequiredView(source, R.id.posting_edittext, "field 'postingEdittext' and method 'onClick'");
    target.postingEdittext = Utils.castView(view, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.layoutRecordCollection = Utils.findRequiredViewAsType(source, R.id.layout_record_collection, "field 'layoutRecordCollection'", LinearLayout.class);
    target.searchEdittextLayout = Utils.findRequiredViewAsType(source, R.id.search_edittext_layout, "field 'searchEdittextLayout'", LinearLayout.class);
    // These buttons only need a listener, so they are found without a cast or field, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.serach_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The voice button's clicks reach onClick's voice_record_button case, which opens the
    // recording dialog.
    view = Utils.findRequiredView(source, R.id.voice_record_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
