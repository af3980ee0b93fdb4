/*
 * Binds the search box and its two icons for VsuserManageActivity, after the base
 * RecycleActivity_ViewBinding has bound the shared list views. Three clickable views forward to
 * the same target.onClick(View): the search icon, the voice icon and the toolbar back icon.
 * onClick tells them apart by view id. Every lookup is required, so a layout missing any of these
 * ids makes the constructor throw.
 */
package com.evlelix.group.modules.Forum.admin_operation;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class VsuserManageActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public VsuserManageActivity_ViewBinding(final VsuserManageActivity target, View source) {
        // The base binding runs first, so the fields it assigns are set before these.
        super(target, source);
        View view;
        // Required lookup: if posting_edittext is missing, construction throws instead of leaving
        // the field null.
        target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
        target.postingEdittextImageview1 = Utils.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
        // Each listener passes the clicked view p0 through so that onClick can switch on its id.
        // Debouncing drops a second click that arrives before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The voice icon gets the same forwarding; onClick opens the recording dialog for this id.
        view = Utils.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
        target.postingEdittextImageview2 = Utils.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toolbar icon only gets a click listener here; no field is assigned for it.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

}
