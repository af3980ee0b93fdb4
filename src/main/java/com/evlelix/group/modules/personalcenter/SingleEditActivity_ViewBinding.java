/*
 * Connects SingleEditActivity to its layout. Each view is looked up by id in the given source
 * view, cast to its field type and stored in the target. Four views get click listeners that
 * forward to the activity's handlers. Every lookup is required, so the layout must contain each of
 * these ids, and the activity's fields are usable only after this constructor has run.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class SingleEditActivity_ViewBinding implements Unbinder {

    public SingleEditActivity_ViewBinding(final SingleEditActivity target, View source) {

        // The description string appears only in the error raised when the id cannot be found.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'OnClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive in quick succession, which keeps a
        // double tap from running a handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
        target.mMaxCharNumberHint = Utils.findRequiredViewAsType(source, R.id.max_char_number_hint, "field 'mMaxCharNumberHint'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.save, "field 'mSaveBtn' and method 'OnSave'");
        target.mSaveBtn = Utils.castView(view1, R.id.save, "field 'mSaveBtn'", Button.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnSave(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_tips, "field 'tipsView' and method 'onTipsClick'");
        target.tipsView = Utils.castView(view2, R.id.tv_tips, "field 'tipsView'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onTipsClick();
            }
        });
        // The voice button is only wired to OnVoiceInputClick and is not stored in a field.
        View view3 = Utils.findRequiredView(source, R.id.ibtn_voice_input, "method 'OnVoiceInputClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.OnVoiceInputClick();
            }
        });
    }


    /**
     * Nothing is released here, so the target keeps its view references.
     */
    @Override
    public void unbind() {

    }

}
