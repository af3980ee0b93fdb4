/*
 * Binds FriendListActivity's view fields to the layout by view id. It routes clicks on the
 * application row, the toolbar icon, the search image and the voice button to the activity's
 * onClick, which switches on the clicked view's id. ButterKnife's findRequired calls throw
 * IllegalStateException if an id is missing from the layout, so each of these ids must exist in
 * the inflated view. Each listener is a ButterKnife DebouncingOnClickListener, which drops a
 * second click that arrives before the first has been handled.
 */
package com.evlelix.group.modules.mainview.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class FriendListActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
        // The base binding fills the RecycleActivity fields before this subclass binds its own
        // fields.
        super(target, source);
        target.friendCountUnknown = Utils.findRequiredViewAsType(source, R.id.friend_count, "field 'friendCountUnknown'", MaterialBadgeTextView.class);
        // One lookup serves both the field and the click listener for the application row.
        View view = Utils.findRequiredView(source, R.id.friend_application, "field 'friendApplication' and method 'onClick'");
        target.friendApplication = Utils.castView(view, R.id.friend_application, "field 'friendApplication'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.forrecord_count_layout = Utils.findRequiredViewAsType(source, R.id.forrecord_count_layout, "field 'forrecord_count_layout'", RelativeLayout.class);
        target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.forumPostingEdittext, "field 'postingEdittext'", EditText.class);
        target.forumPostingCount = Utils.findRequiredViewAsType(source, R.id.forumPostingCount, "field 'forumPostingCount'", TextView.class);
        target.textviewForrecordCount = Utils.findRequiredViewAsType(source, R.id.textview_forrecord_count, "field 'textviewForrecordCount'", TextView.class);
        // The toolbar icon, search image and voice button get click listeners only and no fields.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forumPostingPostImage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.forumPostingPostVoice, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
