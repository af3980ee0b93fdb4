/*
 * Looks up every view that a FriendDetailsActivity needs inside the given root view, stores each
 * in the matching field of that activity, and sends clicks on a subset of them to the activity's
 * one onClick(View) method. All work happens once, in the constructor. The lookups run in source
 * order, so the activity's fields are usable only after construction returns. The activity's
 * onClick must tell the clicked views apart by their ids, since every listener calls the same
 * method.
 */
package com.evlelix.group.modules.im.activity;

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
import butterknife.internal.Utils;

public class FriendDetailsActivity_ViewBinding implements Unbinder
{
  /**
   * Each Utils lookup throws IllegalStateException if the view is missing or has the wrong class,
   * with the quoted description in the message. A layout lacking any one of these ids therefore
   * aborts binding at that id, and every field bound after it is left unset.
   */
  public FriendDetailsActivity_ViewBinding(final FriendDetailsActivity target, View source)
  {
    // One local is reused for each view that needs both a field and a listener: it is found once,
    // cast into the field, then given the listener. Binding the raw View instead of re-querying
    // keeps the field and the listener on the same object.
    View view;
    // The description string names both the field and the method, so an error message shows both
    // of the places that depend on this id.
    view=Utils.findRequiredView(source,2131296450,"field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon=Utils.castView(view,2131296450,"field 'commonToolbarIcon'",ImageView.class);
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable has
    // run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          // The clicked view is passed through unchanged, so the activity can switch on v.getId().
          target.onClick(v);
        }
      }
    );
    target.commonToolbarTitle=Utils.findRequiredViewAsType(source,2131296452,"field 'commonToolbarTitle'",TextView.class);
    target.commonToolbarIcon2=Utils.findRequiredViewAsType(source,2131296451,"field 'commonToolbarIcon2'",ImageView.class);
    target.commonToolbar=Utils.findRequiredViewAsType(source,2131296449,"field 'commonToolbar'",Toolbar.class);
    target.userDetailsUidMaleimage1=Utils.findRequiredViewAsType(source,2131297382,"field 'userDetailsUidMaleimage1'",ImageView.class);
    target.userDetailsUidNickname=Utils.findRequiredViewAsType(source,2131297384,"field 'userDetailsUidNickname'",TextView.class);
    target.userDetailsUidMaleimage2=Utils.findRequiredViewAsType(source,2131297383,"field 'userDetailsUidMaleimage2'",ImageView.class);
    target.userDetailsUid=Utils.findRequiredViewAsType(source,2131297381,"field 'userDetailsUid'",TextView.class);
    target.userDetailsLayout=Utils.findRequiredViewAsType(source,2131297380,"field 'userDetailsLayout'",RelativeLayout.class);
    target.activityUserLongitudeTextview=Utils.findRequiredViewAsType(source,2131296344,"field 'activityUserLongitudeTextview'",TextView.class);
    target.activityUserLongitudeLayout=Utils.findRequiredViewAsType(source,2131296343,"field 'activityUserLongitudeLayout'",RelativeLayout.class);
    target.activityUserNewyearTextview=Utils.findRequiredViewAsType(source,2131296346,"field 'activityUserNewyearTextview'",TextView.class);
    target.activityUserNewyear=Utils.findRequiredViewAsType(source,2131296345,"field 'activityUserNewyear'",RelativeLayout.class);
    target.activityUserSourceTextview=Utils.findRequiredViewAsType(source,2131296350,"field 'activityUserSourceTextview'",TextView.class);
    target.activityUserSource=Utils.findRequiredViewAsType(source,2131296349,"field 'activityUserSource'",RelativeLayout.class);
    // The image fields are bound separately from their clickable RelativeLayout parents and get no
    // listener, so taps on them reach onClick only through the enclosing layout's listener.
    target.activityUserShiledImage=Utils.findRequiredViewAsType(source,2131296348,"field 'activityUserShiledImage'",ImageView.class);
    view=Utils.findRequiredView(source,2131296347,"field 'activityUserShiled' and method 'onClick'");
    target.activityUserShiled=Utils.castView(view,2131296347,"field 'activityUserShiled'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    view=Utils.findRequiredView(source,2131296409,"field 'buttonUserSayHollow' and method 'onClick'");
    target.buttonUserSayHollow=Utils.castView(view,2131296409,"field 'buttonUserSayHollow'",Button.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    view=Utils.findRequiredView(source,2131296406,"field 'buttonUserAddFriend' and method 'onClick'");
    target.buttonUserAddFriend=Utils.castView(view,2131296406,"field 'buttonUserAddFriend'",Button.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.activityUserForbiddenImage=Utils.findRequiredViewAsType(source,2131296339,"field 'activityUserForbiddenImage'",ImageView.class);
    view=Utils.findRequiredView(source,2131296338,"field 'activityUserForbidden' and method 'onClick'");
    target.activityUserForbidden=Utils.castView(view,2131296338,"field 'activityUserForbidden'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    view=Utils.findRequiredView(source,2131296351,"field 'activityUserSubscribe' and method 'onClick'");
    target.activityUserSubscribe=Utils.castView(view,2131296351,"field 'activityUserSubscribe'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.activityUserSubscribeImage=Utils.findRequiredViewAsType(source,2131296352,"field 'activityUserSubscribeImage'",ImageView.class);
    target.activityUserVsuserImage=Utils.findRequiredViewAsType(source,2131296358,"field 'activityUserVsuserImage'",ImageView.class);
    view=Utils.findRequiredView(source,2131296357,"field 'activityUserVsuser' and method 'onClick'");
    target.activityUserVsuser=Utils.castView(view,2131296357,"field 'activityUserVsuser'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    view=Utils.findRequiredView(source,2131296354,"field 'activityUserUnForbidden' and method 'onClick'");
    target.activityUserUnForbidden=Utils.castView(view,2131296354,"field 'activityUserUnForbidden'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    target.activityUserUnforbiddenDesc=Utils.findRequiredViewAsType(source,2131296355,"field 'activityUserUnforbiddenDesc'",TextView.class);
    target.userDetailsForbiddenButton=Utils.findRequiredViewAsType(source,2131297377,"field 'userDetailsForbiddenButton'",ImageButton.class);
    target.userDetailsForbiddenLayout=Utils.findRequiredViewAsType(source,2131297378,"field 'userDetailsForbiddenLayout'",LinearLayout.class);
    target.activityUserFriendLevelImage=Utils.findRequiredViewAsType(source,2131296341,"field 'activityUserFriendLevelImage'",ImageView.class);
    // findRequiredViewAsType casts to the class given here, so the layout must place a Button at
    // this id despite the field's name. Any other widget type makes binding fail here.
    target.activityUserFriendLevelImage2=Utils.findRequiredViewAsType(source,2131296342,"field 'activityUserFriendLevelImage2'",Button.class);
    target.activityUserFriendLevel=Utils.findRequiredViewAsType(source,2131296340,"field 'activityUserFriendLevel'",RelativeLayout.class);
    view=Utils.findRequiredView(source,2131296336,"field 'activityTapost' and method 'onClick'");
    target.activityTapost=Utils.castView(view,2131296336,"field 'activityTapost'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    // Text-only and layout-only fields such as this one take no listener and are bound with the
    // single-call helper that finds the view and casts it in one step.
    target.personInfoTextDesc=Utils.findRequiredViewAsType(source,2131297041,"field 'personInfoTextDesc'",TextView.class);
    view=Utils.findRequiredView(source,2131296313,"field 'activityForbiddenRecord' and method 'onClick'");
    target.activityForbiddenRecord=Utils.castView(view,2131296313,"field 'activityForbiddenRecord'",RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    // This view and the next are found only so that they get a click listener. No field keeps
    // them, so the activity can react to them only through the id in onClick.
    view=Utils.findRequiredView(source,2131296337,"method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
    // Like the previous id, a missing view here still throws, even though nothing stores it.
    view=Utils.findRequiredView(source,2131297039,"method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View v)
        {
          target.onClick(v);
        }
      }
    );
  }

  @Override
  public void unbind()
  {
  }
}
