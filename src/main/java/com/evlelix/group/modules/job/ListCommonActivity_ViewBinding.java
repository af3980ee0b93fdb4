/*
 * Wires ListCommonActivity's views from the inflated layout with Butterknife: each field is looked
 * up by id in source and cast to its declared type. The voice and search buttons also get click
 * listeners that forward to target.onClick. The constructor first lets CommonActivity_ViewBinding
 * bind the base views. The required lookups throw if an id is absent or has the wrong type, naming
 * the field from the description string, so any layout used here must contain every bound id.
 */
package com.evlelix.group.modules.job;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.common.ui.CommonActivity_ViewBinding;

public class ListCommonActivity_ViewBinding extends CommonActivity_ViewBinding {
  public ListCommonActivity_ViewBinding(ListCommonActivity target, View source) {
    super(target, source);
    target.framelayout_search = Utils.findRequiredViewAsType(source, R.id.search, "field 'framelayout_search'", FrameLayout.class);
    target.relativeLayout_search_input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'relativeLayout_search_input'", RelativeLayout.class);
    // Reused for both clickable views. The raw view is needed to attach the listener, and castView
    // then stores it in the typed field.
    View view;
    view = Utils.findRequiredView(source, R.id.dm_voice, "field 'imageView_voice' and method 'onClick'");
    target.imageView_voice = Utils.castView(view, R.id.dm_voice, "field 'imageView_voice'", ImageView.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the rest
    // on. target.onClick tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dm_search, "field 'imageView_search' and method 'onClick'");
    target.imageView_search = Utils.castView(view, R.id.dm_search, "field 'imageView_search'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    target.edittext_keyword = Utils.findRequiredViewAsType(source, R.id.dm_keyword, "field 'edittext_keyword'", EditText.class);
    // count_info stays a plain View, since only its three text parts need the TextView type.
    target.count_info = Utils.findRequiredView(source, R.id.count_info, "field 'count_info'");
    target.count_info_center = Utils.findRequiredViewAsType(source, R.id.count_info_center, "field 'count_info_center'", TextView.class);
    target.count_info_left = Utils.findRequiredViewAsType(source, R.id.count_info_left, "field 'count_info_left'", TextView.class);
    target.count_info_right = Utils.findRequiredViewAsType(source, R.id.count_info_right, "field 'count_info_right'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.dialog_loading = Utils.findRequiredViewAsType(source, R.id.dialog_loading, "field 'dialog_loading'", RelativeLayout.class);
    // Plain views whose visibility onQueryError switches when it shows the empty state.
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'layoutEmpty'");
    target.textWarnning = Utils.findRequiredViewAsType(source, R.id.text_warnning, "field 'textWarnning'", TextView.class);
    target.textToDo = Utils.findRequiredViewAsType(source, R.id.text_to_do, "field 'textToDo'", TextView.class);
  }
}
