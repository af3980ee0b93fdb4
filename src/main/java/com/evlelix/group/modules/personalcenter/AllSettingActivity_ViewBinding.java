/*
 * Connects AllSettingActivity's layout to its fields and click handlers. After the parent binding
 * runs, it looks up the toolbar views by id into the activity's fields and attaches click
 * listeners. The toolbar icon calls the no-argument onClick, while each of the five settings rows
 * calls onClick(View), which tells the rows apart by id.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.modules.common.ui.CommonActivity_ViewBinding;

public class AllSettingActivity_ViewBinding extends CommonActivity_ViewBinding {


    public AllSettingActivity_ViewBinding(AllSettingActivity target, View source) {
        // The parent binding runs first, so the shared base views are bound before this class's
        // own.
        super(target, source);

        View view;
        // The lookup fails with an error naming the field and method if the layout lacks this id,
        // so a layout change that drops it breaks at bind time rather than on click.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // ButterKnife's debouncing listener drops clicks that arrive too quickly after one being
        // handled, so a double tap acts once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
              target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);

        // The same view variable is reused for each row; each listener forwards the clicked view
        // so onClick can switch on its id.
        view = Utils.findRequiredView(source, R.id.setting_privacy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_system_ui, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_push_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_notification_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_system_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
