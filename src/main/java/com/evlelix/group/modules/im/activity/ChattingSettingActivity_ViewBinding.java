/*
 * Wires a ChattingSettingActivity to its inflated layout. The constructor looks up each view by
 * id, checks its type and assigns it to the target's field. It then attaches one shared debouncing
 * listener to eleven views, forwarding their clicks to target.onClick. Butter Knife's required
 * lookups throw when a view is missing or of the wrong type, and the quoted field or method name
 * appears in the error message.
 */
package com.evlelix.group.modules.im.activity;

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

/**
 * Binds the @BindView fields of ChattingSettingActivity and sends the clicks of the views its onClick handles
 * to onClick. Every lookup is required.
 */
public class ChattingSettingActivity_ViewBinding implements Unbinder {
    /**
     * source is the root view searched; the target's fields are assigned directly, so they must be
     * visible to this class.
     */
    public ChattingSettingActivity_ViewBinding(final ChattingSettingActivity target, View source) {
        // The string argument names the field only for the failure message; the id and class
        // argument decide the lookup.
        target.userDetailsLayout = Utils.findRequiredViewAsType(source, R.id.userDetailsLayout, "field 'userDetailsLayout'", RelativeLayout.class);
        target.userDetailsUid = Utils.findRequiredViewAsType(source, R.id.userDetailsUid, "field 'userDetailsUid'", TextView.class);
        target.userDetailsUidMaleimage1 = Utils.findRequiredViewAsType(source, R.id.userDetailsUidMaleimage1, "field 'userDetailsUidMaleimage1'", ImageView.class);
        target.userDetailsUidNickname = Utils.findRequiredViewAsType(source, R.id.userDetailsUidNickname, "field 'userDetailsUidNickname'", TextView.class);
        target.activityRenameNickname = Utils.findRequiredViewAsType(source, R.id.activityRenameNickname, "field 'activityRenameNickname'", RelativeLayout.class);
        target.activityRenameNicknameImage = Utils.findRequiredViewAsType(source, R.id.activityRenameNicknameImage, "field 'activityRenameNicknameImage'", ImageView.class);
        target.activityRenameNicknameTextview = Utils.findRequiredViewAsType(source, R.id.activityRenameNicknameTextview, "field 'activityRenameNicknameTextview'", TextView.class);
        target.activityChattingTopLayout = Utils.findRequiredViewAsType(source, R.id.activityChattingTopLayout, "field 'activityChattingTopLayout'", RelativeLayout.class);
        target.activityLookMessageChatting = Utils.findRequiredViewAsType(source, R.id.activityLookMessageChatting, "field 'activityLookMessageChatting'", RelativeLayout.class);
        target.activityClearMessageChatting = Utils.findRequiredViewAsType(source, R.id.activityClearMessageChatting, "field 'activityClearMessageChatting'", RelativeLayout.class);
        target.activityUserShiledImage = Utils.findRequiredViewAsType(source, R.id.activityUserShiledImage, "field 'activityUserShiledImage'", ImageView.class);
        target.activityUserShiled = Utils.findRequiredViewAsType(source, R.id.activityUserShiled, "field 'activityUserShiled'", RelativeLayout.class);
        target.activityChattingTopImage = Utils.findRequiredViewAsType(source, R.id.activityChattingTopImage, "field 'activityChattingTopImage'", ImageView.class);
        target.activityRecommentToFriend = Utils.findRequiredViewAsType(source, R.id.activityRecommentToFriend, "field 'activityRecommentToFriend'", RelativeLayout.class);
        target.activityChattingMessageNoNotifyLayout = Utils.findRequiredViewAsType(source, R.id.activityChattingMessageNoNotifyLayout, "field 'activityChattingMessageNoNotifyLayout'", RelativeLayout.class);
        target.activityChattingMessageNoNotifyImage = Utils.findRequiredViewAsType(source, R.id.activityChattingMessageNoNotifyImage, "field 'activityChattingMessageNoNotifyImage'", ImageView.class);
        target.userDetailsForbiddenLayout = Utils.findRequiredViewAsType(source, R.id.userDetailsForbiddenLayout, "field 'userDetailsForbiddenLayout'", LinearLayout.class);
        target.userDetailsForbiddenButton = Utils.findRequiredViewAsType(source, R.id.userDetailsForbiddenButton, "field 'userDetailsForbiddenButton'", ImageButton.class);
        target.buttonUserForbiddenFriend = Utils.findRequiredViewAsType(source, R.id.buttonUserForbiddenFriend, "field 'buttonUserForbiddenFriend'", Button.class);
        target.buttonUserDeleteFriend = Utils.findRequiredViewAsType(source, R.id.buttonUserDeleteFriend, "field 'buttonUserDeleteFriend'", Button.class);
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.commonToolbarTitle, "field 'commonToolbarTitle'", TextView.class);
        // One listener instance serves every clickable view; Butter Knife's debouncing drops a
        // click that comes before the previous one has been handled, across all such listeners.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound view reaches the same method, so onClick must switch on the view id.
                target.onClick(v);
            }
        };
        // commonToolbarBack only gets a listener; unlike the others it has no field.
        Utils.findRequiredView(source, R.id.commonToolbarBack, "method 'onClick'").setOnClickListener(click);
        // Views that are both fields and clickable are looked up again here, once for each
        // binding.
        Utils.findRequiredView(source, R.id.userDetailsLayout, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityRenameNickname, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityLookMessageChatting, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityClearMessageChatting, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityUserShiled, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityChattingTopLayout, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityChattingMessageNoNotifyLayout, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.activityRecommentToFriend, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.buttonUserDeleteFriend, "method 'onClick'").setOnClickListener(click);
        Utils.findRequiredView(source, R.id.buttonUserForbiddenFriend, "method 'onClick'").setOnClickListener(click);
    }
}
