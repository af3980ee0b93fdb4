/*
 * Binds SubscriberPlateManagerActivity's view fields after the base class binding and sends clicks
 * on the toolbar icon to the activity's no-argument onClick.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class SubscriberPlateManagerActivity_ViewBinding extends PagedListActivity_ViewBinding
{
	public SubscriberPlateManagerActivity_ViewBinding(final SubscriberPlateManagerActivity target, View source)
	{
		super(target, source);
		// Looked up once as a View so the same object serves as the field value and as the click
		// target.
		View view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
		target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
		// The clicked view is not passed on because this activity's onClick takes no argument.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick();
			}
		});
		// Each remaining view is required, so a missing id makes binding throw.
		target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
		target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
		target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
		// This is the list view that initSwipeLayout hands to the base class as listView.
		target.listviewActivity3Main = Utils.findRequiredViewAsType(source, 2131296851, "field 'listviewActivity3Main'", ListView.class);
		target.swiperefreshlayout = Utils.findRequiredViewAsType(source, 2131297246, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
		target.dialogLoading = Utils.findRequiredViewAsType(source, 2131296510, "field 'dialogLoading'", RelativeLayout.class);
		target.forumPostingReplyCount = Utils.findRequiredViewAsType(source, 2131296595, "field 'forumPostingReplyCount'", TextView.class);
		target.forumPostingReplyTextview = Utils.findRequiredViewAsType(source, 2131296596, "field 'forumPostingReplyTextview'", TextView.class);
		target.listviewTextviewViewhead = Utils.findRequiredViewAsType(source, 2131296853, "field 'listviewTextviewViewhead'", LinearLayout.class);
	}
}
