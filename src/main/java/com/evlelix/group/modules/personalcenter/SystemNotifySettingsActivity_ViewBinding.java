/*
 * Connects the views of the system notification settings screen to a SystemNotifySettingsActivity.
 * Each widget is found by id in the given root view, cast to its widget type and stored in the
 * matching field of the target. Each clickable row also gets a debounced click listener. The
 * toolbar back icon calls the target's no-argument onClick. The message, vibrate, phone-vibrate,
 * phone-sound, calling-music and notify rows call onClick(View) with the clicked view, so the
 * activity tells them apart by view id. All of this happens once, in the constructor.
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
 * The target's fields are assigned directly from here, so they must stay non-private for this
 * class to compile.
 */
public class SystemNotifySettingsActivity_ViewBinding implements Unbinder {
    /**
     * Every lookup is required. If an id is absent from the inflated layout, or names a different
     * widget type, Butter Knife throws at bind time rather than leaving a null field. The quoted
     * description strings only feed that error message.
     */
    public SystemNotifySettingsActivity_ViewBinding(final SystemNotifySettingsActivity target, View view) {
        View view2 = Utils.findRequiredView(view, R.id.base_toobar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view2, R.id.base_toobar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener drops further clicks until the next frame, so a quick double tap
        // on the back icon calls onClick only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The back icon uses the no-argument onClick, unlike every row below, which passes
                // its own view.
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(view, R.id.base_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(view, R.id.base_toobar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // A view that is both a field and a click target is looked up once with findRequiredView
        // and then cast, so one lookup serves both uses.
        View view3 = Utils.findRequiredView(view, R.id.layout_message_notify, "field 'layoutMessageNotifyView' and method 'onClick'");
        target.layoutMessageNotifyView = Utils.castView(view3, R.id.layout_message_notify, "field 'layoutMessageNotifyView'", RelativeLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutMessageNotifyImage = Utils.findRequiredViewAsType(view, R.id.layout_message_notify_img, "field 'layoutMessageNotifyImage'", ImageView.class);
        View view4 = Utils.findRequiredView(view, R.id.layout_message_notify_vibrate, "field 'layoutMessageNotifyVibrateView' and method 'onClick'");
        target.layoutMessageNotifyVibrateView = Utils.castView(view4, R.id.layout_message_notify_vibrate, "field 'layoutMessageNotifyVibrateView'", RelativeLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutMessageNotifyVibrateImage = Utils.findRequiredViewAsType(view, R.id.layout_message_notify_vibrate_img, "field 'layoutMessageNotifyVibrateImage'", ImageView.class);
        View view5 = Utils.findRequiredView(view, R.id.layout_tel_notify_vibrate, "field 'layoutTelNotifyVibrateView' and method 'onClick'");
        target.layoutTelNotifyVibrateView = Utils.castView(view5, R.id.layout_tel_notify_vibrate, "field 'layoutTelNotifyVibrateView'", RelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTelNotifyVibrateImage = Utils.findRequiredViewAsType(view, R.id.layout_tel_notify_vibrate_img, "field 'layoutTelNotifyVibrateImage'", ImageView.class);
        View view6 = Utils.findRequiredView(view, R.id.layout_tel_notify_sound, "field 'layoutTelNotifySoundView' and method 'onClick'");
        target.layoutTelNotifySoundView = Utils.castView(view6, R.id.layout_tel_notify_sound, "field 'layoutTelNotifySoundView'", RelativeLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutTelNotifySoundImage = Utils.findRequiredViewAsType(view, R.id.layout_tel_notify_sound_img, "field 'layoutTelNotifySoundImage'", ImageView.class);
        target.layoutCallingFileText = Utils.findRequiredViewAsType(view, R.id.layout_calling_music_main, "field 'layoutCallingFileText'", TextView.class);
        // The calling-music and notify rows get listeners only, and no field keeps them.
        // layoutCallingFileText is bound separately from its own id above.
        Utils.findRequiredView(view, R.id.layout_calling_music, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.layout_set_notify_can_task, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
