package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelix.group.R;

public class ModeratorMainActivity_ViewBinding implements Unbinder {
  public ModeratorMainActivity_ViewBinding(final ModeratorMainActivity target, View source) {
    View view;
    view = b_2.a(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = b_2.a(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.commonToolbarTitle = b_2.b(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
    target.commonToolbarIcon2 = b_2.b(source, R.id.common_toolbar_icon_2, "field 'commonToolbarIcon2'", ImageView.class);
    target.commonToolbar = b_2.b(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
    target.listviewActivityMain = b_2.b(source, R.id.listview_activity_main, "field 'listviewActivityMain'", ListView.class);
  }

  @Override
  public void unbind() {
  }
}
