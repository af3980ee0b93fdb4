/*
 * Binds a ReportPostActivity's fields to views found by numeric id under source. It wires the
 * toolbar icon and the publish button to the activity's onClick, passing the clicked view so
 * onClick can tell them apart by id. Each lookup is required: a missing or wrongly typed view
 * throws, and the message names the field.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportPostActivity_ViewBinding implements Unbinder {

    public ReportPostActivity_ViewBinding(final ReportPostActivity target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view,
                2131296450, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener drops a second click that arrives before the main thread has
        // finished with the first, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.activityListview3Textview = Utils.findRequiredViewAsType(source, 2131296323, "field 'activityListview3Textview'", TextView.class);
        target.listviewActivity3Main = Utils.findRequiredViewAsType(source, 2131296851, "field 'listviewActivity3Main'", ListView.class);
        // The variable view is reused for the publish button, which needs both a field and a
        // listener.
        view = Utils.findRequiredView(source, 2131297010, "field 'operationPublish' and method 'onClick'");
        target.operationPublish = Utils.castView(view,
                2131297010, "field 'operationPublish'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

}
