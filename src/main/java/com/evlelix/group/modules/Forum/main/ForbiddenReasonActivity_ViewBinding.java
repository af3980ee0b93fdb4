/*
 * Assigns each view field of ForbiddenReasonActivity from the layout. It attaches click forwarding
 * to three views: the toolbar icon, the unmute button and the profile button. Every handler calls
 * the same target.onClick(View), which branches on the view id. All lookups are required, so the
 * layout must contain each listed id or the constructor throws.
 */
package com.evlelix.group.modules.Forum.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class ForbiddenReasonActivity_ViewBinding implements Unbinder {
    public ForbiddenReasonActivity_ViewBinding(final ForbiddenReasonActivity target, View source) {
        View view;
        // The back icon is both stored and made clickable; its click reaches onClick, which calls
        // onBackPressed.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display-only views get a typed lookup and no listener. The three numbered text views are
        // filled in initViews.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.activityForbiddenTextview1 = Utils.findRequiredViewAsType(source, R.id.activity_forbidden_textview1, "field 'activityForbiddenTextview1'", TextView.class);
        target.activityForbiddenTextview2 = Utils.findRequiredViewAsType(source, R.id.activity_forbidden_textview2, "field 'activityForbiddenTextview2'", TextView.class);
        target.activityForbiddenTextview3 = Utils.findRequiredViewAsType(source, R.id.activity_forbidden_textview3, "field 'activityForbiddenTextview3'", TextView.class);
        // The unmute button forwards to onClick, where the record's fid decides whether the card
        // screen opens.
        view = Utils.findRequiredView(source, R.id.activity_forbidden_button, "field 'activityForbiddenButton' and method 'onClick'");
        target.activityForbiddenButton = Utils.castView(view, R.id.activity_forbidden_button, "field 'activityForbiddenButton'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // moreTextview is bound so that initViews can hide it for other users' records.
        target.moreTextview = Utils.findRequiredViewAsType(source, R.id.more_textview, "field 'moreTextview'", TextView.class);
        // The listener is attached whatever the button's visibility; initViews shows the button
        // only when needUserInfo is true.
        view = Utils.findRequiredView(source, R.id.activity_button2, "field 'activityButton2' and method 'onClick'");
        target.activityButton2 = Utils.castView(view, R.id.activity_button2, "field 'activityButton2'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Leaves the fields assigned and releases nothing.
     */
    @Override
    public void unbind() {
    }
}
