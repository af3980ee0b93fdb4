/*
 * Fills each @BindView field of FriendApplicationActivity from the given source and attaches click
 * listeners, then clears both in unbind. The constructor looks up every view as required, so a
 * missing id or a wrong view type fails with the description string that names the field. The five
 * views listed in the activity's @OnClick get a DebouncingOnClickListener that forwards to
 * target.onClick. They are also kept in the view… fields so unbind can detach those listeners.
 * unbind nulls every bound field and listener and may be called only once.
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

public class FriendApplicationActivity_ViewBinding<T extends FriendApplicationActivity>
    implements Unbinder {
  /**
   * Held until unbind and set to null there; a null target is how unbind recognises a second call.
   */
  protected T target;

  /**
   * Each view… field keeps one clickable view only so unbind can remove its listener.
   * view2131624602 holds the toolbar icon, view2131624126 the shield row, view2131624129 the
   * forbidden button, view2131624565 agree and view2131624566 reject.
   */
  private View view2131624602;

  private View view2131624129;

  private View view2131624126;

  private View view2131624565;

  private View view2131624566;

  /**
   * Views are resolved in the order written. If a required view is missing, the constructor stops
   * there and leaves the fields after it unset.
   */
  public FriendApplicationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A clickable view is found once untyped and then cast, so the same View instance fills the
    // field and receives the listener.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // The debouncing listener drops a click that comes in before the previous click's posted reset
    // has run, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A view with no click handler is found and cast in a single call.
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
    view = finder.findRequiredView(source, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton' and method 'onClick'");
    target.userDetailsForbiddenButton = finder.castView(view, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton'", ImageButton.class);
    view2131624129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userDetailsForbiddenLayout = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_layout, "field 'userDetailsForbiddenLayout'", LinearLayout.class);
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
    target.activityUserForbiddenImage = finder.findRequiredViewAsType(source, R.id.activity_user_forbidden_image, "field 'activityUserForbiddenImage'", ImageView.class);
    target.activityUserForbidden = finder.findRequiredViewAsType(source, R.id.activity_user_forbidden, "field 'activityUserForbidden'", RelativeLayout.class);
    target.activityUserVsuserImage = finder.findRequiredViewAsType(source, R.id.activity_user_vsuser_image, "field 'activityUserVsuserImage'", ImageView.class);
    target.activityUserVsuser = finder.findRequiredViewAsType(source, R.id.activity_user_vsuser, "field 'activityUserVsuser'", RelativeLayout.class);
    target.userDetailsForbiddenTextview = finder.findRequiredViewAsType(source, R.id.user_details_forbidden_textview, "field 'userDetailsForbiddenTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any code in the activity that reads these fields sees null.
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
    target.userDetailsForbiddenButton = null;
    target.userDetailsForbiddenLayout = null;
    target.buttonUserSayHollow = null;
    target.buttonUserAddFriend = null;
    target.activityUserForbiddenImage = null;
    target.activityUserForbidden = null;
    target.activityUserVsuserImage = null;
    target.activityUserVsuser = null;
    target.userDetailsForbiddenTextview = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624129.setOnClickListener(null);
    view2131624129 = null;
    view2131624565.setOnClickListener(null);
    view2131624565 = null;
    view2131624566.setOnClickListener(null);
    view2131624566 = null;

    // Clearing target marks the binding as spent for the check above.
    this.target = null;
  }
}
