/*
 * Wires MessageFragment's views after the RecycleFragment binding. Four badge views and the search
 * field become fields, and the four entry layouts plus two field-less views get click listeners.
 * Every listener forwards the clicked view to MessageFragment.onClick, which tells them apart by
 * id, so the ids here and the cases there must stay in step.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleFragment_ViewBinding;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

public class MessageFragment_ViewBinding extends RecycleFragment_ViewBinding {
    public MessageFragment_ViewBinding(MessageFragment target, View view) {
        super(target, view);
        // Required lookups throw if the layout lacks the id or if the view is not a
        // MaterialBadgeTextView.
        target.mUnreadPushMsgHint = Utils.findRequiredViewAsType(view, 2131297366, "field 'mUnreadPushMsgHint'", MaterialBadgeTextView.class);
        target.mUnreadInteractionHint = Utils.findRequiredViewAsType(view, 2131297364, "field 'mUnreadInteractionHint'",
                MaterialBadgeTextView.class);
        target.mUnreadMailsHint = Utils.findRequiredViewAsType(view, 2131297365, "field 'mUnreadMailsHint'", MaterialBadgeTextView.class);
        target.mFriendApplicationCount = Utils.findRequiredViewAsType(view, 2131296610, "field 'mFriendApplicationCount'",
                MaterialBadgeTextView.class);
        // One lookup serves both as the field and as the click target: findRequiredView fetches
        // the view and castView checks its type.
        View view1 = Utils.findRequiredView(view, 2131296800, "field 'layoutMailMine' and method 'onClick'");
        target.layoutMailMine = Utils.castView(view1, 2131296800, "field 'layoutMailMine'", RelativeLayout.class);
        // The debouncing listener drops rapid repeat clicks before calling doClick, so a double
        // tap opens one screen.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The push entry gets the same field-plus-listener wiring as the mail entry.
        View view2 = Utils.findRequiredView(view, 2131296828, "field 'layoutPushMine' and method 'onClick'");
        target.layoutPushMine = Utils.castView(view2, 2131296828, "field 'layoutPushMine'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The interaction entry gets the same field-plus-listener wiring as the mail entry.
        View view3 = Utils.findRequiredView(view, 2131296797, "field 'layoutInteractionMine' and method 'onClick'");
        target.layoutInteractionMine = Utils.castView(view3, 2131296797, "field 'layoutInteractionMine'", RelativeLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The friends entry gets the same field-plus-listener wiring as the mail entry.
        View view4 = Utils.findRequiredView(view, 2131296795, "field 'layoutFriendMine' and method 'onClick'");
        target.layoutFriendMine = Utils.castView(view4, 2131296795, "field 'layoutFriendMine'", RelativeLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // postingEdittext has to be bound here before initViews sets its hint and editor listener.
        target.postingEdittext = Utils.findRequiredViewAsType(view, 2131297079, "field 'postingEdittext'", EditText.class);
        // This view and the next have no field; they only route clicks to onClick, where they are
        // the search and voice-input cases.
        Utils.findRequiredView(view, 2131297081, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131297082, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
