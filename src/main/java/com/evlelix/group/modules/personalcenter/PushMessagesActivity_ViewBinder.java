/*
 * Butter Knife binder that hands the finder and raw source directly to the PushMessagesActivity
 * binding for its view lookup.
 */
package com.evlelix.group.modules.personalcenter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PushMessagesActivity_ViewBinder implements ViewBinder<PushMessagesActivity> {
  @Override
  public Unbinder bind(Finder finder, PushMessagesActivity target, Object source) {
    return new PushMessagesActivity_ViewBinding(target, finder, source);
  }
}
