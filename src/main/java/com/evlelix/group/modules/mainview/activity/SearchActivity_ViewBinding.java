/*
 * Connects SearchActivity's layout to the activity by looking up the list and keyword box into its
 * fields and routing four buttons to onViewClick. ButterKnife's required lookups fail at bind time
 * when an id is missing or has another view type. Its debouncing listeners drop a click that comes
 * too soon after the previous one.
 */
package com.evlelix.group.modules.mainview.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.edittextKeyword = Utils.findRequiredViewAsType(source, R.id.edittext_keyword, "field 'edittextKeyword'", EditText.class);
    // One local view is reused for each button. Every listener passes the clicked view on, so
    // onViewClick tells the buttons apart by id.
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_searchedit_voicebutton, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_searchedit_searchbutton, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_searchedit_contentbutton, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }
}
