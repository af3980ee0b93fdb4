/*
 * Builds the view binding for MadeTheListActivity. Each view is looked up by id under source and
 * cast to the type of its field on target. The toolbar icon and the three tab buttons get a
 * DebouncingOnClickListener that forwards to target.onClick, which tells them apart by view id.
 * The target fields are package-private, so this class must stay in the same package as the
 * activity.
 */
package com.evlelix.group.modules.main.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class MadeTheListActivity_ViewBinding implements Unbinder {
  public MadeTheListActivity_ViewBinding(final MadeTheListActivity target, View source) {
    View view;
    // findRequiredView throws if the id is missing from the layout; the description string is only
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.mall_toolbar_icon, "field 'mallToolbarIcon' and method 'onClick'");
    target.mallToolbarIcon = Utils.castView(view, R.id.mall_toolbar_icon, "field 'mallToolbarIcon'", ImageView.class);
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contribution_bang_button, "field 'contributionBangButton' and method 'onClick'");
    target.contributionBangButton = Utils.castView(view, R.id.contribution_bang_button, "field 'contributionBangButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.popularity_bang_button, "field 'popularityBangButton' and method 'onClick'");
    target.popularityBangButton = Utils.castView(view, R.id.popularity_bang_button, "field 'popularityBangButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_bang_button, "field 'incomeBangButton' and method 'onClick'");
    target.incomeBangButton = Utils.castView(view, R.id.income_bang_button, "field 'incomeBangButton'", RadioButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views only need a field assignment; findRequiredViewAsType combines the lookup and the
    // cast.
    target.radiogroupToolbar = Utils.findRequiredViewAsType(source, R.id.radiogroup_toolbar, "field 'radiogroupToolbar'", RadioGroup.class);
    target.bangToolbar = Utils.findRequiredViewAsType(source, R.id.bang_toolbar, "field 'bangToolbar'", Toolbar.class);
    target.bangListview = Utils.findRequiredViewAsType(source, R.id.bang_listview, "field 'bangListview'", ListView.class);
    // The field is a plain View, so no cast is done here.
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.commonTextWarnning = Utils.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'commonTextWarnning'", TextView.class);
    target.commonTextTologin = Utils.findRequiredViewAsType(source, R.id.common_text_tologin, "field 'commonTextTologin'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
