/*
 * Connects MyFollowPostingActivity's views and clicks after the parent binding has run. Four views
 * are found by id and cast into the activity's fields, and two more get click listeners that both
 * forward to onClick, which tells them apart by view id. ButterKnife's required lookups throw
 * during binding if a view is missing or has the wrong type.
 */
package com.evlelix.group.modules.Forum.mine;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class MyFollowPostingActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public MyFollowPostingActivity_ViewBinding(MyFollowPostingActivity target, View source) {
        // The parent binding runs first, so the RecycleActivity views are set before these.
        super(target, source);

        target.postingPushlishNewpost = Utils.findRequiredViewAsType(source, 2131297085, "field 'postingPushlishNewpost'", Button.class);
        target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(source, 2131296264, "field 'textviewForrecordCountLayout'", RelativeLayout.class);
        target.postingEdittext = Utils.findRequiredViewAsType(source, 2131297079, "field 'postingEdittext'", TextView.class);
        target.forumPostingCount = Utils.findRequiredViewAsType(source, 2131296593, "field 'forumPostingCount'", TextView.class);
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to the activity.
        Utils.findRequiredView(source, 2131296450, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
        Utils.findRequiredView(source, 2131296592, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }

        });
    }

}
