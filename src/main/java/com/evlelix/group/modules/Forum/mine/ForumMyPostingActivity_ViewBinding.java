/*
 * Binds the posting screen's count, search box and publish button fields by id on top of the base
 * list binding. Clicks on the toolbar icon and the search button go to the activity's shared
 * onClick, which tells them apart by view id.
 */
package com.evlelix.group.modules.Forum.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ForumMyPostingActivity_ViewBinding extends RecycleActivity_ViewBinding {
  public ForumMyPostingActivity_ViewBinding(ForumMyPostingActivity target, View source) {
    super(target, source);

    View view;
    target.postingPushlishNewpost = Utils.findRequiredViewAsType(source, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
    target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(source, R.id.textview_forrecord_count_layout, "field 'textviewForrecordCountLayout'", RelativeLayout.class);
    target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", TextView.class);
    target.forumPostingCount = Utils.findRequiredViewAsType(source, R.id.forum_posting_count, "field 'forumPostingCount'", TextView.class);
    // The toolbar icon is looked up only for its click, and no field holds it here. Both listeners
    // pass the clicked view so the switch in onClick can pick the action.
    view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
