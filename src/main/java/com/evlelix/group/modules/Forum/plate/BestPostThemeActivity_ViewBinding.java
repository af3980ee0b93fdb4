/*
 * Binds BestPostThemeActivity's views after the base RecycleActivity binding. Three fields are
 * looked up by id and cast to their declared types. The back icon, the second toolbar icon and the
 * search text each get a debouncing click listener that forwards to the activity's onClick.
 * Because the lookups are required, a layout that lacks any of these ids fails during binding.
 */
package com.evlelix.group.modules.Forum.plate;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class BestPostThemeActivity_ViewBinding extends RecycleActivity_ViewBinding {

    public BestPostThemeActivity_ViewBinding(final BestPostThemeActivity target, View view) {
        // Base fields are bound first by RecycleActivity_ViewBinding, before this class assigns
        // its own.
        super(target, view);

        target.postingPushlishNewpost = Utils.findRequiredViewAsType(view, R.id.posting_pushlish_newpost, "field 'postingPushlishNewpost'", Button.class);
        target.textviewForrecordCountLayout = Utils.findRequiredViewAsType(view, R.id.textview_forrecord_count_layout, "field 'textviewForrecordCountLayout'", RelativeLayout.class);
        target.postingEdittext = Utils.findRequiredViewAsType(view, R.id.posting_edittext, "field 'postingEdittext'", TextView.class);

        // DebouncingOnClickListener suppresses rapid repeat clicks, so quick double taps on back
        // or sort do not both reach onClick.
        Utils.findRequiredView(view, R.id.common_toolbar_icon, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.common_toolbar_icon2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(view, R.id.textview_forrecord_search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }
}
