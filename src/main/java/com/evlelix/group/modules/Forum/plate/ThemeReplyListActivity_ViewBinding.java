/*
 * Binds ThemeReplyListActivity's views after the parent binding runs. Each required view is found
 * by id and cast, which fails if the view is absent or of the wrong type. The play button and two
 * other views get debouncing click listeners that forward to target.onClick, so their ids must
 * match the cases switched on there.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.common.views.CircleProgressView;

public class ThemeReplyListActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public ThemeReplyListActivity_ViewBinding(final ThemeReplyListActivity target, View source) {
        super(target, source);

        target.forumPostingReplyTextview = Utils.findRequiredViewAsType(source, 2131296596, "field 'forumPostingReplyTextview'", TextView.class);
        target.forumPostingReplyCount = Utils.findRequiredViewAsType(source, 2131296595, "field 'forumPostingReplyCount'", TextView.class);
        target.listviewTextviewViewhead = Utils.findRequiredViewAsType(source, 2131296853, "field 'listviewTextviewViewhead'", LinearLayout.class);
        target.musicView = Utils.findRequiredViewAsType(source, 2131296957, "field 'musicView'", RelativeLayout.class);
        // The view variable is reused for each click target that is looked up below.
        View view;
        // The play button needs both a field and a click listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, 2131297064, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(view, 2131297064, "field 'playBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        // Unlike the other lookups, the title uses a named id from the design library's R class.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131297090, "field 'progressBar'", CircleProgressView.class);
        // This view and the next are bound only for clicks and keep no field on the target.
        view = Utils.findRequiredView(source, 2131296450, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
        view = Utils.findRequiredView(source, 2131296949, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onClick(p1);
            }
        });
    }
}
