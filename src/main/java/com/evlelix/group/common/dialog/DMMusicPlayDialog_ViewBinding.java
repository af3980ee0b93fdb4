/*
 * Connects a DMMusicPlayDialog to its view tree: the constructor finds each view under source,
 * stores six text views and a seek bar in the dialog's fields, and attaches a listener to eight
 * views that all forward to dialog.onViewItem. The fields and onViewItem must be reachable from
 * this package, since they are written and called directly. Each lookup is required, so a layout
 * missing any id throws here instead of leaving a null field for later.
 */
package com.evlelix.group.common.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DMMusicPlayDialog_ViewBinding implements Unbinder {

    public DMMusicPlayDialog_ViewBinding(final DMMusicPlayDialog dialog, View source) {
        // The title id is taken from the imported android.support.design.R class; every other
        // lookup uses a numeric id.
        dialog.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        dialog.playSeekBar = Utils.findRequiredViewAsType(source, 2131296956, "field 'playSeekBar'", SeekBar.class);
        dialog.currentDurationView = Utils.findRequiredViewAsType(source, 2131296473, "field 'currentDurationView'", TextView.class);
        dialog.totalDurationView = Utils.findRequiredViewAsType(source, 2131297310, "field 'totalDurationView'", TextView.class);
        // One lookup serves both the field and the listener: findRequiredView returns a plain View
        // and castView then checks it is a TextView, throwing with the given description if not.
        View view =Utils.findRequiredView(source, 2131297069,"field 'playBtnView' and method 'onViewItem'");
        dialog.playBtnView= Utils.castView(view, 2131297069, "field 'playBtnView'", TextView.class);
        // The debouncing listener drops a click that lands before the main thread re-enables
        // clicks, so a fast double tap reaches onViewItem once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131297068,"field 'playNextBtn' and method 'onViewItem'");
        dialog.playNextBtn=Utils.castView(view, 2131297068, "field 'playNextBtn'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131297066,"field 'playLastBtn' and method 'onViewItem'");
        dialog.playLastBtn=Utils.castView(view, 2131297066, "field 'playLastBtn'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        // The remaining five views are click targets only; no field keeps them, so onViewItem can
        // tell them apart only by the view it receives.
        view= Utils.findRequiredView(source, 2131297063,"method 'onViewItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131297070,"method 'onViewItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131297065,"method 'onViewItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131297067,"method 'onViewItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
        view= Utils.findRequiredView(source, 2131296442,"method 'onViewItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onViewItem(clickedView);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
