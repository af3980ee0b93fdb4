/*
 * Finds each view by id through the Finder, stores it in the matching activity field, and gives
 * the four clickable buttons a debouncing listener that forwards to the activity's onClick. Those
 * four buttons are also kept in this object's own fields. unbind clears the activity fields,
 * detaches the listeners and drops the target, so calling unbind a second time throws.
 */
package com.evlelix.group.modules.im;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

// Generated code from Butter Knife. Do not modify!
public class VoIPCallActivity_ViewBinding<T extends VoIPCallActivity> implements Unbinder {
  /**
   * Cleared last in unbind; once it is null, any further unbind call is refused.
   */
  protected T target;

  /**
   * These four fields keep the clickable views so that unbind can detach their listeners after the
   * activity's fields have been set to null.
   */
  private View view2131624625;

  private View view2131624631;

  private View view2131624632;

  private View view2131624633;

  public VoIPCallActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Finder's required lookups fail when the id is not in the layout, and the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.icon_callhold_imagebutton, "field 'iconCallholdImagebutton' and method 'onClick'");
    target.iconCallholdImagebutton = finder.castView(view, R.id.icon_callhold_imagebutton, "field 'iconCallholdImagebutton'", ImageButton.class);
    view2131624625 = view;
    // The debouncing listener keeps rapid repeated taps from calling onClick several times in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.telephoneImageView = finder.findRequiredViewAsType(source, R.id.telephone_imageView, "field 'telephoneImageView'", ImageView.class);
    target.telephoneTextviewNickname = finder.findRequiredViewAsType(source, R.id.telephone_textview_nickname, "field 'telephoneTextviewNickname'", TextView.class);
    target.isCallTelephoneTextview = finder.findRequiredViewAsType(source, R.id.is_call_telephone_textview, "field 'isCallTelephoneTextview'", TextView.class);
    target.telephoneTimeTextview = finder.findRequiredViewAsType(source, R.id.telephone_time_textview, "field 'telephoneTimeTextview'", Chronometer.class);
    view = finder.findRequiredView(source, R.id.imageButton_quiet_off, "field 'imageButtonQuietOff' and method 'onClick'");
    target.imageButtonQuietOff = finder.castView(view, R.id.imageButton_quiet_off, "field 'imageButtonQuietOff'", ImageButton.class);
    view2131624631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButton_telephone_off, "field 'imageButtonTelephoneOff' and method 'onClick'");
    target.imageButtonTelephoneOff = finder.castView(view, R.id.imageButton_telephone_off, "field 'imageButtonTelephoneOff'", ImageButton.class);
    view2131624632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imageButton_free_off, "field 'imageButtonFreeOff' and method 'onClick'");
    target.imageButtonFreeOff = finder.castView(view, R.id.imageButton_free_off, "field 'imageButtonFreeOff'", ImageButton.class);
    view2131624633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.linearQuietLayout = finder.findRequiredViewAsType(source, R.id.linear_quiet_layout, "field 'linearQuietLayout'", LinearLayout.class);
    target.activityFriendTelephoneLayout = finder.findRequiredViewAsType(source, R.id.activity_friend_telephone_layout, "field 'activityFriendTelephoneLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconCallholdImagebutton = null;
    target.telephoneImageView = null;
    target.telephoneTextviewNickname = null;
    target.isCallTelephoneTextview = null;
    target.telephoneTimeTextview = null;
    target.imageButtonQuietOff = null;
    target.imageButtonTelephoneOff = null;
    target.imageButtonFreeOff = null;
    target.linearQuietLayout = null;
    target.activityFriendTelephoneLayout = null;

    // Detaching the listeners releases the anonymous listeners that hold a reference to the
    // activity.
    view2131624625.setOnClickListener(null);
    view2131624625 = null;
    view2131624631.setOnClickListener(null);
    view2131624631 = null;
    view2131624632.setOnClickListener(null);
    view2131624632 = null;
    view2131624633.setOnClickListener(null);
    view2131624633 = null;

    // The target is cleared last, because the listener removal above still runs while it is set,
    // and its null value is what the guard checks.
    this.target = null;
  }
}
