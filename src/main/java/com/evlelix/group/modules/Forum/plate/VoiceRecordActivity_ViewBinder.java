/*
 * Builds the view binding for VoiceRecordActivity, passing the finder, the target and the source
 * straight to it.
 */
package com.evlelix.group.modules.Forum.plate;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VoiceRecordActivity_ViewBinder implements ViewBinder<VoiceRecordActivity> {
  @Override public Unbinder bind(Finder finder, VoiceRecordActivity target, Object source) {
    return new VoiceRecordActivity_ViewBinding<>(target, finder, source);
  }
}
