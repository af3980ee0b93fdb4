/*
 * Assigns DMReplyDialog's editor and send-button fields and routes taps on four views to its
 * onClick, which tells them apart by view id. ButterKnife.bind in the dialog constructor finds
 * this class by name and runs it on the dialog's window view.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class DMReplyDialog_ViewBinding implements Unbinder {
    public DMReplyDialog_ViewBinding(final DMReplyDialog target, View view) {
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // absent, so a layout lacking any of these views fails at construction.
        target.postingInputCommentEdittext = Utils.findRequiredViewAsType(view, R.id.et_content, "field 'postingInputCommentEdittext'", EditText.class);
        View viewById = Utils.findRequiredView(view, R.id.posting_sendcomment_button, "field 'postingSendcommentButton' and method 'onClick'");
        target.postingSendcommentButton = Utils.castView(viewById, R.id.posting_sendcomment_button, "field 'postingSendcommentButton'", Button.class);
        // DebouncingOnClickListener drops taps arriving before its posted re-enable runs. onClick
        // adds its own one-second guard, but only for send.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel, voice and settings get listeners but no fields, since only their clicks are
        // used.
        Utils.findRequiredView(view, R.id.dialog_cancel_btn, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.dialog_voice_input, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.posting_setting_button, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public void unbind() {
    }
}
