/*
 * Binds the detail screen's views into the target's fields by resource id and routes clicks on the
 * back icon, the lift button and the profile button to target.onClick. Each lookup uses
 * Utils.findRequired*, which throws if the layout lacks the view, with the description string
 * naming the field in the message. Clicks go through DebouncingOnClickListener, which drops
 * further clicks that arrive before the current one's frame has finished.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForbiddenDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Runs after the layout is inflated. Every field used in onContentViewSet must be set here
   * before ButterKnife.bind returns.
   */
  public ForbiddenDetailsActivity_ViewBinding(final ForbiddenDetailsActivity target, View view) {
    View toolbarIconView;
    // Looked up as a plain View first because the same view needs both the field cast and a click
    // listener.
    toolbarIconView = Utils.findRequiredView(view, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = Utils.castView(toolbarIconView, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
    toolbarIconView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
    // Views without click handling are found and cast in one call.
    target.commonToolbarTitle = 
        Utils.findRequiredViewAsType(view, 2131296452, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = 
        Utils.findRequiredViewAsType(view, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = 
        Utils.findRequiredViewAsType(view, 2131296449, "field 'commonToolbar'", Toolbar.class);
    target.activityForbiddenTextview1 = 
        Utils.findRequiredViewAsType(view, 2131296314, "field 'activityForbiddenTextview1'", TextView.class);
    target.activityForbiddenTextview2 = 
        Utils.findRequiredViewAsType(view, 2131296315, "field 'activityForbiddenTextview2'", TextView.class);
    target.activityForbiddenTextview3 = 
        Utils.findRequiredViewAsType(view, 2131296316, "field 'activityForbiddenTextview3'", TextView.class);
    View forbiddenButtonView;
    forbiddenButtonView = Utils.findRequiredView(view, 2131296312, "field 'activityForbiddenButton' and method 'onClick'");
    target.activityForbiddenButton = Utils.castView(forbiddenButtonView, 2131296312, "field 'activityForbiddenButton'", Button.class);
    forbiddenButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
    // The profile button is bound and wired even while hidden; onContentViewSet decides whether it
    // is shown.
    View userInfoButtonView;
    userInfoButtonView = Utils.findRequiredView(view, 2131296305, "field 'activityButton2' and method 'onClick'");
    target.activityButton2 = Utils.castView(userInfoButtonView, 2131296305, "field 'activityButton2'", Button.class);
    userInfoButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
	}
    });
  }

  /**
   * Leaves fields and listeners as they were set; nothing is released here.
   */
  @Override
  public void unbind() {
  }
}
