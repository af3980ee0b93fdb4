/*
 * Binds RemarkNameActivity's view fields by id from the source view. It routes clicks on the
 * toolbar icon, the clear button and the confirm button to the activity's onClick(View). The
 * ButterKnife lookups throw if an id is missing, and the description string appears in that error.
 */
package com.evlelix.group.modules.im.activity;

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

public class RemarkNameActivity_ViewBinding implements Unbinder {
    /**
     * Each clickable view is looked up once, cast into its field and then given a listener; the
     * other views use findRequiredViewAsType, which does the lookup and the cast together.
     */
    public RemarkNameActivity_ViewBinding(final RemarkNameActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, R.id.comm_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.comm_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive before it enables itself
        // again, so a fast double tap on save reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.comm_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.comm_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.comm_toolbar, "field 'commonToolbar'", Toolbar.class);
        // This field must be bound before initViews runs, because initViews attaches the watcher
        // to it right away.
        target.publishnewpostThemeEdittext = Utils.findRequiredViewAsType(source, R.id.publishnew_post_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.publishnew_post_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view, R.id.publishnew_post_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, R.id.publishnew_post_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nothing is released here: the fields keep their views and the listeners stay attached.
     */
    public void unbind() {
    }
}
