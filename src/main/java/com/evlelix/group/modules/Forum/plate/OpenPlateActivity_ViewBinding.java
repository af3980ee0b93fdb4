/*
 * Extends the generated list-screen binding with OpenPlateActivity's fields: the search box, the
 * publish button and the count header views. The superclass binds the inherited views first. The
 * publish button, the toolbar back icon, and the typed and voice search buttons all forward their
 * clicks through debouncing listeners to the target's onClick, which tells them apart by id.
 */
package com.evlelix.group.modules.Forum.plate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.common.base.RecycleActivity_ViewBinding;

public class OpenPlateActivity_ViewBinding extends RecycleActivity_ViewBinding {
    public OpenPlateActivity_ViewBinding(final OpenPlateActivity target, View source) {
        // Runs the superclass binding first so the inherited fields are set before these.
        super(target, source);

        View view;
        target.postingEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext, "field 'postingEdittext'", EditText.class);
        // The publish button is the one view here that gets both a field and a click route.
        view = Utils.findRequiredView(source, R.id.operation_publish, "field 'operationPublish' and method 'onClick'");
        target.operationPublish = Utils.castView(view, R.id.operation_publish, "field 'operationPublish'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.forumPostingReplyCount = Utils.findRequiredViewAsType(source, R.id.forum_posting_reply_count, "field 'forumPostingReplyCount'", TextView.class);
        target.forumPostingReplyTextview = Utils.findRequiredViewAsType(source, R.id.forum_posting_reply_textview, "field 'forumPostingReplyTextview'", TextView.class);
        target.listviewTextviewViewhead = Utils.findRequiredViewAsType(source, R.id.listview_textview_viewhead, "field 'listviewTextviewViewhead'", LinearLayout.class);
        // The back icon and the two search buttons are bound for clicks only. The activity keeps
        // no field for them.
        view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.posting_searchimagebutton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.posting_voice_searchimagebutton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
