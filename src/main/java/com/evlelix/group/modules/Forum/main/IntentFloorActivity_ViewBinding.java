/*
 * Attaches the intent-floor screen's views to an IntentFloorActivity's fields by resource id
 * within the given root view. It binds the toolbar parts, the theme text field with its delete-all
 * button and count label, and the confirm button. All of this happens in the constructor, which
 * also routes taps on the toolbar icon, the delete-all button and the confirm button to the
 * activity's onClick(View).
 */
package com.evlelix.group.modules.Forum.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * 功能：意向楼层
 */
public class IntentFloorActivity_ViewBinding implements Unbinder {

    /**
     * Each required lookup throws when the id is not found under source or the view is not of the
     * expected class. The quoted description is used only in that error message.
     */
    public IntentFloorActivity_ViewBinding(final com.evlelix.group.modules.Forum.main.IntentFloorActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so the shared onClick must tell the three
                // clickable views apart by their id.
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);

        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);

        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);

        target.publishnewpostThemeEdittext = Utils.findRequiredViewAsType(source, 2131297096, "field 'publishnewpostThemeEdittext'", EditText.class);
        // The lookup and the cast are done as separate steps for clickable views, so the listener
        // can be set on the plain View while the field gets the typed one.
        view = Utils.findRequiredView(source, 2131297098, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view, 2131297098, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, 2131297097, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        view = Utils.findRequiredView(source, 2131297008, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view, 2131297008, "field 'operationConfirmPublishpost'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
