/*
 * Binds the views of a FriendDetailsActivity layout into the activity's fields and sends clicks on
 * seven of them to its onClick, using ButterKnife's Finder to search source. The constructor looks
 * up each view and casts it to the field's widget class. For each clickable view it also stores
 * the view in a private field and attaches a debouncing listener. unbind nulls every bound target
 * field, then uses the private fields to clear the seven listeners, then drops the target so that
 * a second unbind throws. If a view is missing or has the wrong type, the constructor throws at
 * that lookup and leaves the earlier fields already set.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * The binding writes the activity's view fields and calls onClick from outside the class, so in
 * Java those members cannot be private.
 */
public class FriendDetailsActivity_ViewBinding<T extends FriendDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until the end of unbind; unbind tests it to detect a second call.
   */
  protected T target;

  /**
   * These seven fields hold the clickable views commonToolbarIcon, activityUserShiled,
   * buttonUserSayHollow, buttonUserAddFriend, activityUserForbidden, activityUserVsuser and
   * activityUserTopic, in that order. unbind needs them to clear listeners after the target's
   * fields are nulled.
   */
  private View view2131624602;

  private View view2131624126;

  private View view2131624565;

  private View view2131624566;

  private View view2131624560;

  private View view2131624562;

  private View view2131624559;

  /**
   * Each lookup runs in sequence against source. If a view is absent or cast to the wrong class,
   * the Finder throws there, and none of the later fields or listeners are set.
   */
  public FriendDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string appears only in the Finder's failure message, naming both the field
    // and the onClick method that need this view.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // The debounced listener ignores a click that follows another too closely. Every clickable
    // view funnels into the same target.onClick, which receives the clicked View as its only clue
    // to the source.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are fetched and cast in one call, with no private copy, since unbind just
    // nulls them on the target.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.userDetailsUidMaleimage1 = finder.findRequiredViewAsType(source, R.id.user_details_uid_maleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
    target.userDetailsUidNickname = finder.findRequiredViewAsType(source, R.id.user_details_uid_nickname, "field 'userDetailsUidNickname'", TextView.class);
    target.userDetailsUidMaleimage2 = finder.findRequiredViewAsType(source, R.id.user_details_uid_maleimage2, "field 'userDetailsUidMaleimage2'", ImageView.class);
    target.userDetailsUid = finder.findRequiredViewAsType(source, R.id.user_details_uid, "field 'userDetailsUid'", TextView.class);
    target.userDetailsLayout = finder.findRequiredViewAsType(source, R.id.user_details_layout, "field 'userDetailsLayout'", RelativeLayout.class);
    target.activityUserLongitudeTextview = finder.findRequiredViewAsType(source, R.id.activity_user_longitude_textview, "field 'activityUserLongitudeTextview'", TextView.class);
    target.activityUserLongitudeLayout = finder.findRequiredViewAsType(source, R.id.activity_user_longitude_layout, "field 'activityUserLongitudeLayout'", RelativeLayout.class);
    target.activityUserNewyearTextview = finder.findRequiredViewAsType(source, R.id.activity_user_newyear_textview, "field 'activityUserNewyearTextview'", TextView.class);
    target.activityUserNewyear = finder.findRequiredViewAsType(source, R.id.activity_user_newyear, "field 'activityUserNewyear'", RelativeLayout.class);
    target.activityUserSourceTextview = finder.findRequiredViewAsType(source, R.id.activity_user_source_textview, "field 'activityUserSourceTextview'", TextView.class);
    target.activityUserSource = finder.findRequiredViewAsType(source, R.id.activity_user_source, "field 'activityUserSource'", RelativeLayout.class);
    // activityUserShiledImage is bound with no listener; the click listener goes only on the
    // activityUserShiled view below.
    target.activityUserShiledImage = finder.findRequiredViewAsType(source, R.id.activity_user_shiled_image, "field 'activityUserShiledImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_user_shiled, "field 'activityUserShiled' and method 'onClick'");
    target.activityUserShiled = finder.castView(view, R.id.activity_user_shiled, "field 'activityUserShiled'", RelativeLayout.class);
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Buttons take the same debounced route to onClick as the clickable rows do.
    view = finder.findRequiredView(source, R.id.button_user_say_hollow, "field 'buttonUserSayHollow' and method 'onClick'");
    target.buttonUserSayHollow = finder.castView(view, R.id.button_user_say_hollow, "field 'buttonUserSayHollow'", Button.class);
    view2131624565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_user_add_friend, "field 'buttonUserAddFriend' and method 'onClick'");
    target.buttonUserAddFriend = finder.castView(view, R.id.button_user_add_friend, "field 'buttonUserAddFriend'", Button.class);
    view2131624566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // activityUserForbiddenImage and, further down, activityUserVsuserImage follow the same
    // pattern: plain binding for the image and a listener only on its row view.
    target.activityUserForbiddenImage = finder.findRequiredViewAsType(source, R.id.activity_user_forbidden_image, "field 'activityUserForbiddenImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_user_forbidden, "field 'activityUserForbidden' and method 'onClick'");
    target.activityUserForbidden = finder.castView(view, R.id.activity_user_forbidden, "field 'activityUserForbidden'", RelativeLayout.class);
    view2131624560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityUserVsuserImage = finder.findRequiredViewAsType(source, R.id.activity_user_vsuser_image, "field 'activityUserVsuserImage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.activity_user_vsuser, "field 'activityUserVsuser' and method 'onClick'");
    target.activityUserVsuser = finder.castView(view, R.id.activity_user_vsuser, "field 'activityUserVsuser'", RelativeLayout.class);
    view2131624562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast class must match the inflated view: an ImageButton here and a LinearLayout on the
    // next line. castView throws if the layout supplies any other class.
    target.userDetailsForbiddenButton = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton'", ImageButton.class);
    target.userDetailsForbiddenLayout = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_layout, "field 'userDetailsForbiddenLayout'", LinearLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    // The three friend-level views come after dialogLoading in this binding. The order only
    // decides which lookup fails first when several ids are missing.
    target.activityUserFriendLevelImage = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level_image, "field 'activityUserFriendLevelImage'", ImageView.class);
    target.activityUserFriendLevelImage2 = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level_image2, "field 'activityUserFriendLevelImage2'", Button.class);
    target.activityUserFriendLevel = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level, "field 'activityUserFriendLevel'", RelativeLayout.class);
    // activityUserTopic is the seventh and last clickable view, and its view is kept in
    // view2131624559 for unbind.
    view = finder.findRequiredView(source, R.id.activity_user_topic, "field 'activityUserTopic' and method 'onClick'");
    target.activityUserTopic = finder.castView(view, R.id.activity_user_topic, "field 'activityUserTopic'", RelativeLayout.class);
    view2131624559 = view;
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
    // A repeated unbind throws instead of doing nothing, so each binding must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, code on the activity that reads any bound field gets null. The
    // activity must not touch these views once it has unbound.
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.userDetailsUidMaleimage1 = null;
    target.userDetailsUidNickname = null;
    target.userDetailsUidMaleimage2 = null;
    target.userDetailsUid = null;
    target.userDetailsLayout = null;
    target.activityUserLongitudeTextview = null;
    target.activityUserLongitudeLayout = null;
    target.activityUserNewyearTextview = null;
    target.activityUserNewyear = null;
    target.activityUserSourceTextview = null;
    target.activityUserSource = null;
    target.activityUserShiledImage = null;
    target.activityUserShiled = null;
    target.buttonUserSayHollow = null;
    target.buttonUserAddFriend = null;
    target.activityUserForbiddenImage = null;
    target.activityUserForbidden = null;
    target.activityUserVsuserImage = null;
    target.activityUserVsuser = null;
    target.userDetailsForbiddenButton = null;
    target.userDetailsForbiddenLayout = null;
    target.dialogLoading = null;
    target.activityUserFriendLevelImage = null;
    target.activityUserFriendLevelImage2 = null;
    target.activityUserFriendLevel = null;
    target.activityUserTopic = null;

    // The target's fields are already null, so the listeners are removed through the seven private
    // copies. This drops each view's link to an anonymous listener that captures the target.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624565.setOnClickListener(null);
    view2131624565 = null;
    view2131624566.setOnClickListener(null);
    view2131624566 = null;
    view2131624560.setOnClickListener(null);
    view2131624560 = null;
    view2131624562.setOnClickListener(null);
    view2131624562 = null;
    view2131624559.setOnClickListener(null);
    view2131624559 = null;

    // Clearing target last lets the check at the start of unbind reject any later call.
    this.target = null;
  }
}
