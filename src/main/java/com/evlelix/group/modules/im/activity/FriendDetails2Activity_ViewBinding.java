/*
 * Connects the layout's views to FriendDetails2Activity's fields using Butter Knife helpers, and
 * gives six of them click listeners that all call the activity's single onClick. Each lookup
 * requires the id to exist in the layout and the view to have the expected type, and throws
 * otherwise, so binding either assigns every field or fails. The activity's switch then tells the
 * clicked views apart by id.
 */
package com.evlelix.group.modules.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FriendDetails2Activity_ViewBinding implements Unbinder {
    /**
     * source is the root view to search; target is the activity whose package-private fields
     * receive the views, which is why both classes share a package.
     */
    public FriendDetails2Activity_ViewBinding(final FriendDetails2Activity target, View source) {
        View view;
        // Clickable views are found and cast in two steps so the same View instance can both fill
        // the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener ignores a repeated click that arrives before the previous one
        // has been handled, then forwards to onClick; the toolbar icon's case there goes back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Views without click handling are looked up and cast in one call; they are only written
        // to by the activity.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.userDetailsUidMaleimage1 = Utils.findRequiredViewAsType(source, R.id.user_details_uid_maleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
        target.userDetailsUidNickname = Utils.findRequiredViewAsType(source, R.id.user_details_uid_nickname, "field 'userDetailsUidNickname'", TextView.class);
        target.userDetailsUidMaleimage2 = Utils.findRequiredViewAsType(source, R.id.user_details_uid_maleimage2, "field 'userDetailsUidMaleimage2'", ImageView.class);
        target.userDetailsUidQuan = Utils.findRequiredViewAsType(source, R.id.user_details_uid_quan, "field 'userDetailsUidQuan'", TextView.class);
        target.userDetailsUid = Utils.findRequiredViewAsType(source, R.id.user_details_uid, "field 'userDetailsUid'", TextView.class);
        target.userDetailsLayout = Utils.findRequiredViewAsType(source, R.id.user_details_layout, "field 'userDetailsLayout'", RelativeLayout.class);
        target.activityUserFriendLevelImage = Utils.findRequiredViewAsType(source, R.id.activity_user_friend_level_image, "field 'activityUserFriendLevelImage'", ImageView.class);
        // The level title is bound as a Button but gets no listener here, so tapping it does
        // nothing; the cast fails if the layout uses another type.
        target.activityUserFriendLevelImage2 = Utils.findRequiredViewAsType(source, R.id.activity_user_friend_level_image2, "field 'activityUserFriendLevelImage2'", Button.class);
        target.activityUserFriendLevel = Utils.findRequiredViewAsType(source, R.id.activity_user_friend_level, "field 'activityUserFriendLevel'", RelativeLayout.class);
        target.activityUserLongitudeTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_longitude_textview, "field 'activityUserLongitudeTextview'", TextView.class);
        target.activityUserLongitudeLayout = Utils.findRequiredViewAsType(source, R.id.activity_user_longitude_layout, "field 'activityUserLongitudeLayout'", RelativeLayout.class);
        target.activityUserNewyearTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_newyear_textview, "field 'activityUserNewyearTextview'", TextView.class);
        target.activityUserNewyear = Utils.findRequiredViewAsType(source, R.id.activity_user_newyear, "field 'activityUserNewyear'", RelativeLayout.class);
        target.activityUserSourceTextview = Utils.findRequiredViewAsType(source, R.id.activity_user_source_textview, "field 'activityUserSourceTextview'", TextView.class);
        target.activityUserSource = Utils.findRequiredViewAsType(source, R.id.activity_user_source, "field 'activityUserSource'", RelativeLayout.class);
        // The posts row opens the user's forum posts through onClick.
        view = Utils.findRequiredView(source, R.id.activity_user_ta_post, "field 'activityUserTaPost' and method 'onClick'");
        target.activityUserTaPost = Utils.castView(view, R.id.activity_user_ta_post, "field 'activityUserTaPost'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The message button opens a chat whatever the friend state; only its label changes after
        // the friend query.
        view = Utils.findRequiredView(source, R.id.button_user_sendmessage, "field 'buttonUserSendmessage' and method 'onClick'");
        target.buttonUserSendmessage = Utils.castView(view, R.id.button_user_sendmessage, "field 'buttonUserSendmessage'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // What this button does is decided at click time from isFriend in the activity, not here.
        view = Utils.findRequiredView(source, R.id.button_user_tele_message, "field 'buttonUserTeleMessage' and method 'onClick'");
        target.buttonUserTeleMessage = Utils.castView(view, R.id.button_user_tele_message, "field 'buttonUserTeleMessage'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The voice row plays or reopens the voice card, or warns when none is set.
        view = Utils.findRequiredView(source, R.id.activity_user_voice, "field 'activityUserVoice' and method 'onClick'");
        target.activityUserVoice = Utils.castView(view, R.id.activity_user_voice, "field 'activityUserVoice'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The subscribe row is the click target, while its image, bound below, only shows the
        // state.
        view = Utils.findRequiredView(source, R.id.activity_user_subscribe, "field 'activityUserSubscribe' and method 'onClick'");
        target.activityUserSubscribe = Utils.castView(view, R.id.activity_user_subscribe, "field 'activityUserSubscribe'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Bound last; the subscribe query callbacks and a successful subscribe click swap its
        // drawable between the open and closed icons.
        target.activityUserSubscribeImage = Utils.findRequiredViewAsType(source, R.id.activity_user_subscribe_image, "field 'activityUserSubscribeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not released here.
    }

}
