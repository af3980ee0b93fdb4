/*
 * Binds HomeFragment's banner RecyclerView after the parent RecycleFragment binding has bound the
 * shared views.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleFragment_ViewBinding;

public class HomeFragment_ViewBinding extends RecycleFragment_ViewBinding {
    public HomeFragment_ViewBinding(HomeFragment fragment, View view) {
        super(fragment, view);
        // A required lookup throws if the layout lacks the id or the view has another type.
        fragment.bannerList = Utils.findRequiredViewAsType(view, 2131296385, "field 'bannerList'", RecyclerView.class);
    }
}
