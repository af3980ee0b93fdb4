/*
 * Fills the activity's view fields from a source through a Finder and sends clicks on the toolbar
 * icon and the three ranking buttons to the activity's onClick. The constructor fails when a
 * required view is missing or has the wrong type, and the quoted field description goes into that
 * error. unbind nulls every field, removes the four click listeners and clears target, so a second
 * call throws IllegalStateException.
 */
package com.evlelix.group.modules.main.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

public class MadeTheListActivity_ViewBinding<T extends MadeTheListActivity> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * The four clickable views are stored only so unbind can remove their listeners.
   */
  private View view2131624594;

  private View view2131624591;

  private View view2131624592;

  private View view2131624593;

  public MadeTheListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.mall_toolbar_icon, "field 'mallToolbarIcon' and method 'onClick'");
    target.mallToolbarIcon = finder.castView(view, R.id.mall_toolbar_icon, "field 'mallToolbarIcon'", ImageView.class);
    view2131624594 = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double tap on
    // a button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contribution_bang_button, "field 'contributionBangButton' and method 'onClick'");
    target.contributionBangButton = finder.castView(view, R.id.contribution_bang_button, "field 'contributionBangButton'", RadioButton.class);
    view2131624591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popularity_bang_button, "field 'popularityBangButton' and method 'onClick'");
    target.popularityBangButton = finder.castView(view, R.id.popularity_bang_button, "field 'popularityBangButton'", RadioButton.class);
    view2131624592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_bang_button, "field 'incomeBangButton' and method 'onClick'");
    target.incomeBangButton = finder.castView(view, R.id.income_bang_button, "field 'incomeBangButton'", RadioButton.class);
    view2131624593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single call.
    target.radiogroupToolbar = finder.findRequiredViewAsType(source, R.id.radiogroup_toolbar, "field 'radiogroupToolbar'", RadioGroup.class);
    target.bangToolbar = finder.findRequiredViewAsType(source, R.id.bang_toolbar, "field 'bangToolbar'", Toolbar.class);
    target.bangListview = finder.findRequiredViewAsType(source, R.id.bang_listview, "field 'bangListview'", ListView.class);
    // These two fields are plain View, so no cast is needed.
    target.layoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.commonTextWarnning = finder.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'commonTextWarnning'", TextView.class);
    target.commonTextTologin = finder.findRequiredViewAsType(source, R.id.common_text_tologin, "field 'commonTextTologin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mallToolbarIcon = null;
    target.contributionBangButton = null;
    target.popularityBangButton = null;
    target.incomeBangButton = null;
    target.radiogroupToolbar = null;
    target.bangToolbar = null;
    target.bangListview = null;
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.commonTextWarnning = null;
    target.commonTextTologin = null;

    // Removing the listeners keeps these views from calling onClick on a target that has already
    // been unbound.
    view2131624594.setOnClickListener(null);
    view2131624594 = null;
    view2131624591.setOnClickListener(null);
    view2131624591 = null;
    view2131624592.setOnClickListener(null);
    view2131624592 = null;
    view2131624593.setOnClickListener(null);
    view2131624593 = null;

    this.target = null;
  }
}
