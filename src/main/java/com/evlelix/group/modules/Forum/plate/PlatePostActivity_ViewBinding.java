/*
 * Binds the post-list screen's views to PlatePostActivity and wires its clickable controls. The
 * constructor looks up each view by id in the source, stores it in the matching field of the
 * target, and gives seven of them a debounced click listener that forwards to the target's
 * onClick(View). For those seven, the view is also kept in this binding's own fields. unbind()
 * later clears every target field and uses the kept views to detach their listeners. The
 * superclass binding handles the paged-list part of the screen: it runs first on bind and first on
 * unbind.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

public class PlatePostActivity_ViewBinding<T extends PlatePostActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * Each of the seven *View fields keeps a clickable view only so unbind() can remove its
   * listener. The listener captures the target, so leaving it attached keeps the activity
   * reachable from the view.
   */
  private View showForbiddenPostTextviewFView;

  private View commonToolbarIconView;

  private View commonToolbarIcon2View;

  private View postingEdittextImageview1View;

  private View postingEdittextImageview2View;

  private View postingPushlishNewpostView;

  private View openTopView;

  /**
   * The target is final so the anonymous listeners below can capture it. source is whatever the
   * Finder searches, such as an activity or a root view.
   */
  public PlatePostActivity_ViewBinding(final T target, Finder finder, Object source) {
    // Runs the superclass binding before any field of this screen is set.
    super(target, finder, source);

    // A required lookup that fails with the quoted description if the id is missing from the
    // layout or the view has a different type.
    target.friendApplication = finder.findRequiredViewAsType(source, R.id.friend_application, "field 'friendApplication'", LinearLayout.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.showForbiddenPostTextviewT = finder.findRequiredViewAsType(source, R.id.show_forbidden_post_textviewT, "field 'showForbiddenPostTextviewT'", TextView.class);
    // Reused for each clickable view, because its plain View reference is needed both for casting
    // and for attaching the listener.
    View view;
    // Clickable views use findRequiredView plus castView instead of one typed lookup, because the
    // uncast View is what gets the listener and is kept for unbind().
    view = finder.findRequiredView(source, R.id.show_forbidden_post_textviewF, "field 'showForbiddenPostTextviewF' and method 'onClick'");
    target.showForbiddenPostTextviewF = finder.castView(view, R.id.show_forbidden_post_textviewF, "field 'showForbiddenPostTextviewF'", TextView.class);
    showForbiddenPostTextviewFView = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so the one shared onClick(View) can tell the seven controls
        // apart, for example by the view's id.
        target.onClick(p0);
      }
    });
    target.showForbiddenPost = finder.findRequiredViewAsType(source, R.id.show_forbidden_post, "field 'showForbiddenPost'", RelativeLayout.class);
    target.forumMinemenuPosttingLayout = finder.findRequiredViewAsType(source, R.id.forum_minemenu_postting_layout, "field 'forumMinemenuPosttingLayout'", LinearLayout.class);
    target.friendApplicationLayout = finder.findRequiredViewAsType(source, R.id.friend_application_layout, "field 'friendApplicationLayout'", LinearLayout.class);
    target.textviewForrecordCount = finder.findRequiredViewAsType(source, R.id.textview_forrecord_count, "field 'textviewForrecordCount'", TextView.class);
    target.textviewForrecordCountLayout = finder.findRequiredViewAsType(source, R.id.textview_forrecord_count_layout, "field 'textviewForrecordCountLayout'", LinearLayout.class);
    target.textviewForrecordCountRelay = finder.findRequiredViewAsType(source, R.id.Relayout_textview_forrecord_count_layout, "field 'textviewForrecordCountRelay'", RelativeLayout.class);
    target.loadingbar = finder.findRequiredViewAsType(source, R.id.loadingbar, "field 'loadingbar'", ProgressBar.class);
    target.loadingtips = finder.findRequiredViewAsType(source, R.id.loadingtips, "field 'loadingtips'", TextView.class);
    // The back icon in the shared toolbar, wired the same way as the other clickable views.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
    target.commonToolbarIcon2 = finder.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    commonToolbarIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.postingEdittext = finder.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1 = finder.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
    postingEdittextImageview1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2 = finder.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
    postingEdittextImageview2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forumPostingCount = finder.findRequiredViewAsType(source, R.id.forum_posting_count, "field 'forumPostingCount'", TextView.class);
    target.postingListview = finder.findRequiredViewAsType(source, R.id.posting_listview, "field 'postingListview'", ListView.class);
    // The publish button, bound as a Button, unlike the ImageViews and RelativeLayout used for the
    // other clickable controls.
    view = finder.findRequiredView(source, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost' and method 'onClick'");
    target.postingPushlishNewpost = finder.castView(view, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
    postingPushlishNewpostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.open_top, "field 'openTop' and method 'onClick'");
    target.openTop = finder.castView(view, R.id.open_top, "field 'openTop'", RelativeLayout.class);
    openTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is matched to its id here, not by its name, so open_top_textview is filled from
    // open_top_textviewT.
    target.open_top_textview = finder.findRequiredViewAsType(source, R.id.open_top_textviewT, "field 'open_top_textview'", TextView.class);
  }

  /**
   * Safe to call only once. A second call would reach setOnClickListener on the *View fields after
   * they were set to null, and fail.
   */
  @Override
  public void unbind() {
    // Reads the target into a local before super.unbind(), so the field clears below do not depend
    // on what the superclass leaves in this.target.
    T target = this.target;
    super.unbind();

    // Clearing every bound field drops the activity's references to its views once the screen is
    // torn down.
    target.friendApplication = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.showForbiddenPostTextviewT = null;
    target.showForbiddenPostTextviewF = null;
    target.showForbiddenPost = null;
    target.forumMinemenuPosttingLayout = null;
    target.friendApplicationLayout = null;
    target.textviewForrecordCount = null;
    target.textviewForrecordCountLayout = null;
    target.textviewForrecordCountRelay = null;
    target.loadingbar = null;
    target.loadingtips = null;
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.postingEdittext = null;
    target.postingEdittextImageview1 = null;
    target.postingEdittextImageview2 = null;
    target.forumPostingCount = null;
    target.postingListview = null;
    target.postingPushlishNewpost = null;
    target.openTop = null;
    target.open_top_textview = null;

    // Detaches each listener and then forgets the view, so neither the view nor the listener still
    // points at the target.
    showForbiddenPostTextviewFView.setOnClickListener(null);
    showForbiddenPostTextviewFView = null;
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    commonToolbarIcon2View.setOnClickListener(null);
    commonToolbarIcon2View = null;
    postingEdittextImageview1View.setOnClickListener(null);
    postingEdittextImageview1View = null;
    postingEdittextImageview2View.setOnClickListener(null);
    postingEdittextImageview2View = null;
    postingPushlishNewpostView.setOnClickListener(null);
    postingPushlishNewpostView = null;
    openTopView.setOnClickListener(null);
    openTopView = null;
  }
}
