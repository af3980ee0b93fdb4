/*
 * Binds every view field of ListCommonFragment to its id in the list layout, and routes toolbar
 * icon taps to onClick. ButterKnife's findRequired helpers throw if an id is missing, so any
 * layout used with this binding must contain all fourteen ids. The target is ListCommonFragment
 * itself, so subclasses get these fields filled without any binding of their own.
 */
package com.evlelix.group.modules.job.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;

public class ListCommonFragment_ViewBinding implements Unbinder {

    public ListCommonFragment_ViewBinding(final ListCommonFragment target, View source) {
        // The icon is looked up untyped because it also needs a click listener, then cast to
        // ImageView.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // Debouncing drops quick repeat taps, so one tap gives one back press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.framelayout_search = Utils.findRequiredViewAsType(source, R.id.framelayout_search, "field 'framelayout_search'", FrameLayout.class);
        target.relativeLayout_search_input = Utils.findRequiredViewAsType(source, R.id.relativeLayout_search_input, "field 'relativeLayout_search_input'", RelativeLayout.class);
        target.imageView_voice = Utils.findRequiredViewAsType(source, R.id.imageView_voice, "field 'imageView_voice'", ImageView.class);
        target.imageView_search = Utils.findRequiredViewAsType(source, R.id.imageView_search, "field 'imageView_search'", ImageView.class);
        target.edittext_keyword = Utils.findRequiredViewAsType(source, R.id.edittext_keyword, "field 'edittext_keyword'", EditText.class);
        // count_info is kept as a plain View, since the fragment only changes its visibility.
        target.count_info = Utils.findRequiredView(source, R.id.count_info, "field 'count_info'");
        target.count_info_center = Utils.findRequiredViewAsType(source, R.id.count_info_center, "field 'count_info_center'", TextView.class);
        target.count_info_left = Utils.findRequiredViewAsType(source, R.id.count_info_left, "field 'count_info_left'", TextView.class);
        target.count_info_right = Utils.findRequiredViewAsType(source, R.id.count_info_right, "field 'count_info_right'", TextView.class);
        // SuperSwipeRefreshLayout is an app view; the cast checks that the layout really uses it
        // at this id.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.dialog_loading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialog_loading'", RelativeLayout.class);

    }
}
