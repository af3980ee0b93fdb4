/*
 * Binds RewardRecordsActivity's view fields from the inflated layout after the base class binding
 * has run, and sends clicks on the toolbar icon to target.onClick with the clicked view. Every
 * view it looks up is required.
 */
package com.evlelix.group.modules.Forum.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

/**
 * The string arguments are the descriptions ButterKnife puts in the error it raises when a
 * required view is missing or has the wrong type.
 */
public class RewardRecordsActivity_ViewBinding extends PagedListActivity_ViewBinding
{
	public RewardRecordsActivity_ViewBinding(final RewardRecordsActivity target, View source)
	{
		// super binds the fields declared on PagedListActivity first.
		super(target, source);
		// The icon is looked up once as a plain View so the same object serves as the field value
		// and as the click target.
		View view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
		target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
		// ButterKnife's debouncing listener filters rapid repeat taps before forwarding the click.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
		// Each remaining view is required, so a missing id makes binding throw rather than leave
		// the field null.
		target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
		target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
		target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
		target.postingEdittext = Utils.findRequiredViewAsType(source, 2131297079, "field 'postingEdittext'", EditText.class);
		target.postingEdittextImageview1 = Utils.findRequiredViewAsType(source, 2131297081, "field 'postingEdittextImageview1'", ImageView.class);
		target.postingEdittextImageview2 = Utils.findRequiredViewAsType(source, 2131297082, "field 'postingEdittextImageview2'", ImageView.class);
		target.forumPostingCount = Utils.findRequiredViewAsType(source, 2131296593, "field 'forumPostingCount'", TextView.class);
		target.friendListview = Utils.findRequiredViewAsType(source, 2131296612, "field 'friendListview'", ListView.class);
		target.layoutRecordCollection = Utils.findRequiredViewAsType(source, 2131296829, "field 'layoutRecordCollection'", LinearLayout.class);
		target.searchEdittextLayout = Utils.findRequiredViewAsType(source, 2131297197, "field 'searchEdittextLayout'", LinearLayout.class);
		target.swiperefreshlayout = Utils.findRequiredViewAsType(source, 2131297246, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
		target.dialogLoading = Utils.findRequiredViewAsType(source, 2131296510, "field 'dialogLoading'", RelativeLayout.class);
	}
}
