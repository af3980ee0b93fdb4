/*
 * Fills PushMessagesActivity's toolbar, row and badge fields from the layout and attaches click
 * listeners. The back icon calls onClick(), and each category row calls onClick(View) with itself.
 * The activity's onResume and onClick(View) read these fields, so the constructor must run first.
 * unbind clears every field and listener, and it throws if called twice.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

/**
 * Binds PushMessagesActivity (built by PushMessagesActivity_ViewBinder). The back icon goes to
 * onClick(), the five category rows to onClick(View).
 */
public class PushMessagesActivity_ViewBinding<T extends PushMessagesActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the back icon's listener once the target's field is null.
   */
  private View commonToolbarIconView;

  /**
   * The five rows in the activity's TAGS order, used by unbind to remove their listeners.
   */
  private View[] rowViews;

  public PushMessagesActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // an ImageView.
    View view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // Debouncing drops a tap that comes too soon after the previous one, so a double tap goes back
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.layoutPushSystem = finder.findRequiredViewAsType(source, R.id.layout_push_system, "field 'layoutPushSystem' and method 'onClick'", RelativeLayout.class);
    target.layoutPushTopic = finder.findRequiredViewAsType(source, R.id.layout_push_topic, "field 'layoutPushTopic' and method 'onClick'", RelativeLayout.class);
    target.layoutPushShop = finder.findRequiredViewAsType(source, R.id.layout_push_shop, "field 'layoutPushShop' and method 'onClick'", RelativeLayout.class);
    target.layoutPushRecruitment = finder.findRequiredViewAsType(source, R.id.layout_push_recruitment, "field 'layoutPushRecruitment' and method 'onClick'", RelativeLayout.class);
    target.layoutPushIntention = finder.findRequiredViewAsType(source, R.id.layout_push_intention, "field 'layoutPushIntention' and method 'onClick'", RelativeLayout.class);
    // Taken from the target fields just bound, so these are the same instances onClick(View)
    // compares against.
    rowViews = new View[] {target.layoutPushSystem, target.layoutPushTopic, target.layoutPushShop, target.layoutPushRecruitment, target.layoutPushIntention};
    for (View row : rowViews) {
      // Every row shares the same handler; the row passed as the argument tells the activity which
      // category was tapped.
      row.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The badges are only bound to fields and get no listener; onResume sets their counts.
    target.badgePushSystem = finder.findRequiredViewAsType(source, R.id.badge_push_system, "field 'badgePushSystem'", MaterialBadgeTextView.class);
    target.badgePushTopic = finder.findRequiredViewAsType(source, R.id.badge_push_topic, "field 'badgePushTopic'", MaterialBadgeTextView.class);
    target.badgePushShop = finder.findRequiredViewAsType(source, R.id.badge_push_shop, "field 'badgePushShop'", MaterialBadgeTextView.class);
    target.badgePushRecruitment = finder.findRequiredViewAsType(source, R.id.badge_push_recruitment, "field 'badgePushRecruitment'", MaterialBadgeTextView.class);
    target.badgePushIntention = finder.findRequiredViewAsType(source, R.id.badge_push_intention, "field 'badgePushIntention'", MaterialBadgeTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbar = null;
    target.layoutPushSystem = null;
    target.layoutPushTopic = null;
    target.layoutPushShop = null;
    target.layoutPushRecruitment = null;
    target.layoutPushIntention = null;
    target.badgePushSystem = null;
    target.badgePushTopic = null;
    target.badgePushShop = null;
    target.badgePushRecruitment = null;
    target.badgePushIntention = null;

    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    // The rows are reached through rowViews, since the target's row fields were nulled above.
    for (View row : rowViews) {
      row.setOnClickListener(null);
    }
    rowViews = null;

    // After this, the activity's fields and listeners no longer refer to this binding.
    this.target = null;
  }
}
