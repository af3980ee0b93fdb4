/*
 * Wires the fields of HotPostThemeActivity to views from its layout and routes three clicks to its
 * onClick. The constructor first runs the inherited binding, then assigns each field through the
 * finder with a required lookup, so an absent view fails the bind instead of leaving a null field.
 * For the back icon and the two edit-text image views it keeps the view in a field and attaches a
 * listener that forwards to target.onClick. unbind clears every field the constructor set and
 * detaches those three listeners.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

/**
 * These three View fields exist so that unbind can remove the listeners attached to them.
 */
public class HotPostThemeActivity_ViewBinding<T extends HotPostThemeActivity> extends PagedListActivity_ViewBinding<T> {
  private View commonToolbarIconView;
  private View postingEdittextImageview1View;
  private View postingEdittextImageview2View;

  public HotPostThemeActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.postingPushlishNewpost = finder.findRequiredViewAsType(source, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    View view;
    // The view is found once and then cast, because the same instance also receives the click
    // listener.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing the view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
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
    target.forumPostingCountRl = finder.findRequiredViewAsType(source, R.id.Relayout_textview_forrecord_count_layout, "field 'forumPostingCountRl'", RelativeLayout.class);
    target.postingListview = finder.findRequiredViewAsType(source, R.id.posting_listview, "field 'postingListview'", ListView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the inherited unbind runs, so the clears below use it
    // whatever the parent does with its own reference.
    T target = this.target;
    super.unbind();

    target.postingPushlishNewpost = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.postingEdittext = null;
    target.postingEdittextImageview1 = null;
    target.postingEdittextImageview2 = null;
    target.forumPostingCount = null;
    target.forumPostingCountRl = null;
    target.postingListview = null;

    // Each listener captures target, so removing it before dropping the view reference leaves the
    // views with no path back to the activity.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    postingEdittextImageview1View.setOnClickListener(null);
    postingEdittextImageview1View = null;
    postingEdittextImageview2View.setOnClickListener(null);
    postingEdittextImageview2View = null;
  }
}
