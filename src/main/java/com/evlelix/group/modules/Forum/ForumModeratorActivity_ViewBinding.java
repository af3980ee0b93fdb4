/*
 * Connects a ForumModeratorActivity's view fields and click handling to a layout. The constructor
 * looks up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on target. For each clickable row it also installs a listener that forwards the click
 * to target.onClick. It keeps its own references to those clickable views so unbind can later
 * detach their listeners, after unbind has nulled every field the constructor set. The expected
 * order is one construction and then at most one unbind, because a second unbind finds target
 * cleared and throws.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class ForumModeratorActivity_ViewBinding<T extends ForumModeratorActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is held until unbind sets it to null, and that
   * null is also how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each View field of this kind holds one clickable view. Unbind nulls the activity's own field
   * for that view first, so this separate reference is what lets it still reach the view and
   * remove its listener. All of them are set in the constructor and cleared in unbind.
   */
  private View commonToolbarIconView;

  private View layoutIconIntentfloorModeratorView;

  private View layoutMyForumRefreshView;

  private View layoutMyForumSearchlandlorddataView;

  private View layoutMyForumAddquoteView;

  private View layoutMyForumToptopostView;

  private View layoutMyForumGagthepostView;

  private View layoutMyForumDeletethispostView;

  private View layoutMyForumTransferthispostView;

  private View layoutMyForumCopythispostView;

  private View layoutMyForumRewardthispostView;

  private View layoutMyForumReleasethispostView;

  /**
   * Binds in layout order. If an id is missing from source, findRequiredView throws an
   * IllegalStateException whose message includes the quoted description. If a view is of the wrong
   * class, castView throws. Construction therefore either binds everything or stops partway with
   * the earlier fields already assigned on target.
   */
  public ForumModeratorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The same local is reused for every clickable row: it is looked up once untyped, cast for the
    // field, stored for unbind, and given the listener, all on one object.
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished handling
    // the one it already accepted, then calls doClick. Every listener in this constructor forwards
    // the clicked view to the same target.onClick, which has to tell the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call with the same failure rules.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.iconIntentfloorModeratorTextview = finder.findRequiredViewAsType(source, R.id.icon_intentfloor_moderator_textview, "field 'iconIntentfloorModeratorTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_icon_intentfloor_moderator_, "field 'layoutIconIntentfloorModerator' and method 'onClick'");
    target.layoutIconIntentfloorModerator = finder.castView(view, R.id.layout_icon_intentfloor_moderator_, "field 'layoutIconIntentfloorModerator'", RelativeLayout.class);
    layoutIconIntentfloorModeratorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconRefreshModeratorTextview = finder.findRequiredViewAsType(source, R.id.icon_refresh_moderator_textview, "field 'iconRefreshModeratorTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_refresh, "field 'layoutMyForumRefresh' and method 'onClick'");
    target.layoutMyForumRefresh = finder.castView(view, R.id.layout_my_forum_refresh, "field 'layoutMyForumRefresh'", RelativeLayout.class);
    layoutMyForumRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMySearchlandlorddataTextview = finder.findRequiredViewAsType(source, R.id.icon_my_searchlandlorddata_textview, "field 'iconMySearchlandlorddataTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_searchlandlorddata, "field 'layoutMyForumSearchlandlorddata' and method 'onClick'");
    target.layoutMyForumSearchlandlorddata = finder.castView(view, R.id.layout_my_forum_searchlandlorddata, "field 'layoutMyForumSearchlandlorddata'", RelativeLayout.class);
    layoutMyForumSearchlandlorddataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMySendmessagetolandlordTextview = finder.findRequiredViewAsType(source, R.id.icon_my_sendmessagetolandlord_textview, "field 'iconMySendmessagetolandlordTextview'", TextView.class);
    // This row is bound as a field only. No listener is attached, so unbind has no stored view or
    // listener to clear for it.
    target.layoutMyForumSendmessagetolandlord = finder.findRequiredViewAsType(source, R.id.layout_my_forum_sendmessagetolandlord, "field 'layoutMyForumSendmessagetolandlord'", RelativeLayout.class);
    target.iconMyAddquoteTextview = finder.findRequiredViewAsType(source, R.id.icon_my_addquote_textview, "field 'iconMyAddquoteTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_addquote, "field 'layoutMyForumAddquote' and method 'onClick'");
    target.layoutMyForumAddquote = finder.castView(view, R.id.layout_my_forum_addquote, "field 'layoutMyForumAddquote'", RelativeLayout.class);
    layoutMyForumAddquoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyToptopostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_toptopost_textview, "field 'iconMyToptopostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_toptopost, "field 'layoutMyForumToptopost' and method 'onClick'");
    target.layoutMyForumToptopost = finder.castView(view, R.id.layout_my_forum_toptopost, "field 'layoutMyForumToptopost'", RelativeLayout.class);
    layoutMyForumToptopostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyCopypostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_copypost_textview, "field 'iconMyCopypostTextview'", TextView.class);
    // The layout id here ends in 1 while the field name does not, so a layout edit must keep the
    // id layout_my_forum_gagthepost1 for this binding to find the view.
    view = finder.findRequiredView(source, R.id.layout_my_forum_gagthepost1, "field 'layoutMyForumGagthepost' and method 'onClick'");
    target.layoutMyForumGagthepost = finder.castView(view, R.id.layout_my_forum_gagthepost1, "field 'layoutMyForumGagthepost'", RelativeLayout.class);
    layoutMyForumGagthepostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyDeletethispostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_deletethispost_textview, "field 'iconMyDeletethispostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_deletethispost, "field 'layoutMyForumDeletethispost' and method 'onClick'");
    target.layoutMyForumDeletethispost = finder.castView(view, R.id.layout_my_forum_deletethispost, "field 'layoutMyForumDeletethispost'", RelativeLayout.class);
    layoutMyForumDeletethispostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyTransferthispostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_transferthispost_textview, "field 'iconMyTransferthispostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_transferthispost, "field 'layoutMyForumTransferthispost' and method 'onClick'");
    target.layoutMyForumTransferthispost = finder.castView(view, R.id.layout_my_forum_transferthispost, "field 'layoutMyForumTransferthispost'", RelativeLayout.class);
    layoutMyForumTransferthispostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyCopythispostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_copythispost_textview, "field 'iconMyCopythispostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_copythispost, "field 'layoutMyForumCopythispost' and method 'onClick'");
    target.layoutMyForumCopythispost = finder.castView(view, R.id.layout_my_forum_copythispost, "field 'layoutMyForumCopythispost'", RelativeLayout.class);
    layoutMyForumCopythispostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyRewardthispostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_rewardthispost_textview, "field 'iconMyRewardthispostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_rewardthispost, "field 'layoutMyForumRewardthispost' and method 'onClick'");
    target.layoutMyForumRewardthispost = finder.castView(view, R.id.layout_my_forum_rewardthispost, "field 'layoutMyForumRewardthispost'", RelativeLayout.class);
    layoutMyForumRewardthispostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyReleasethispostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_releasethispost_textview, "field 'iconMyReleasethispostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.layout_my_forum_releasethispost, "field 'layoutMyForumReleasethispost' and method 'onClick'");
    target.layoutMyForumReleasethispost = finder.castView(view, R.id.layout_my_forum_releasethispost, "field 'layoutMyForumReleasethispost'", RelativeLayout.class);
    layoutMyForumReleasethispostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the views. Any later read of these
    // fields in the activity sees null.
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.iconIntentfloorModeratorTextview = null;
    target.layoutIconIntentfloorModerator = null;
    target.iconRefreshModeratorTextview = null;
    target.layoutMyForumRefresh = null;
    target.iconMySearchlandlorddataTextview = null;
    target.layoutMyForumSearchlandlorddata = null;
    target.iconMySendmessagetolandlordTextview = null;
    target.layoutMyForumSendmessagetolandlord = null;
    target.iconMyAddquoteTextview = null;
    target.layoutMyForumAddquote = null;
    target.iconMyToptopostTextview = null;
    target.layoutMyForumToptopost = null;
    target.iconMyCopypostTextview = null;
    target.layoutMyForumGagthepost = null;
    target.iconMyDeletethispostTextview = null;
    target.layoutMyForumDeletethispost = null;
    target.iconMyTransferthispostTextview = null;
    target.layoutMyForumTransferthispost = null;
    target.iconMyCopythispostTextview = null;
    target.layoutMyForumCopythispost = null;
    target.iconMyRewardthispostTextview = null;
    target.layoutMyForumRewardthispost = null;
    target.iconMyReleasethispostTextview = null;
    target.layoutMyForumReleasethispost = null;

    // Each anonymous listener captures target. Clearing the listeners stops a view that outlives
    // the binding from keeping the activity reachable or forwarding clicks to it.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    layoutIconIntentfloorModeratorView.setOnClickListener(null);
    layoutIconIntentfloorModeratorView = null;
    layoutMyForumRefreshView.setOnClickListener(null);
    layoutMyForumRefreshView = null;
    layoutMyForumSearchlandlorddataView.setOnClickListener(null);
    layoutMyForumSearchlandlorddataView = null;
    layoutMyForumAddquoteView.setOnClickListener(null);
    layoutMyForumAddquoteView = null;
    layoutMyForumToptopostView.setOnClickListener(null);
    layoutMyForumToptopostView = null;
    layoutMyForumGagthepostView.setOnClickListener(null);
    layoutMyForumGagthepostView = null;
    layoutMyForumDeletethispostView.setOnClickListener(null);
    layoutMyForumDeletethispostView = null;
    layoutMyForumTransferthispostView.setOnClickListener(null);
    layoutMyForumTransferthispostView = null;
    layoutMyForumCopythispostView.setOnClickListener(null);
    layoutMyForumCopythispostView = null;
    layoutMyForumRewardthispostView.setOnClickListener(null);
    layoutMyForumRewardthispostView = null;
    layoutMyForumReleasethispostView.setOnClickListener(null);
    layoutMyForumReleasethispostView = null;

    // Cleared last, so the check at the top of unbind treats the binding as spent only after every
    // field and listener has been released.
    this.target = null;
  }
}
