/*
 * Binds MainActivity's pager, tab bar, search and more buttons, title and count views to the
 * layout. It wires four click targets to MainActivity handlers that take no view argument. Unlike
 * the list screens, it implements Unbinder directly instead of extending a base binding. Its
 * unbind is empty, so the fields and listeners stay in place after it is called. ButterKnife's
 * findRequired calls throw if an id is missing, and each listener drops a repeat click that
 * arrives before the previous one is handled.
 */
package com.evlelix.group.modules.mainview.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.modules.common.ui.XViewPager;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(final com.evlelix.group.modules.mainview.activity.MainActivity target, View source) {
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", XViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        // The search icon is bound as a field and its clicks call onSearch.
        View view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'onSearch'");
        target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
        // The more button uses its own local variable, and its clicks call onMoreClick.
        View moreView = Utils.findRequiredView(source, R.id.more_btn, "field 'moreBtnView' and method 'onMoreClick'");
        target.moreBtnView = Utils.castView(moreView, R.id.more_btn, "field 'moreBtnView'", ImageView.class);
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
        // The title view's id comes from the design support library's R class, not from the app's
        // R class.
        target.titleView = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'titleView'", TextView.class);
        target.showCountView = Utils.findRequiredViewAsType(source, R.id.show_count, "field 'showCountView'", TextView.class);
        target.friendCountView = Utils.findRequiredViewAsType(source, R.id.friend_count, "field 'friendCountView'", MaterialBadgeTextView.class);
        // The topic layout gets a listener only, with no field, and its clicks call onPostTopic.
        Utils.findRequiredView(source, R.id.forumSubjectLayout, "method 'onPostTopic'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPostTopic();
            }
        });
    }

    /**
     * Does nothing, so the bound fields and listeners are not cleared.
     */
    @Override
    public void unbind() {
    }
}
