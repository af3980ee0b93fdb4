package com.evlelix.group.modules.job;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class MyRecruitsActivity_ViewBinder implements ViewBinder<MyRecruitsActivity> {
  @Override
  public Unbinder bind(Finder finder, MyRecruitsActivity target, Object source) {
    // Creates the binding for MyRecruitsActivity; the returned Unbinder releases those views.
    return new MyRecruitsActivity_ViewBinding<>(target, finder, source);
  }
}
