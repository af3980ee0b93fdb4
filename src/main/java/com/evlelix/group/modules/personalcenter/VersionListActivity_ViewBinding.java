/*
 * Binds VersionListActivity's fields to views found by id in the given source view. The toolbar
 * icon and the check-update row also get debounced click listeners that forward to target.onClick,
 * whose switch tests those same ids. unbind() is empty, so fields and listeners stay set after it
 * is called.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VersionListActivity_ViewBinding
  implements Unbinder
{
  public VersionListActivity_ViewBinding(final VersionListActivity target, View source)
  {
    // This id is the one onClick treats as back; the view is cast to ImageView for the field.
    View view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
    target.commonToolbarIcon = ( Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // Plain typed lookups follow, assigning fields with no listener attached.
    target.commonToolbarTitle = ( Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class));
    target.commonToolbarIcon2 = ( Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class));
    target.commonToolbar = ( Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class));
    target.checkUpdateResultTextview = ( Utils.findRequiredViewAsType(source, 2131296436, "field 'checkUpdateResultTextview'", TextView.class));
    // This id is the one onClick routes to the update check.
    view = Utils.findRequiredView(source, 2131296787, "field 'layoutCheckUpdate' and method 'onClick'");
    target.layoutCheckUpdate = ( Utils.castView(view, 2131296787, "field 'layoutCheckUpdate'", RelativeLayout.class));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    target.listviewVersions = ( Utils.findRequiredViewAsType(source, 2131296854, "field 'listviewVersions'", ListView.class));
  }
  
  public void unbind() {}
}
