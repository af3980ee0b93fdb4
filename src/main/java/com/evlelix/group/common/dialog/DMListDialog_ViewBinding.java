/*
 * Binds the list dialog's recycler view, title and cancel button by looking them up in the given
 * root view. The title and cancel ids come from the same R class that DMListDialog.onViewClicked
 * checks, and taps on cancel are routed there through a debouncing listener.
 */
package com.evlelix.group.common.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.MaxHeightRecyclerView;

public class DMListDialog_ViewBinding implements Unbinder {
    public DMListDialog_ViewBinding(final DMListDialog target, View source) {
        // Each lookup throws if the view is missing or has the wrong type.
        target.rvList = Utils.findRequiredViewAsType(source, 2131297175, "field 'rvList'", MaxHeightRecyclerView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction' and method 'onViewClicked'");
        target.cancelAction = Utils.castView(view, R.id.cancel_action, "field 'cancelAction'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }
}
