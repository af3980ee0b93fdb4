/*
 * Fills PushMessageSettingsActivity's toolbar, row and switch fields from the layout and attaches
 * click listeners. The back icon calls onClick(), and each of the five rows calls onClick(View)
 * with itself, so the activity can find the row's index by identity. The constructor must run
 * before the activity's initViews reads these fields. unbind clears the fields and listeners, and
 * it throws if called again.
 */
package com.evlelix.group.modules.personalcenter;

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
 * Binds PushMessageSettingsActivity (built by PushMessageSettingsActivity_ViewBinder). The back
 * icon goes to onClick(), the five switch rows to onClick(View).
 */
public class PushMessageSettingsActivity_ViewBinding<T extends PushMessageSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the back icon's listener without going through the target.
   */
  private View commonToolbarIconView;

  /**
   * The five rows in the activity's KEYS order; unbind walks this array to detach each row's
   * listener.
   */
  private View[] rowViews;

  public PushMessageSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView.
    View view = finder.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = finder.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    commonToolbarIconView = view;
    // The debouncing listener drops a tap that follows the previous one too closely, so a double
    // tap does not call back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = finder.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.layoutSystemPush = finder.findRequiredViewAsType(source, R.id.layout_system_push, "field 'layoutSystemPush' and method 'onClick'", RelativeLayout.class);
    target.layoutHotTopicPush = finder.findRequiredViewAsType(source, R.id.layout_hot_topic_push, "field 'layoutHotTopicPush' and method 'onClick'", RelativeLayout.class);
    target.layoutRecruitPush = finder.findRequiredViewAsType(source, R.id.layout_recruit_push, "field 'layoutRecruitPush' and method 'onClick'", RelativeLayout.class);
    target.layoutJobApplicantPush = finder.findRequiredViewAsType(source, R.id.layout_job_applicant_push, "field 'layoutJobApplicantPush' and method 'onClick'", RelativeLayout.class);
    target.layoutCompanyPush = finder.findRequiredViewAsType(source, R.id.layout_company_push, "field 'layoutCompanyPush' and method 'onClick'", RelativeLayout.class);
    // Read back from the target fields just set, so the array holds the same instances the
    // activity compares against in onClick(View).
    rowViews = new View[] {target.layoutSystemPush, target.layoutHotTopicPush, target.layoutRecruitPush, target.layoutJobApplicantPush, target.layoutCompanyPush};
    for (View row : rowViews) {
      // One listener per row, all calling the same method; the view argument is what tells the
      // rows apart.
      row.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // The switch images get no listener; taps reach the activity only through their rows.
    target.systemPushImageview = finder.findRequiredViewAsType(source, R.id.system_push_imageview, "field 'systemPushImageview'", ImageView.class);
    target.hotTopicPushImageview = finder.findRequiredViewAsType(source, R.id.hot_topic_push_imageview, "field 'hotTopicPushImageview'", ImageView.class);
    target.recruitPushImageview = finder.findRequiredViewAsType(source, R.id.recruit_push_imageview, "field 'recruitPushImageview'", ImageView.class);
    target.jobApplicantPushImageview = finder.findRequiredViewAsType(source, R.id.job_applicant_push_imageview, "field 'jobApplicantPushImageview'", ImageView.class);
    target.companyPushImageview = finder.findRequiredViewAsType(source, R.id.company_push_imageview, "field 'companyPushImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbarIcon = null;
    target.commonToolbarTitle = null;
    target.commonToolbar = null;
    target.layoutSystemPush = null;
    target.layoutHotTopicPush = null;
    target.layoutRecruitPush = null;
    target.layoutJobApplicantPush = null;
    target.layoutCompanyPush = null;
    target.systemPushImageview = null;
    target.hotTopicPushImageview = null;
    target.recruitPushImageview = null;
    target.jobApplicantPushImageview = null;
    target.companyPushImageview = null;

    commonToolbarIconView.setOnClickListener(null);
    commonToolbarIconView = null;
    // Listeners are removed through rowViews because the target's row fields were already nulled
    // above.
    for (View row : rowViews) {
      row.setOnClickListener(null);
    }
    rowViews = null;

    // Clearing target marks the binding as spent, so another unbind call fails the check at the
    // top.
    this.target = null;
  }
}
