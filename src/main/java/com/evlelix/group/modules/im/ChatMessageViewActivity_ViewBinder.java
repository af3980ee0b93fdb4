/*
 * ButterKnife's factory for ChatMessageViewActivity. Each bind call builds a new
 * ChatMessageViewActivity_ViewBinding that wires the views and serves as the Unbinder.
 */
package com.evlelix.group.modules.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatMessageViewActivity_ViewBinder implements ViewBinder<ChatMessageViewActivity> {
  @Override public Unbinder bind(Finder finder, ChatMessageViewActivity target, Object source) {
    return new ChatMessageViewActivity_ViewBinding<>(target, finder, source);
  }
}
