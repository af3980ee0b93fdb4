package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife uses this to bind SingleEditActivity through SingleEditActivity_ViewBinding.
 */
public final class SingleEditActivity_ViewBinder implements ViewBinder<SingleEditActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleEditActivity target, Object source) {
    return new SingleEditActivity_ViewBinding(target, finder, source);
  }
}
