/*
 * Connects the views of MailDetailActivity's layout to its fields and click methods when
 * ButterKnife.bind(this) runs in onCreate, before the toolbar and text views are used there. Every
 * lookup is required, so an id missing from the layout makes binding throw, with the quoted
 * description in the message. The toolbar icon leads to backPressed and btn_delete leads to
 * deleteUserMail. The title, timestamp and content views are plain fields with no listener, since
 * the content's click action is set later from the loaded mail. The debouncing listeners drop
 * rapid repeat clicks, so one tap opens one confirmation dialog.
 */
package com.evlelix.group.modules.personalcenter.mails;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * 邮件收件箱详情
 *
 */
public class MailDetailActivity_ViewBinding implements Unbinder {
    public MailDetailActivity_ViewBinding(final MailDetailActivity target, View source) {

        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.backPressed(p);
            }
        });

        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);

        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);

        // One lookup both stores the delete button, which deleteMail later disables, and attaches
        // its click handler.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mDelBtn' and method 'deleteUserMail'");
        target.mDelBtn = Utils.castView(view, R.id.btn_delete, "field 'mDelBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.deleteUserMail();
            }
        });

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mail_detail_title, "field 'mTitle'", TextView.class);

        target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.mail_detail_timesta, "field 'mTimestamp'", TextView.class);

        // mContent gets no listener here, because bindContent sets one only for certain kinds of
        // mail.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.mail_detail_content, "field 'mContent'", TextView.class);

    }

    /**
     * Nothing is released here, so the fields and listeners set in the constructor stay in place.
     */
    @Override
    public void unbind() {

    }
}
