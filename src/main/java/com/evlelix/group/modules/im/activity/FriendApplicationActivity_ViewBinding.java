/*
 * Looks up the views of the friend application detail layout under `source`, stores them in the
 * target activity's fields and sends taps on seven of them to `target.onClick(View)`. Each lookup
 * is a required one: if an id is absent from `source` or a view has the wrong type, ButterKnife
 * throws, and the quoted description names the field in that error. The constructor runs every
 * lookup in order, so a failure partway leaves the earlier fields set and the later ones unset.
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

import com.evlelix.group.R;

public class FriendApplicationActivity_ViewBinding implements Unbinder {
    /**
     * Every view is resolved inside `source`, so `source` must already hold the inflated layout.
     * The `target` fields written here must stay visible to this class, and their declared types
     * must match the classes passed to the casts.
     */
    public FriendApplicationActivity_ViewBinding(final FriendApplicationActivity target, View source) {
        View view;
        // The local `view` is reused for each clickable view so that the same instance gets both
        // the field assignment and the listener. The description string mentions both the field
        // and `onClick`, so the failure message shows what the view was needed for.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener ignores a second click that arrives before its posted
        // re-enable has run on the main thread. A quick double tap therefore reaches `onClick`
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All listeners call the same `onClick` and pass the tapped view. The handler
                // tells the sources apart by that argument.
                target.onClick(v);
            }
        });
        // For views that need a field but no listener, `findRequiredViewAsType` does the lookup
        // and the typed cast in a single call.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.userDetailsUidMaleimage1 = Utils.findRequiredViewAsType(source, R.id.user_details_uid_maleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
        target.userDetailsUidNickname = Utils.findRequiredViewAsType(source, R.id.user_details_uid_nickname, "field 'userDetailsUidNickname'", TextView.class);
        target.userDetailsUidMaleimage2 = Utils.findRequiredViewAsType(source, R.id.user_details_uid_maleimage2, "field 'userDetailsUidMaleimage2'", ImageView.class);
        target.userDetailsUid = Utils.findRequiredViewAsType(source, R.id.user_details_uid, "field 'userDetailsUid'", TextView.class);
        target.userDetailsLayout = Utils.findRequiredViewAsType(source, R.id.user_details_layout, "field 'userDetailsLayout'", RelativeLayout.class);
        target.activityUserLongitudeTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_longitude_textview, "field 'activityUserLongitudeTextview'", TextView.class);
        target.activityUserLongitudeLayout = Utils.findRequiredViewAsType(source, R.id.activity_user_longitude_layout, "field 'activityUserLongitudeLayout'", RelativeLayout.class);
        target.activityUserNewyearTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_newyear_textview, "field 'activityUserNewyearTextview'", TextView.class);
        target.activityUserNewyear = Utils.findRequiredViewAsType(source, R.id.activity_user_newyear, "field 'activityUserNewyear'", RelativeLayout.class);
        target.activityUserSourceTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_source_textview, "field 'activityUserSourceTextview'", TextView.class);
        target.activityUserSource = Utils.findRequiredViewAsType(source, R.id.activity_user_source, "field 'activityUserSource'", RelativeLayout.class);
        target.activityUserShiledImage = Utils.findRequiredViewAsType(source, R.id.activity_user_shiled_image, "field 'activityUserShiledImage'", ImageView.class);
        // This is a clickable row container. Its field is typed as RelativeLayout, so changing the
        // layout's root element for this id makes the cast fail.
        view = Utils.findRequiredView(source, R.id.activity_user_shiled, "field 'activityUserShiled' and method 'onClick'");
        target.activityUserShiled = Utils.castView(view, R.id.activity_user_shiled, "field 'activityUserShiled'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // An ImageButton cast: the view with this id must be an ImageButton or a subclass of it.
        view = Utils.findRequiredView(source, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton' and method 'onClick'");
        target.userDetailsForbiddenButton = Utils.castView(view, R.id.user_details_forbidden_button, "field 'userDetailsForbiddenButton'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.userDetailsForbiddenLayout = Utils.findRequiredViewAsType(source, R.id.user_details_forbidden_layout, "field 'userDetailsForbiddenLayout'", LinearLayout.class);
        // The two action buttons are cast to Button and share the single `onClick` handler.
        view = Utils.findRequiredView(source, R.id.button_user_say_hollow, "field 'buttonUserSayHollow' and method 'onClick'");
        target.buttonUserSayHollow = Utils.castView(view, R.id.button_user_say_hollow, "field 'buttonUserSayHollow'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_user_add_friend, "field 'buttonUserAddFriend' and method 'onClick'");
        target.buttonUserAddFriend = Utils.castView(view, R.id.button_user_add_friend, "field 'buttonUserAddFriend'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activityUserForbiddenImage = Utils.findRequiredViewAsType(source, R.id.activity_user_forbidden_image, "field 'activityUserForbiddenImage'", ImageView.class);
        target.activityUserForbidden = Utils.findRequiredViewAsType(source, R.id.activity_user_forbidden, "field 'activityUserForbidden'", RelativeLayout.class);
        target.activityUserVsuserImage = Utils.findRequiredViewAsType(source, R.id.activity_user_vsuser_image, "field 'activityUserVsuserImage'", ImageView.class);
        target.activityUserVsuser = Utils.findRequiredViewAsType(source, R.id.activity_user_vsuser, "field 'activityUserVsuser'", RelativeLayout.class);
        target.userDetailsForbiddenTextview = Utils.findRequiredViewAsType(source, R.id.user_details_forbidden_textview, "field 'userDetailsForbiddenTextview'", TextView.class);
        target.activityUserUnforbidden = Utils.findRequiredViewAsType(source, R.id.activity_user_unforbidden, "field 'activityUserUnforbidden'", RelativeLayout.class);
        // This row is bound both as a field and as a click source, like the other clickable
        // containers.
        view = Utils.findRequiredView(source, R.id.activity_user_topic, "field 'activityUserTopic' and method 'onClick'");
        target.activityUserTopic = Utils.castView(view, R.id.activity_user_topic, "field 'activityUserTopic'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This view gets only a click listener and no field. The description therefore names just
        // the method, and the target keeps no reference to it.
        view = Utils.findRequiredView(source, R.id.activity_user_brush_away, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
