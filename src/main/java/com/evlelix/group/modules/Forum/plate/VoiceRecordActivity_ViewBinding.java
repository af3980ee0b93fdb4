/*
 * Binds VoiceRecordActivity's views through a Finder and keeps the three clickable views so unbind
 * can detach them. The constructor stores the target and fills its title, timer and button fields.
 * It gives each button its own debouncing listener that forwards to target.onClick. unbind nulls
 * those fields, removes the listeners and drops target, so the binding can be cleared once only.
 */
package com.evlelix.group.modules.Forum.plate;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * Binds VoiceRecordActivity's title, timer and three buttons. The buttons send clicks to onClick.
 */
public class VoiceRecordActivity_ViewBinding<T extends VoiceRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  protected T target;

  /**
   * This view and the two below are kept only so unbind can remove their listeners.
   */
  private View cancelView;

  private View stopView;

  private View doneView;

  public VoiceRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with the given description if the view is absent or is not of the requested type.
    target.voiceRecordTitle = finder.findRequiredViewAsType(source, R.id.voice_record_title, "field 'voiceRecordTitle'", TextView.class);
    target.voiceRecordTimeTextview = finder.findRequiredViewAsType(source, R.id.voice_record_time_textview, "field 'voiceRecordTimeTextview'", Chronometer.class);
    // Each button is found as a plain View first, so the listener is set on the same reference
    // that is cached for unbind.
    view = finder.findRequiredView(source, R.id.imageButton_voice_record_cancle, "field 'imageButtonVoiceRecordCancle' and method 'onClick'");
    target.imageButtonVoiceRecordCancle = finder.castView(view, R.id.imageButton_voice_record_cancle, "field 'imageButtonVoiceRecordCancle'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButton_voice_record_stop, "field 'imageButtonVoiceRecordStop' and method 'onClick'");
    target.imageButtonVoiceRecordStop = finder.castView(view, R.id.imageButton_voice_record_stop, "field 'imageButtonVoiceRecordStop'", ImageView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButton_voice_record_done, "field 'imageButtonVoiceRecordDone' and method 'onClick'");
    target.imageButtonVoiceRecordDone = finder.castView(view, R.id.imageButton_voice_record_done, "field 'imageButtonVoiceRecordDone'", ImageView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.voiceRecordTitle = null;
    target.voiceRecordTimeTextview = null;
    target.imageButtonVoiceRecordCancle = null;
    target.imageButtonVoiceRecordStop = null;
    target.imageButtonVoiceRecordDone = null;

    // Each listener is removed before its reference is dropped, so the buttons no longer hold
    // handlers that point back to the target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    doneView.setOnClickListener(null);
    doneView = null;

    this.target = null;
  }
}
