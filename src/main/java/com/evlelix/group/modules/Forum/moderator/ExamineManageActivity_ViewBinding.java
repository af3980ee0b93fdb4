/*
 * Binds an ExamineManageActivity to its layout after the base RecycleActivity_ViewBinding has
 * bound the inherited views. It stores the search box and both icon views on the activity. Clicks
 * on the two icons and on the back button go to the activity's onClick(View), which switches on
 * the view id. Every lookup is required, so a missing id fails binding with the quoted field name.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ExamineManageActivity_ViewBinding extends RecycleActivity_ViewBinding {
  public ExamineManageActivity_ViewBinding(final ExamineManageActivity target, View source) {
    super(target, source);

    target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    View view;
    // A single lookup serves both the field and the click listener, and castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1 = Utils.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
    // The debouncing listener ignores clicks that follow each other too quickly, so rapid taps do
    // not start several searches or voice dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2 = Utils.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Utils.findRequiredView(source, R.id.common_toolbar_back, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
