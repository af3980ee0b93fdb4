/*
 * Fills MiddleFirstLoginShowActivity's viewpager field; here source is the activity and view is
 * the root searched, and a missing or non-ViewPager id makes Utils throw.
 */
package com.evlelix.group.modules.login.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class MiddleFirstLoginShowActivity_ViewBinding implements Unbinder {
    public MiddleFirstLoginShowActivity_ViewBinding(MiddleFirstLoginShowActivity source, View view) {
        source.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

}
