/*
 * Fills every view field of DMShareDialog from its layout and attaches click handlers to the five
 * share buttons and the back view, each forwarding to the dialog's onClick. ButterKnife.bind in
 * the dialog constructor finds this class by name. It runs before initWindow, which reads
 * dialogSharepost.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class DMShareDialog_ViewBinding implements Unbinder {
    public DMShareDialog_ViewBinding(final DMShareDialog target, View view) {
        // The title is only looked up; it gets no click handler.
        target.dialogTitle = Utils.findRequiredViewAsType(view, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // missing from the layout.
        View viewById = Utils.findRequiredView(view, R.id.dialog_button_share_wx, "field 'dialogButtonShareWx' and method 'onClick'");
        // castView throws if the found view is not a TextView, so the layout type must match the
        // field.
        target.dialogButtonShareWx = Utils.castView(viewById, R.id.dialog_button_share_wx, "field 'dialogButtonShareWx'", TextView.class);
        // Debouncing drops taps that arrive before the re-enable posted after the previous tap has
        // run.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewById is reused for each button; the listeners capture only target, so reassigning it
        // leaves earlier handlers unaffected.
        viewById = Utils.findRequiredView(view, R.id.dialog_button_share_pyq, "field 'dialogButtonSharePyq' and method 'onClick'");
        target.dialogButtonSharePyq = Utils.castView(viewById, R.id.dialog_button_share_pyq, "field 'dialogButtonSharePyq'", TextView.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewById = Utils.findRequiredView(view, R.id.dialog_button_share_qq, "field 'dialogButtonShareQq' and method 'onClick'");
        target.dialogButtonShareQq = Utils.castView(viewById, R.id.dialog_button_share_qq, "field 'dialogButtonShareQq'", TextView.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewById = Utils.findRequiredView(view, R.id.dialog_button_share_friend, "field 'dialogButtonShareFriend' and method 'onClick'");
        target.dialogButtonShareFriend = Utils.castView(viewById, R.id.dialog_button_share_friend, "field 'dialogButtonShareFriend'", TextView.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        viewById = Utils.findRequiredView(view, R.id.dialog_button_share_message, "field 'dialogButtonShareMessage' and method 'onClick'");
        target.dialogButtonShareMessage = Utils.castView(viewById, R.id.dialog_button_share_message, "field 'dialogButtonShareMessage'", TextView.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two layouts are stored only as fields, with no click handler.
        target.invalidLayoutButtons = Utils.findRequiredViewAsType(view, R.id.invalid_layout_buttons, "field 'invalidLayoutButtons'", LinearLayout.class);
        target.invalidLineContent = Utils.findRequiredViewAsType(view, R.id.invalid_line_content, "field 'invalidLineContent'", LinearLayout.class);
        // The back button is both stored and clickable; onClick cancels the dialog for it.
        viewById = Utils.findRequiredView(view, R.id.dialog_for_back, "field 'dialogForBack' and method 'onClick'");
        target.dialogForBack = Utils.castView(viewById, R.id.dialog_for_back, "field 'dialogForBack'", TextView.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without a listener here; DMShareDialog.initWindow adds the cancel-on-tap listener
        // after this runs.
        target.dialogSharepost = Utils.findRequiredViewAsType(view, R.id.dialog_sharepost, "field 'dialogSharepost'", LinearLayout.class);
    }

    public void unbind() {
    }
}
