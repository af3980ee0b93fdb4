/*
 * Connects MyQueryReplyActivity's views after the parent PagedListActivity binding. Each field is
 * found by id in the inflated layout and cast to its declared type; ButterKnife throws during
 * binding if a view is missing or has the wrong type. The two toolbar icons are both fields and
 * click targets, so a single lookup feeds the cast and a debounced listener that forwards to
 * onClick, which branches on the view id. The other twelve views are plain typed lookups.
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

public class MyQueryReplyActivity_ViewBinding extends PagedListActivity_ViewBinding {
    public MyQueryReplyActivity_ViewBinding(MyQueryReplyActivity target, View source) {
        super(target, source);

        // Reused for the two views that need both a field and a listener.
        View view;
        // The description text names the field and method in the exception thrown when the view is
        // absent.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        // castView converts the view already found, so no second lookup is needed.
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        // Rapid repeat taps are dropped before onClick is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, 2131296451, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = Utils.castView(view, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        // This activity types this view as an EditText, while MyFollowPostingActivity types the
        // same id as a TextView; each cast only needs to match the view in its own layout.
        target.postingEdittext = Utils.findRequiredViewAsType(source, 2131297079, "field 'postingEdittext'", EditText.class);
        target.postingEdittextImageview1 = Utils.findRequiredViewAsType(source, 2131297081, "field 'postingEdittextImageview1'", ImageView.class);
        target.postingEdittextImageview2 = Utils.findRequiredViewAsType(source, 2131297082, "field 'postingEdittextImageview2'", ImageView.class);
        target.searchEdittextLayout = Utils.findRequiredViewAsType(source, 2131297197, "field 'searchEdittextLayout'", LinearLayout.class);
        target.forumPostingCount = Utils.findRequiredViewAsType(source, 2131296593, "field 'forumPostingCount'", TextView.class);
        target.forumPostingCountTag = Utils.findRequiredViewAsType(source, 2131296594, "field 'forumPostingCountTag'", TextView.class);
        target.layoutRecordCollection = Utils.findRequiredViewAsType(source, 2131296829, "field 'layoutRecordCollection'", LinearLayout.class);
        // initSwipeLayout hands this ListView to the base class as listView.
        target.friendListview = Utils.findRequiredViewAsType(source, 2131296612, "field 'friendListview'", ListView.class);
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, 2131297246, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
        // Made visible in initSwipeLayout and hidden again in onSuccess.
        target.dialogLoading = Utils.findRequiredViewAsType(source, 2131296510, "field 'dialogLoading'", RelativeLayout.class);
    }

}
