/*
 * Assigns the views that PagedListActivity reads to its fields, after the superclass constructor
 * has run. Each lookup uses ButterKnife's required-view helpers, which throw when the id is
 * missing from source or the view has the wrong type, and they name the field in the error
 * message.
 */
package com.evlelix.group.modules;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.common.ui.CommonActivity_ViewBinding;

public class PagedListActivity_ViewBinding extends CommonActivity_ViewBinding {
  public PagedListActivity_ViewBinding(PagedListActivity target, View source) {
    super(target, source);

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = Utils.findRequiredViewAsType(source, R.id.dialogLoading, "field 'dialogLoading'", RelativeLayout.class);
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    target.textWarnning = Utils.findRequiredViewAsType(source, R.id.table_list_empty_comment, "field 'textWarnning'", TextView.class);
    target.textToDo = Utils.findRequiredViewAsType(source, R.id.table_list_empty_todo, "field 'textToDo'", TextView.class);
  }
}
