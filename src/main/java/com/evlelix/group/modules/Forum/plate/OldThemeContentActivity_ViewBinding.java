/*
 * Extends the generated list-screen binding: the superclass binds the inherited views first, then
 * this constructor adds OldThemeContentActivity's own fields. playBtn, both toolbar icons and
 * musicLayout forward their clicks through debouncing listeners to the target's onClick, which
 * switches on the view id. musicView, titleView, progressBar and replyBtn are bound as fields
 * only.
 */
package com.evlelix.group.modules.Forum.plate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.common.views.CircleProgressView;

public class OldThemeContentActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public OldThemeContentActivity_ViewBinding(final OldThemeContentActivity target, View source) {
        // The superclass binding must run first so the inherited fields are set before these.
        super(target, source);

        View view;
        target.musicView = Utils.findRequiredViewAsType(source, R.id.musicView, "field 'musicView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.playBtn, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(view, R.id.playBtn, "field 'playBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // titleView is looked up with the support design library's title id rather than the app's
        // own R class.
        target.titleView = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressView.class);
        target.replyBtn = Utils.findRequiredViewAsType(source, R.id.replyBtn, "field 'replyBtn'", Button.class);
        // Both toolbar icons and musicLayout are bound for clicks only. No field keeps a reference
        // to them.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.musicLayout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
