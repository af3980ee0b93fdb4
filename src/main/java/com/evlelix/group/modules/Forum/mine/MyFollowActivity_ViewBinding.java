/*
 * Binds MyFollowActivity's views after the paged-list parent binding has run, and routes six of
 * them to its onClick handler through debounced listeners. Each lookup requires the id to exist in
 * the layout. Clickable views are also kept in private fields so unbind can detach their
 * listeners. unbind nulls every activity field, then removes each stored listener and drops the
 * reference, so it expects the constructor to have completed.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity_ViewBinding;

public class MyFollowActivity_ViewBinding<T extends MyFollowActivity> extends PagedListActivity_ViewBinding<T> {
  /**
   * References kept only for detaching listeners in unbind; the activity holds its own typed
   * fields.
   */
  private View commonToolbarIconView;
  private View forumMyFriendPostView;
  private View forumMyCollectionPostView;
  private View postingEdittextView;
  private View postingEdittextImageview1View;
  private View postingEdittextImageview2View;

  public MyFollowActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The parent binding runs first, so views it binds are in place before these are added.
    super(target, finder, source);

    View view;
    // A missing id fails here with the quoted description naming the field and method, so layout
    // mismatches surface when the screen is created.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // Taps are debounced and forwarded with the tapped view, and onClick picks its action by that
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    // commonToolbarIcon2 is bound as a field only; no click listener is attached to it.
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    view = finder.findRequiredView(source, R.id.forum_my_friend_post, "field 'forumMyFriendPost' and method 'onClick'");
    target.forumMyFriendPost = finder.castView(view, R.id.forum_my_friend_post, "field 'forumMyFriendPost'", RadioButton.class);
    forumMyFriendPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forum_my_collection_post, "field 'forumMyCollectionPost' and method 'onClick'");
    target.forumMyCollectionPost = finder.castView(view, R.id.forum_my_collection_post, "field 'forumMyCollectionPost'", RadioButton.class);
    forumMyCollectionPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginRadiogroup gets no listener; the two radio buttons bound above carry their own.
    target.loginRadiogroup = finder.findRequiredViewAsType(source, R.id.login_radiogroup, "field 'loginRadiogroup'", RadioGroup.class);
    // The text box itself also forwards taps to onClick, which has no branch for this id, so such
    // a tap does nothing there.
    view = finder.findRequiredView(source, R.id.posting_edittext, "field 'postingEdittext' and method 'onClick'");
    target.postingEdittext = finder.castView(view, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    postingEdittextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    // The remaining views are only typed and stored on the activity.
    target.forumPostingCount = finder.findRequiredViewAsType(source, R.id.forum_posting_count, "field 'forumPostingCount'", TextView.class);
    target.friendListview = finder.findRequiredViewAsType(source, R.id.friend_listview, "field 'friendListview'", ListView.class);
    target.swiperefreshlayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.layoutRecordCollection = finder.findRequiredViewAsType(source, R.id.layout_record_collection, "field 'layoutRecordCollection'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied before super.unbind(), so the field clears below do not depend on what the parent
    // does with this.target.
    T target = this.target;

    super.unbind();

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.forumMyFriendPost = null;
    target.forumMyCollectionPost = null;
    target.loginRadiogroup = null;
    target.postingEdittext = null;
    target.postingEdittextImageview1 = null;
    target.postingEdittextImageview2 = null;
    target.forumPostingCount = null;
    target.friendListview = null;
    target.swiperefreshlayout = null;
    target.dialogLoading = null;
    target.layoutRecordCollection = null;

    // Listeners are removed before each reference is dropped, so a view that outlives the activity
    // no longer calls into it.
    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    forumMyFriendPostView.setOnClickListener(null);
    forumMyFriendPostView = null;
    forumMyCollectionPostView.setOnClickListener(null);
    forumMyCollectionPostView = null;
    postingEdittextView.setOnClickListener(null);
    postingEdittextView = null;
    postingEdittextImageview1View.setOnClickListener(null);
    postingEdittextImageview1View = null;
    postingEdittextImageview2View.setOnClickListener(null);
    postingEdittextImageview2View = null;
  }
}
