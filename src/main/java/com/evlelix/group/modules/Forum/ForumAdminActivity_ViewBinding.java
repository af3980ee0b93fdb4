/*
 * Binds the views of ForumAdminActivity's layout to fields of that activity, sends clicks from
 * eleven of them to its onClick, and undoes all of this in unbind. The constructor finds each view
 * by id in source through the Finder, casts it to the field's type and assigns it to target. For
 * each clickable view it also keeps the raw View in a private field and attaches a debouncing
 * listener. unbind must run at most once after construction: it nulls the target's fields,
 * detaches the listeners from the stored views and finally drops target, so a second call throws.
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

/**
 * Generic over T so that a subclass of ForumAdminActivity can reuse these bindings; the bound
 * fields must be visible to this class because they are assigned directly.
 */
public class ForumAdminActivity_ViewBinding<T extends ForumAdminActivity> implements Unbinder {
  /**
   * Set first in the constructor and cleared last in unbind; a null here is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Raw View references for the clickable views, kept only so unbind can remove their click
   * listeners; each is set once in the constructor and nulled in unbind.
   */
  private View commonToolbarIconView;
  private View layoutIconIntentfloorModeratorView;
  private View layoutMyForumRefreshView;
  private View layoutMyForumSearchlandlorddataView;
  private View layoutMyForumAddquoteView;
  private View layoutMyForumToptopostView;
  private View layoutMyForumDeletethispostView;
  private View layoutMyForumTransferthispostView;
  private View layoutMyForumCopythispostView;
  private View layoutMyForumGagthepostAdminView;
  private View choiceEssenceTopTopicRlView;

  /**
   * source is whatever the Finder searches, such as the activity or a view. Each required lookup
   * throws if the id is missing or the view has the wrong type, and puts the quoted description in
   * the message, so the layout must contain each id used here.
   */
  public ForumAdminActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views take two steps, findRequiredView then castView, because the untyped View is
    // also needed for the listener and for the later cleanup.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // double tap reaches onClick once; every listener in this constructor forwards to the same
    // target.onClick, which has to tell views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, the same object that is stored in commonToolbarIconView.
        target.onClick(p0);
      }
    });
    // Views without a click handler need no stored View, so findRequiredViewAsType finds and casts
    // in one call.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    // The cast is to the support-library Toolbar, so the layout must declare that class or this
    // lookup throws.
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
    target.iconMyGagthepostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_gagthepost_textview, "field 'iconMyGagthepostTextview'", TextView.class);
    // The same find-cast-store-listen sequence as above; the stored reference must be set before
    // unbind can run.
    view = finder.findRequiredView(source, R.id.layout_my_forum_gagthepost_admin, "field 'layoutMyForumGagthepostAdmin' and method 'onClick'");
    target.layoutMyForumGagthepostAdmin = finder.castView(view, R.id.layout_my_forum_gagthepost_admin, "field 'layoutMyForumGagthepostAdmin'", RelativeLayout.class);
    layoutMyForumGagthepostAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The final pair follows the same pattern: the text view is only bound, while
    // choiceEssenceTopTopicRl is bound and clickable.
    target.choiceEssenceTopTopicTv = finder.findRequiredViewAsType(source, R.id.choice_essence_top_topic_tv, "field 'choiceEssenceTopTopicTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.choice_essence_top_topic_rl, "field 'choiceEssenceTopTopicRl' and method 'onClick'");
    target.choiceEssenceTopTopicRl = finder.castView(view, R.id.choice_essence_top_topic_rl, "field 'choiceEssenceTopTopicRl'", RelativeLayout.class);
    choiceEssenceTopTopicRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before the check, so a second unbind call throws
    // IllegalStateException before touching anything.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field means the activity no longer holds its views after unbinding.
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
    target.iconMyAddquoteTextview = null;
    target.layoutMyForumAddquote = null;
    target.iconMyToptopostTextview = null;
    target.layoutMyForumToptopost = null;
    target.iconMyDeletethispostTextview = null;
    target.layoutMyForumDeletethispost = null;
    target.iconMyTransferthispostTextview = null;
    target.layoutMyForumTransferthispost = null;
    target.iconMyCopythispostTextview = null;
    target.layoutMyForumCopythispost = null;
    target.iconMyGagthepostTextview = null;
    target.layoutMyForumGagthepostAdmin = null;
    target.choiceEssenceTopTopicTv = null;
    target.choiceEssenceTopTopicRl = null;

    // Each listener captures target, so removing it keeps a view that is still referenced from
    // holding the activity; the stored View is then dropped. These fields are dereferenced without
    // checks, which holds because the constructor sets each of them.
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
    layoutMyForumDeletethispostView.setOnClickListener(null);
    layoutMyForumDeletethispostView = null;
    layoutMyForumTransferthispostView.setOnClickListener(null);
    layoutMyForumTransferthispostView = null;
    layoutMyForumCopythispostView.setOnClickListener(null);
    layoutMyForumCopythispostView = null;
    layoutMyForumGagthepostAdminView.setOnClickListener(null);
    layoutMyForumGagthepostAdminView = null;
    // The last of the eleven stored views; the order of these clears does not matter because none
    // depends on another.
    choiceEssenceTopTopicRlView.setOnClickListener(null);
    choiceEssenceTopTopicRlView = null;

    // Cleared last, so that a repeated call fails at the check above instead of dereferencing the
    // now-null view fields.
    this.target = null;
  }
}
