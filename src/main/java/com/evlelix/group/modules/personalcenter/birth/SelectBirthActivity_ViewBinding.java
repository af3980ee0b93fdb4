package com.evlelix.group.modules.personalcenter.birth;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.DebouncingOnClickListener;
import butterknife.a.Utils;

import com.evlelix.group.R;

public class SelectBirthActivity_ViewBinding implements Unbinder {

    public SelectBirthActivity_ViewBinding(final SelectBirthActivity target, View source) {
        View view;
        view = Utils.a(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon = Utils.a(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);

        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View v)
            {
                target.backPressed(v);
            }

        });
        target.commonToolbarTitle = Utils.b(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.b(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        view = Utils.a(source, R.id.select_birth_save, "field 'mSaveBtn' and method 'saveSelected'");
        target.mSaveBtn = Utils.a(view, R.id.select_birth_save, "field 'mSaveBtn'", Button.class);

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.saveSelected();
            }

        });
        view = Utils.a(source, R.id.select_birth_back, "method 'backPressed'");

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v)
            {
                target.backPressed(v);
            }

        });
    }

}
