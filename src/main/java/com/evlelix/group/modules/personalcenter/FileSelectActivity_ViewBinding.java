/*
 * Fills FileSelectActivity's tab strip, pager, toolbar title and second icon fields from the
 * source view, checking each view's type. Clicks on view 2131296450 are routed to onViewClicked
 * together with the clicked view. That view is found but kept in no field, so the activity reaches
 * it only through onViewClicked.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.modules.common.ui.XViewPager;

/**
 * FileSelectActivity 的视图绑定类
 */
public class FileSelectActivity_ViewBinding implements Unbinder {
    public FileSelectActivity_ViewBinding(final FileSelectActivity target, View source) {
        View view;

        target.tabTlIndicator = Utils.findRequiredViewAsType(source, 2131297260, "field 'tabTlIndicator'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131297392, "field 'viewPager'", XViewPager.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'toolbarTitle'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, 2131296451, "field 'ivMore'", ImageView.class);

        // The description names only the method, because no field stores this view.
        view = Utils.findRequiredView(source, 2131296450, "method 'onViewClicked'");

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }
}
