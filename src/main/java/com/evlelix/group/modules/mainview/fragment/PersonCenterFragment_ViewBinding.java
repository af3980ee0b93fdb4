/*
 * Binds PersonCenterFragment directly as an Unbinder rather than extending a parent binding. The
 * constructor stores the target, assigns four view fields and attaches debounced listeners to
 * eleven views, all forwarding to target.onClick, whose eleven cases match these ids. unbind
 * releases the fields.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PersonCenterFragment_ViewBinding implements Unbinder {
    /**
     * The target is kept so unbind can reach the fragment, and is set to null once unbind has run.
     */
    private PersonCenterFragment target;

    public PersonCenterFragment_ViewBinding(PersonCenterFragment target, View view) {
        this.target = target;
        // loginOpView is bound as a field only and gets no click listener.
        target.loginOpView = Utils.findRequiredViewAsType(view, 2131296882, "field 'loginOpView'", LinearLayout.class);
        // The view for loginToView serves both as the field and as the login click target.
        View view1 = Utils.findRequiredView(view, 2131296889, "field 'loginToView' and method 'onClick'");
        target.loginToView = Utils.castView(view1, 2131296889, "field 'loginToView'", RelativeLayout.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view2 = Utils.findRequiredView(view, 2131296793, "field 'layoutForumManager' and method 'onClick'");
        target.layoutForumManager = Utils.castView(view2, 2131296793, "field 'layoutForumManager'", RelativeLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View view3 = Utils.findRequiredView(view, 2131296996, "field 'oldTopicToView' and method 'onClick'");
        target.oldTopicToView = Utils.castView(view3, 2131296996, "field 'oldTopicToView'", RelativeLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // From here on the views are click targets only, with no field kept on the fragment.
        Utils.findRequiredView(view, 2131296822, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131297042, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131296781, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131296831, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131297304, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131296292, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131296268, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        Utils.findRequiredView(view, 2131297243, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PersonCenterFragment target = this.target;
        // A second unbind call returns here, because the first one cleared target.
        if (target == null) {
            return;
        }
        // Clearing target first makes unbind run once. The four view fields are then nulled, while
        // the click listeners stay attached to the views themselves.
        this.target = null;
        target.loginOpView = null;
        target.loginToView = null;
        target.layoutForumManager = null;
        target.oldTopicToView = null;
    }
}
