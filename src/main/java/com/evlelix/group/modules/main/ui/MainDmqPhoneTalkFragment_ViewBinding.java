/*
 * Connects each annotated field of the fragment to its view found in the source, and routes clicks
 * on the two search icons to the fragment's onClick. The constructor fills every field through
 * required lookups, which throw if a view is absent from the layout. unbind reverses this by
 * nulling the fields, detaching both click listeners and dropping the target. unbind may run only
 * once; a second call throws because target is already null.
 */
package com.evlelix.group.modules.main.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;

public class MainDmqPhoneTalkFragment_ViewBinding<T extends MainDmqPhoneTalkFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener of postingEdittextImageview1.
   */
  private View view2131624090;

  /**
   * Kept so unbind can detach the click listener of postingEdittextImageview2.
   */
  private View view2131624091;

  public MainDmqPhoneTalkFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.textWarnning = finder.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'textWarnning'", TextView.class);
    target.textToDo = finder.findRequiredViewAsType(source, R.id.common_text_tologin, "field 'textToDo'", TextView.class);
    target.postingEdittext = finder.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
    // One lookup serves both the field and the click binding, so the field and its listener refer
    // to the same view.
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
    target.postingEdittextImageview1 = finder.castView(view, R.id.posting_edittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
    view2131624090 = view;
    // DebouncingOnClickListener passes a click to doClick only when no earlier click is still
    // being handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
    target.postingEdittextImageview2 = finder.castView(view, R.id.posting_edittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
    view2131624091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listviewActivity3Main = finder.findRequiredViewAsType(source, R.id.listview_activity_main, "field 'listviewActivity3Main'", ListView.class);
    target.operationPublish = finder.findRequiredViewAsType(source, R.id.operation_publish, "field 'operationPublish'", Button.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.commonToolbar = finder.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeRefreshLayout = null;
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.textWarnning = null;
    target.textToDo = null;
    target.postingEdittext = null;
    target.postingEdittextImageview1 = null;
    target.postingEdittextImageview2 = null;
    target.listviewActivity3Main = null;
    target.operationPublish = null;
    target.dialogLoading = null;
    target.commonToolbar = null;

    // Listeners are cleared before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624091.setOnClickListener(null);
    view2131624091 = null;

    this.target = null;
  }
}
