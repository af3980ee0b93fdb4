/*
 * Creates the ForumUserAndModeratorActivity_ViewBinding for a target, so ButterKnife can bind that
 * activity through this class; the returned Unbinder undoes it.
 */
package com.evlelix.group.modules.Forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumUserAndModeratorActivity_ViewBinder implements ViewBinder<ForumUserAndModeratorActivity> {
	@Override
	public Unbinder bind(Finder finder, ForumUserAndModeratorActivity target, Object source) {
		return new ForumUserAndModeratorActivity_ViewBinding<>(target, finder, source);
	}

	
}
