/*
 * Binds UserReplyPostingActivity's own view fields after the base class binding, and sends clicks
 * on the toolbar icon to target.onClick with the clicked view.
 */
package com.evlelix.group.modules.Forum.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class UserReplyPostingActivity_ViewBinding extends RecycleActivity_ViewBinding
{
	public UserReplyPostingActivity_ViewBinding(final UserReplyPostingActivity target, View source)
	{
		super(target, source);
		// Each field is required, so a missing id makes binding throw.
		target.postingPushlishNewpost = Utils.findRequiredViewAsType(source, 2131297085, "field 'postingPushlishNewpost'", Button.class);
		target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(source, 2131296264, "field 'textviewForrecordCountLayout'", RelativeLayout.class);
		target.postingEdittext = Utils.findRequiredViewAsType(source, 2131297079, "field 'postingEdittext'", TextView.class);
		target.forumPostingCount = Utils.findRequiredViewAsType(source, 2131296593, "field 'forumPostingCount'", TextView.class);
		target.forumMinemenuPosttingLayout = Utils.findRequiredViewAsType(source, 2131296592, "field 'forumMinemenuPosttingLayout'", RelativeLayout.class);
		// The icon is looked up only to attach the click listener; no field here holds it.
		View view = Utils.findRequiredView(source, 2131296450, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clicked)
			{
				target.onClick(clicked);
			}
		});
	}
}
