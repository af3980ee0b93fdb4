/*
 * Connects PersonalProfileFragment's fields to its layout and routes clicks: the toolbar icon
 * calls onClick to go back, and the save button calls OnClick to save. ButterKnife's findRequired
 * helpers throw if any of the six ids is missing from the inflated view.
 */
package com.evlelix.group.modules.job.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class PersonalProfileFragment_ViewBinding implements Unbinder {

    public PersonalProfileFragment_ViewBinding(final PersonalProfileFragment target, View source) {
        // Looked up untyped because the icon also gets a listener, then cast to ImageView.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The introduction text uses profile_content, unlike the company screen's
        // profile_content_shop.
        target.profileContent = Utils.findRequiredViewAsType(source, R.id.profile_content, "field 'profileContent'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'OnClick'");
        target.buttonSave = Utils.castView(view2, R.id.button_save, "field 'buttonSave'", Button.class);
        // Debouncing drops rapid repeat taps, so one tap saves once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

    }
}
