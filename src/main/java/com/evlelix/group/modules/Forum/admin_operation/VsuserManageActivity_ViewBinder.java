package com.evlelix.group.modules.Forum.admin_operation;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VsuserManageActivity_ViewBinder implements ViewBinder<VsuserManageActivity> {
    @Override
    public Unbinder bind(Finder finder, VsuserManageActivity target, Object source) {
        return new VsuserManageActivity_ViewBinding<>(target, finder, source);
    }
}
