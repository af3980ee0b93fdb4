/*
 * Binds the manage screen's search field, search icon and voice icon to the target and sends their
 * clicks, plus the back icon's, to target.onClick. The superclass constructor binds the views
 * shared with RecycleActivity first, so fields such as swipeRefreshLayout exist before initViews.
 * Lookups throw if a view is missing, and clicks are debounced by DebouncingOnClickListener.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ForbiddenManageActivity_ViewBinding extends RecycleActivity_ViewBinding {
  public ForbiddenManageActivity_ViewBinding(final ForbiddenManageActivity target, View view) {
    // Must run first so the base list views are bound before the extra fields.
    super(target, view);

    // The text field takes no click handler; its search action is set in initViews.
    target.postingEdittext = Utils.findRequiredViewAsType(view, 2131297079, "field 'postingEdittext'", EditText.class);
    View searchIconView;
    searchIconView = Utils.findRequiredView(view, 2131297081, "field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1 = Utils.castView(searchIconView, 2131297081, "field 'postingEdittextImageview1'", ImageView.class);
    searchIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
    View voiceIconView;
    voiceIconView = Utils.findRequiredView(view, 2131297082, "field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2 = Utils.castView(voiceIconView, 2131297082, "field 'postingEdittextImageview2'", ImageView.class);
    voiceIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
    View backIconView;
    // The back icon gets only a click listener and no field in this class, so onClick receives it
    // by id.
    backIconView = Utils.findRequiredView(view, 2131296450, "method 'onClick'");
    backIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
  }
}
