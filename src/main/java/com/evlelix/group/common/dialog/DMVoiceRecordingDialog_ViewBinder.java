package com.evlelix.group.common.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point: each bind call returns a new DMVoiceRecordingDialog_ViewBinding as the
 * Unbinder.
 */
public final class DMVoiceRecordingDialog_ViewBinder implements ViewBinder<DMVoiceRecordingDialog> {
  @Override
  public Unbinder bind(final Finder finder, final DMVoiceRecordingDialog target, Object source) {
    return new DMVoiceRecordingDialog_ViewBinding<>(target, finder, source);
  }
}
