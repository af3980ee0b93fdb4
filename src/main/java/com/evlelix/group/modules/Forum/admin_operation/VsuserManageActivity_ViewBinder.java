/*
 * Supplies VsuserManageActivity_ViewBinding with a root view: a View source is used as is, and any
 * other source is cast to Activity so its window's decor view becomes the root.
 */
package com.evlelix.group.modules.Forum.admin_operation;

import android.app.Activity;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VsuserManageActivity_ViewBinder implements ViewBinder<VsuserManageActivity> {
    @Override
    public Unbinder bind(Finder finder, VsuserManageActivity target, Object source) {
        return new VsuserManageActivity_ViewBinding(target, rootView(source));
    }

    private static View rootView(Object source) {
        if (source instanceof View) {
            return (View) source;
        }
        return ((Activity) source).getWindow().getDecorView();
    }
}
