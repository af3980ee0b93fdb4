/*
 * Connects the system settings layout to a SystemSettingsActivity; ButterKnife.bind(this) in the
 * activity's initViews creates this binding. Each view is found by id in the given root, cast to
 * its widget type and stored in the target's field. The toolbar back icon and nine setting rows
 * also get debounced click listeners. The back icon calls the target's onClick(), which goes back.
 * Every row calls onClick(View) with itself, so the activity's switch on getId decides what the
 * click does. All lookups happen once, in the constructor, and a missing or wrongly typed view
 * makes binding fail at once.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * The activity's package-private fields are assigned directly, so they must stay visible within
 * the package.
 */
public class SystemSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Each field is set independently, so the order of lookups does not affect the result. The
     * description strings appear only in the exception thrown for a missing id.
     */
    public SystemSettingsActivity_ViewBinding(final SystemSettingsActivity target, View view) {
        // The back icon both fills commonToolbarIcon and receives the listener, so one lookup
        // serves both.
        View view2 = Utils.findRequiredView(view, R.id.base_toobar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view2, R.id.base_toobar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // Debouncing drops further clicks until the next frame. On the night-mode row, this keeps
        // a quick double tap from toggling twice and starting two new screens.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(view, R.id.base_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(view, R.id.base_toobar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // Switch images get no listener. Only their parent rows are clickable, and the activity
        // swaps the image resource after each click.
        target.autoReceiveMailImageview = Utils.findRequiredViewAsType(view, R.id.auto_receive_mail_img, "field 'autoReceiveMailImageview'", ImageView.class);
        // Wired like the other rows, although onClick only shows a warning for this one.
        View view3 = Utils.findRequiredView(view, R.id.layout_auto_receive_mail, "field 'layoutAutoReceiveMail' and method 'onClick'");
        target.layoutAutoReceiveMail = Utils.castView(view3, R.id.layout_auto_receive_mail, "field 'layoutAutoReceiveMail'", RelativeLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.layout_clean_messages, "field 'layoutCleanMessages' and method 'onClick'");
        target.layoutCleanMessages = Utils.castView(view4, R.id.layout_clean_messages, "field 'layoutCleanMessages'", RelativeLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.layout_clean_chat_records, "field 'layoutCleanChatRecords' and method 'onClick'");
        target.layoutCleanChatRecords = Utils.castView(view5, R.id.layout_clean_chat_records, "field 'layoutCleanChatRecords'", RelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each row id here must match a case in the activity's onClick switch. Renaming an id in
        // the layout means changing that case too.
        View view6 = Utils.findRequiredView(view, R.id.layout_clean_cache, "field 'layoutCleanCache' and method 'onClick'");
        target.layoutCleanCache = Utils.castView(view6, R.id.layout_clean_cache, "field 'layoutCleanCache'", RelativeLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activityNightModelImage = Utils.findRequiredViewAsType(view, R.id.activity_night_model_img, "field 'activityNightModelImage'", ImageView.class);
        // A click here finishes this activity and starts a new one, whose own binding attaches
        // fresh listeners to its new views.
        View view7 = Utils.findRequiredView(view, R.id.activity_night_model, "field 'activityNightModelLayout' and method 'onClick'");
        target.activityNightModelLayout = Utils.castView(view7, R.id.activity_night_model, "field 'activityNightModelLayout'", RelativeLayout.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.activityScrollSavestatusImage = Utils.findRequiredViewAsType(view, R.id.activity_scroll_savestatus_img, "field 'activityScrollSavestatusImage'", ImageView.class);
        View view8 = Utils.findRequiredView(view, R.id.activity_scroll_savestatus, "field 'activityScrollSavestatusLayout' and method 'onClick'");
        target.activityScrollSavestatusLayout = Utils.castView(view8, R.id.activity_scroll_savestatus, "field 'activityScrollSavestatusLayout'", RelativeLayout.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The concise-mode row passes its view like the others; the activity checks the new value
        // to decide whether to show the tip.
        View view9 = Utils.findRequiredView(view, R.id.concise_topic_mode, "field 'conciseTopicModeLayout' and method 'onClick'");
        target.conciseTopicModeLayout = Utils.castView(view9, R.id.concise_topic_mode, "field 'conciseTopicModeLayout'", RelativeLayout.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.conciseTopicModeSwitch = Utils.findRequiredViewAsType(view, R.id.concise_topic_mode_img, "field 'conciseTopicModeSwitch'", ImageView.class);
        View view10 = Utils.findRequiredView(view, R.id.splash_into_layout, "field 'splashIntoLayout' and method 'onClick'");
        target.splashIntoLayout = Utils.castView(view10, R.id.splash_into_layout, "field 'splashIntoLayout'", RelativeLayout.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.splashIntoLayoutImage = Utils.findRequiredViewAsType(view, R.id.splash_into_layout_img, "field 'splashIntoLayoutImage'", ImageView.class);
        View view11 = Utils.findRequiredView(view, R.id.enter_key_send_message, "field 'enterKeySendMessageLayout' and method 'onClick'");
        target.enterKeySendMessageLayout = Utils.castView(view11, R.id.enter_key_send_message, "field 'enterKeySendMessageLayout'", RelativeLayout.class);
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // After this last assignment, every view field used by the activity's update methods is
        // non-null.
        target.enterKeySendMessageSwitch = Utils.findRequiredViewAsType(view, R.id.enter_key_send_message_img, "field 'enterKeySendMessageSwitch'", ImageView.class);
    }
}
