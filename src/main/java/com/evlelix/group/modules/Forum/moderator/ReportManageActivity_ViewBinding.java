/*
 * Binds ReportManageActivity's search box by id and attaches debounced click listeners to four
 * views. These are the toolbar back icon, the toolbar second icon and the two search-box icons,
 * and each forwards the tapped view to onClick(View), which switches on its id.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class ReportManageActivity_ViewBinding extends RecycleActivity_ViewBinding
{

	public ReportManageActivity_ViewBinding(final ReportManageActivity target, View source)
	{
		super(target, source);

		View view;
		// The search box must be bound before initData sets its editor action listener.
		target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.postingEdittext, "field 'postingEdittext'", EditText.class);
		// The back icon is not stored as a field here; it only gets a listener.
		view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The second toolbar icon reaches the same case in onClick as ivMore, which opens the
		// filter popup.
		view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.postingEdittext_imageview1, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.postingEdittext_imageview2, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}
}
