/*
 * Binds FriendSearchResultActivity's banners, toolbar icon and publish button to the layout. It
 * routes clicks on the toolbar icon, the first banner and the left icon to the activity's onClick,
 * which switches on the view id. The superclass binding runs first for the shared list views.
 * ButterKnife's findRequired calls throw if any listed id is absent from the layout, and the
 * debouncing listeners ignore a repeat click that arrives before the previous one is handled.
 */
package com.evlelix.group.modules.mainview.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class FriendSearchResultActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public FriendSearchResultActivity_ViewBinding(final FriendSearchResultActivity target, View source) {
        super(target, source);
        // The filter icon is both a field, whose image initView replaces, and a click target that
        // opens the filter dialog.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = Utils.castView(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The first banner is bound as a field so initView can show or hide it, and tapping it
        // opens the graduation school screen.
        view = Utils.findRequiredView(source, R.id.banner_view1, "field 'bannerView1' and method 'onClick'");
        target.bannerView1 = Utils.castView(view, R.id.banner_view1, "field 'bannerView1'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bannerTitle1 = Utils.findRequiredViewAsType(source, R.id.banner_title1, "field 'bannerTitle1'", TextView.class);
        target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.banner_view2, "field 'bannerView2'", LinearLayout.class);
        target.bannerTitle2 = Utils.findRequiredViewAsType(source, R.id.banner_title2, "field 'bannerTitle2'", TextView.class);
        // Bound only so initView can hide the publish button.
        target.operationPublish = Utils.findRequiredViewAsType(source, R.id.operationPublish, "field 'operationPublish'", Button.class);
        // The left icon gets a listener only, which onClick maps to onBackPressed.
        view = Utils.findRequiredView(source, R.id.leftIcon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
