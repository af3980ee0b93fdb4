/*
 * Looks up the point-detail screen's toolbar views, mode radio group and buttons, and RecyclerView
 * in the inflated layout, and assigns them to an ExpPointDetailActivity. The back icon is wired to
 * backPressed, and both radio buttons to the one OnClick, which decides the mode from the clicked
 * view's id.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class ExpPointDetailActivity_ViewBinding implements Unbinder {
  public ExpPointDetailActivity_ViewBinding(final ExpPointDetailActivity target, View source) {

    View view;
    // Required lookup: a layout without this id fails binding, with the field and method named in
    // the message.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'backPressed'");
    target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed(v);
      }
    });
    target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    // The radio group itself gets no listener; mode changes arrive only through the two buttons'
    // clicks.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.exp_radiobtn, "field 'mExpRadioBtn' and method 'OnClick'");
    target.mExpRadioBtn = Utils.castView(view, R.id.exp_radiobtn, "field 'mExpRadioBtn'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.point_radiobtn, "field 'mPointRadioBtn' and method 'OnClick'");
    target.mPointRadioBtn = Utils.castView(view, R.id.point_radiobtn, "field 'mPointRadioBtn'", RadioButton.class);
    // Both buttons call the same handler, which compares the view id with point_radiobtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  /**
   * Has no body, so the target keeps its views and listeners after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
