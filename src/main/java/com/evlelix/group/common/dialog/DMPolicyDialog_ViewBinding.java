/*
 * Attaches click listeners to four views of DMPolicyDialog, each forwarding to onClick, which
 * tells them apart by view id. Every lookup is required, so a layout lacking one of these ids
 * throws while the dialog's constructor runs ButterKnife.bind.
 */
package com.evlelix.group.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DMPolicyDialog_ViewBinding implements Unbinder {
    public DMPolicyDialog_ViewBinding(final DMPolicyDialog dialog, View source) {
        View view=Utils.findRequiredView(source,2131296502,"method 'onClick'");
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap on the agree view reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        view=Utils.findRequiredView(source,2131296504,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        view=Utils.findRequiredView(source,2131297072,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
        view=Utils.findRequiredView(source,2131297073,"method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                dialog.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
