/*
 * Binds SelectBirthActivity's toolbar views and save button by id into its package-private fields;
 * the toolbar icon and the back view call backPressed, and the save button calls saveSelected.
 */
package com.evlelix.group.modules.personalcenter.birth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class SelectBirthActivity_ViewBinding implements Unbinder {

    public SelectBirthActivity_ViewBinding(final SelectBirthActivity target, View source) {
        View view;
        // The description names the field and the method, so findRequiredView or castView can
        // report a missing or wrongly typed view clearly.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);

        // Debounced listeners drop clicks that follow too closely, so one quick double tap does
        // not go back twice.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v)
            {
                target.backPressed(v);
            }

        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.select_birth_save, "field 'mSaveBtn' and method 'saveSelected'");
        target.mSaveBtn = Utils.castView(view, R.id.select_birth_save, "field 'mSaveBtn'", Button.class);

        // Save leads to the same onValueSelected path as a list tap.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.saveSelected();
            }

        });
        // This view is only given a listener and is not stored.
        view = Utils.findRequiredView(source, R.id.select_birth_back, "method 'backPressed'");

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.backPressed(v);
            }

        });
    }

}
