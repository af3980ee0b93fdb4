/*
 * Butterknife view binding for PagedListActivity. The constructor first lets the CommonActivity
 * binding fill its own fields, then looks up six views by id in source and stores them in the
 * activity's fields. Each lookup is required and fails, naming the quoted field, if the view is
 * missing. unbind calls the parent unbind and sets each of the six fields back to null.
 */
package com.evlelix.group.modules.im.help;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Finder;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.common.ui.CommonActivity_ViewBinding;

public class PagedListActivity_ViewBinding<T extends com.evlelix.group.modules.im.help.PagedListActivity> extends CommonActivity_ViewBinding<T> {
  public PagedListActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);
    // The AsType lookups also cast the view to the given class.
    target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.dialogLoading = finder.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialogLoading'", RelativeLayout.class);
    target.layoutLoading = finder.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutEmpty = finder.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.textWarnning = finder.findRequiredViewAsType(source, R.id.common_text_warnning, "field 'textWarnning'", TextView.class);
    target.textToDo = finder.findRequiredViewAsType(source, R.id.common_text_tologin, "field 'textToDo'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.swipeRefreshLayout = null;
    target.dialogLoading = null;
    target.layoutLoading = null;
    target.layoutEmpty = null;
    target.textWarnning = null;
    target.textToDo = null;
  }
}
