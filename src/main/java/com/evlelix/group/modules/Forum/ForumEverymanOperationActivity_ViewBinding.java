/*
 * Wires the forum operation activity's toolbar and option rows to their views, and tears that
 * wiring down again. The constructor looks up each view in the source through the Finder and
 * writes it into the activity's fields. For eight of these views it also keeps a reference and
 * attaches a click listener that forwards to the activity's single onClick method. unbind reverses
 * this: it nulls the activity fields, detaches and drops the stored views, and clears the target.
 * Calling unbind a second time fails.
 */
package com.evlelix.group.modules.Forum;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;

/**
 * The activity's fields are assigned directly, not through setters, so they must be visible from
 * this package. T lets the binding work with the activity or any subtype of it.
 */
public class ForumEverymanOperationActivity_ViewBinding<T extends ForumEverymanOperationActivity> implements Unbinder {
  /**
   * Held from construction until unbind. A null value means the bindings have already been
   * cleared.
   */
  protected T target;

  /**
   * Each view field holds a clickable view bound in the constructor. unbind needs this reference
   * to detach the listener, because by that point the matching activity field has already been
   * nulled.
   */
  private View view2131624602;

  private View view2131624317;

  private View view2131624319;

  private View view2131624320;

  private View view2131624324;

  private View view2131624326;

  private View view2131624309;

  private View view2131624328;

  /**
   * The order of lookups has no effect on the result, but every lookup is required, so a single
   * missing id stops construction. Each description string, such as "field 'commonToolbarIcon'",
   * only names the member in the error message when a lookup fails.
   */
  public ForumEverymanOperationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A view that needs both a field and a listener is found once with findRequiredView and then
    // cast. The same View object is stored, cast into the field, and given the listener.
    view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view2131624602 = view;
    // All eight listeners call the same target.onClick and pass the clicked view. The activity
    // must therefore tell the sources apart, for example by view id. The debouncing base class
    // drops rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only read or updated, and have no click handling, are looked up and cast in
    // one call.
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = finder.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.iconIntentfloorTextviewOther = finder.findRequiredViewAsType(source, R.id.icon_intentfloor_textview_other, "field 'iconIntentfloorTextviewOther'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_intentfloor_layour_other, "field 'iconIntentfloorLayourOther' and method 'onClick'");
    target.iconIntentfloorLayourOther = finder.castView(view, R.id.icon_intentfloor_layour_other, "field 'iconIntentfloorLayourOther'", RelativeLayout.class);
    view2131624317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconRefreshTextview = finder.findRequiredViewAsType(source, R.id.icon_refresh_textview, "field 'iconRefreshTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_refresh_layout_other, "field 'iconRefreshLayoutOther' and method 'onClick'");
    target.iconRefreshLayoutOther = finder.castView(view, R.id.icon_refresh_layout_other, "field 'iconRefreshLayoutOther'", RelativeLayout.class);
    view2131624319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyPersonaldataTextview = finder.findRequiredViewAsType(source, R.id.icon_my_personaldata_textview, "field 'iconMyPersonaldataTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_personaldata_layout_other, "field 'iconMyPersonaldataLayoutOther' and method 'onClick'");
    target.iconMyPersonaldataLayoutOther = finder.castView(view, R.id.icon_my_personaldata_layout_other, "field 'iconMyPersonaldataLayoutOther'", RelativeLayout.class);
    view2131624320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMySendmesasgeTolandlordTextview = finder.findRequiredViewAsType(source, R.id.icon_my_sendmesasge_tolandlord_textview, "field 'iconMySendmesasgeTolandlordTextview'", TextView.class);
    // This layout is bound to a field only. No listener is attached and no reference is stored, so
    // clicks on it do not reach onClick through this binding.
    target.iconMySendmesasgeTolandlordLayout = finder.findRequiredViewAsType(source, R.id.icon_my_sendmesasge_tolandlord_layout, "field 'iconMySendmesasgeTolandlordLayout'", RelativeLayout.class);
    target.iconMyRewardpostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_rewardpost_textview, "field 'iconMyRewardpostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_rewardpost_layout, "field 'iconMyRewardpostLayout' and method 'onClick'");
    target.iconMyRewardpostLayout = finder.castView(view, R.id.icon_my_rewardpost_layout, "field 'iconMyRewardpostLayout'", RelativeLayout.class);
    view2131624324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyCopypostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_copypost_textview, "field 'iconMyCopypostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_copypost_layout, "field 'iconMyCopypostLayout' and method 'onClick'");
    target.iconMyCopypostLayout = finder.castView(view, R.id.icon_my_copypost_layout, "field 'iconMyCopypostLayout'", RelativeLayout.class);
    view2131624309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyRepostpostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_repostpost_textview, "field 'iconMyRepostpostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_repostpost_layout, "field 'iconMyRepostpostLayout' and method 'onClick'");
    target.iconMyRepostpostLayout = finder.castView(view, R.id.icon_my_repostpost_layout, "field 'iconMyRepostpostLayout'", RelativeLayout.class);
    view2131624326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iconMyDosendpostTextview = finder.findRequiredViewAsType(source, R.id.icon_my_dosendpost_textview, "field 'iconMyDosendpostTextview'", TextView.class);
    view = finder.findRequiredView(source, R.id.icon_my_dosendpost_layout, "field 'iconMyDosendpostLayout' and method 'onClick'");
    target.iconMyDosendpostLayout = finder.castView(view, R.id.icon_my_dosendpost_layout, "field 'iconMyDosendpostLayout'", RelativeLayout.class);
    view2131624328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading the field once into a local means the null check and all the assignments below use
    // the same object.
    T target = this.target;
    // This check runs before anything is dereferenced. A repeated unbind therefore throws this
    // clear message instead of a NullPointerException from the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbarIcon2 = null;
    target.commonToolbar = null;
    target.iconIntentfloorTextviewOther = null;
    target.iconIntentfloorLayourOther = null;
    target.iconRefreshTextview = null;
    target.iconRefreshLayoutOther = null;
    target.iconMyPersonaldataTextview = null;
    target.iconMyPersonaldataLayoutOther = null;
    target.iconMySendmesasgeTolandlordTextview = null;
    target.iconMySendmesasgeTolandlordLayout = null;
    target.iconMyRewardpostTextview = null;
    target.iconMyRewardpostLayout = null;
    target.iconMyCopypostTextview = null;
    target.iconMyCopypostLayout = null;
    target.iconMyRepostpostTextview = null;
    target.iconMyRepostpostLayout = null;
    target.iconMyDosendpostTextview = null;
    target.iconMyDosendpostLayout = null;

    // Removing each listener ends the hold that the listener's captured target has on the activity
    // through that view. Each stored reference is then dropped, so this binding keeps no views
    // either.
    view2131624602.setOnClickListener(null);
    view2131624602 = null;
    view2131624317.setOnClickListener(null);
    view2131624317 = null;
    view2131624319.setOnClickListener(null);
    view2131624319 = null;
    view2131624320.setOnClickListener(null);
    view2131624320 = null;
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624309.setOnClickListener(null);
    view2131624309 = null;
    view2131624326.setOnClickListener(null);
    view2131624326 = null;
    view2131624328.setOnClickListener(null);
    view2131624328 = null;

    // Cleared last, after every field and listener has been released, so any later unbind call
    // hits the check above.
    this.target = null;
  }
}
