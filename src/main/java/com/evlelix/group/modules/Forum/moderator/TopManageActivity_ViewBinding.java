/*
 * Binds TopManageActivity's search box and its two icon fields by id, after
 * RecycleActivity_ViewBinding binds the parent's fields. The two search-box icons and the toolbar
 * back icon get debounced click listeners that forward the tapped view to onClick(View), which
 * chooses an action by its id.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

/**
 * 热门管理
 */
public class TopManageActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public TopManageActivity_ViewBinding(TopManageActivity target, View source) {
        super(target, source);

        View view;
        // The search box must be bound before initData sets its editor action listener.
        target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.postingEdittext, "field 'postingEdittext'", EditText.class);
        // One lookup both fills the field and receives the click listener.
        view = Utils.findRequiredView(source, R.id.postingEdittext_imageview1, "field 'postingEdittextImageview1' and method 'onClick'");
        target.postingEdittextImageview1 = Utils.castView(view, R.id.postingEdittext_imageview1, "field 'postingEdittextImageview1'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The voice icon is bound the same way; onClick opens the recording dialog for it.
        view = Utils.findRequiredView(source, R.id.postingEdittext_imageview2, "field 'postingEdittextImageview2' and method 'onClick'");
        target.postingEdittextImageview2 = Utils.castView(view, R.id.postingEdittext_imageview2, "field 'postingEdittextImageview2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon only gets a listener here, with no field of its own.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
