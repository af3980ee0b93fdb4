/*
 * Connects CompanyProfileFragment's fields to views in its inflated layout and routes clicks: the
 * toolbar icon calls onClick and the save button calls OnClick. ButterKnife's findRequired helpers
 * throw if an id is absent from the layout, so the layout must contain all six ids.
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

public class CompanyProfileFragment_ViewBinding implements Unbinder {
    public CompanyProfileFragment_ViewBinding(final CompanyProfileFragment target,
                                              View source) {
        // This view is both stored in a field and given a listener, so it is looked up untyped and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon,
                "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon,
                "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat taps, so one tap gives one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title,
                "field 'commonToolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
                "field 'recyclerView'", RecyclerView.class);
        // The text view for the introduction uses the id profile_content_shop, not the
        // profile_content id used on the personal screen.
        target.profileContent = Utils.findRequiredViewAsType(source, R.id.profile_content_shop,
                "field 'profileContent'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText,
                "field 'editText'", EditText.class);
        View view2 = Utils.findRequiredView(source, R.id.button_save,
                "field 'buttonSave' and method 'OnClick'");
        target.buttonSave = Utils.castView(view2, R.id.button_save,
                "field 'buttonSave'", Button.class);
        // Save goes to OnClick, which differs from onClick only by its capital letter.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }
}
