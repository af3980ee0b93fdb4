/*
 * Wires the views of a FriendDetails2Activity layout into the activity's fields and sends clicks
 * on four of them to its onClick method, using ButterKnife's Finder to look up each view in
 * source. The constructor does every lookup and listener setup in one pass. It keeps each
 * clickable view in a private field so that unbind can detach the listener later. unbind reverses
 * the work: it nulls every bound field on the target, clears the four listeners, then drops the
 * target. An instance can be unbound once; a second call throws.
 */
package com.evlelix.group.modules.im;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * T is bounded by FriendDetails2Activity so the binding can write the view fields and call onClick
 * directly; Java only allows this if those members are not private to the activity.
 */
public class FriendDetails2Activity_ViewBinding<T extends FriendDetails2Activity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; the null value is what unbind checks
   * to reject a second call.
   */
  protected T target;

  /**
   * Holds the commonToolbarIcon view after it gets a listener. unbind nulls the target's fields
   * before it clears listeners, so this separate reference is still needed at that point.
   */
  private View view2131624602;

  /**
   * This field and the next two keep activityUserTaPost, buttonUserSendmessage and
   * buttonUserTeleMessage for the same reason.
   */
  private View view2131624383;

  private View view2131624384;

  private View view2131624385;

  /**
   * source is the root that Finder searches. A view that is missing, or that has the wrong class,
   * makes the Finder throw at that lookup. Fields assigned before that point stay set on the
   * target.
   */
  public FriendDetails2Activity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only feeds the Finder's error message, which names both the field and
    // the method that need this view.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onClick once. All four clickable views share the target's single onClick, and the
    // View passed in is the only thing that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no listener are found and cast in one call. They get no private copy because
    // unbind only needs to null them on the target.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.userDetailsUidMaleimage1 = finder.findRequiredViewAsType(source, R.id.user_details_uid_maleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
    target.userDetailsUidNickname = finder.findRequiredViewAsType(source, R.id.user_details_uid_nickname, "field 'userDetailsUidNickname'", TextView.class);
    target.userDetailsUidMaleimage2 = finder.findRequiredViewAsType(source, R.id.user_details_uid_maleimage2, "field 'userDetailsUidMaleimage2'", ImageView.class);
    target.userDetailsUidQuan = finder.findRequiredViewAsType(source, R.id.user_details_uid_quan, "field 'userDetailsUidQuan'", TextView.class);
    target.userDetailsUid = finder.findRequiredViewAsType(source, R.id.user_details_uid, "field 'userDetailsUid'", TextView.class);
    target.userDetailsLayout = finder.findRequiredViewAsType(source, R.id.user_details_layout, "field 'userDetailsLayout'", RelativeLayout.class);
    target.activityUserFriendLevelImage = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level_image, "field 'activityUserFriendLevelImage'", ImageView.class);
    target.activityUserFriendLevelImage2 = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level_image2, "field 'activityUserFriendLevelImage2'", Button.class);
    target.activityUserFriendLevel = finder.findRequiredViewAsType(source, R.id.activity_user_friend_level, "field 'activityUserFriendLevel'", RelativeLayout.class);
    target.activityUserLongitudeTextview = finder.findRequiredViewAsType(source, R.id.activity_user_longitude_textview, "field 'activityUserLongitudeTextview'", TextView.class);
    target.activityUserLongitudeLayout = finder.findRequiredViewAsType(source, R.id.activity_user_longitude_layout, "field 'activityUserLongitudeLayout'", RelativeLayout.class);
    target.activityUserNewyearTextview = finder.findRequiredViewAsType(source, R.id.activity_user_newyear_textview, "field 'activityUserNewyearTextview'", TextView.class);
    target.activityUserNewyear = finder.findRequiredViewAsType(source, R.id.activity_user_newyear, "field 'activityUserNewyear'", RelativeLayout.class);
    target.activityUserSourceTextview = finder.findRequiredViewAsType(source, R.id.activity_user_source_textview, "field 'activityUserSourceTextview'", TextView.class);
    target.activityUserSource = finder.findRequiredViewAsType(source, R.id.activity_user_source, "field 'activityUserSource'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.activity_user_ta_post, "field 'activityUserTaPost' and method 'onClick'");
    target.activityUserTaPost = finder.castView(view, R.id.activity_user_ta_post, "field 'activityUserTaPost'", RelativeLayout.class);
    view2131624383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_user_sendmessage, "field 'buttonUserSendmessage' and method 'onClick'");
    target.buttonUserSendmessage = finder.castView(view, R.id.button_user_sendmessage, "field 'buttonUserSendmessage'", Button.class);
    view2131624384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_user_tele_message, "field 'buttonUserTeleMessage' and method 'onClick'");
    target.buttonUserTeleMessage = finder.castView(view, R.id.button_user_tele_message, "field 'buttonUserTeleMessage'", Button.class);
    view2131624385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // dialogLoading is the last lookup, so it is only reached once every view above has been
    // found.
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws rather than silently passing, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any code on the activity that reads these fields gets null.
    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.userDetailsUidMaleimage1 = null;
    target.userDetailsUidNickname = null;
    target.userDetailsUidMaleimage2 = null;
    target.userDetailsUidQuan = null;
    target.userDetailsUid = null;
    target.userDetailsLayout = null;
    target.activityUserFriendLevelImage = null;
    target.activityUserFriendLevelImage2 = null;
    target.activityUserFriendLevel = null;
    target.activityUserLongitudeTextview = null;
    target.activityUserLongitudeLayout = null;
    target.activityUserNewyearTextview = null;
    target.activityUserNewyear = null;
    target.activityUserSourceTextview = null;
    target.activityUserSource = null;
    target.activityUserTaPost = null;
    target.buttonUserSendmessage = null;
    target.buttonUserTeleMessage = null;
    target.dialogLoading = null;

    // Listeners are removed through the private copies because the target's fields are already
    // null. Clearing a listener drops the view's reference to the anonymous listener, which
    // captures the target.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624383.setOnClickListener(null);
    view2131624383 = null;
    view2131624384.setOnClickListener(null);
    view2131624384 = null;
    view2131624385.setOnClickListener(null);
    view2131624385 = null;

    // Cleared last, so that the check at the top catches any later unbind.
    this.target = null;
  }
}
