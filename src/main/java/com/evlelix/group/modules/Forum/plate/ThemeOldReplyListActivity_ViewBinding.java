/*
 * Wires the reply-list activity's header views and its audio-player bar onto the activity's fields
 * after the base list views are bound. The play, toolbar-icon and more views all send their clicks
 * to the activity's single onClick.
 */
package com.evlelix.group.modules.Forum.plate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.common.views.CircleProgressView;

public class ThemeOldReplyListActivity_ViewBinding extends RecycleActivity_ViewBinding {

    /**
     * Assigns the target's fields directly, so those fields must not be private. Each required
     * lookup throws if its id is missing from the layout, and the message uses the quoted field
     * name.
     */
    public ThemeOldReplyListActivity_ViewBinding(ThemeOldReplyListActivity target, View view) {
        super(target, view);
        target.forumPostingReplyTextview = Utils.findRequiredViewAsType(view, R.id.forum_posting_reply_textview, "field 'forumPostingReplyTextview'", TextView.class);
        target.forumPostingReplyCount = Utils.findRequiredViewAsType(view, R.id.forum_posting_reply_count, "field 'forumPostingReplyCount'", TextView.class);
        target.listviewTextviewViewhead = Utils.findRequiredViewAsType(view, R.id.listview_textview_viewhead, "field 'listviewTextviewViewhead'", LinearLayout.class);
        target.musicView = Utils.findRequiredViewAsType(view, R.id.musicView, "field 'musicView'", RelativeLayout.class);
        // The play button is looked up once. That view is cast into the field and also given the
        // click listener.
        View clickView = Utils.findRequiredView(view, R.id.playBtn, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(clickView, R.id.playBtn, "field 'playBtn'", ImageView.class);
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, so a quick double tap does not reach onClick twice.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", CircleProgressView.class);
        // The toolbar icon and the more button get listeners only and no field, so clickView is
        // reused for each of them.
        clickView = Utils.findRequiredView(view, R.id.common_toolbar_icon, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.moreBtn, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }
}
