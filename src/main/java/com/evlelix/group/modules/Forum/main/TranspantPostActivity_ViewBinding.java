/*
 * Extends the paged-list binding to attach the post-transfer screen's views to a
 * TranspantPostActivity. These are the toolbar, the prompt text, the section list, the confirm
 * button, the refresh layout and the loading overlay. The toolbar icon and the confirm button both
 * forward taps to the activity's onClick(View), which tells them apart by view id.
 */
package com.evlelix.group.modules.Forum.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.PagedListActivity_ViewBinding;

public class TranspantPostActivity_ViewBinding extends PagedListActivity_ViewBinding {

    public TranspantPostActivity_ViewBinding(final TranspantPostActivity target, View source) {
        // The base binding runs first for the fields PagedListActivity declares; this screen's
        // own views are bound after it.
        super(target, source);
        View view;
        // The two clickable views use findRequiredView and castView, so the listener can be set on
        // the plain View. A missing or wrongly typed view throws during binding.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.activityListview3Textview = Utils.findRequiredViewAsType(source, 2131296323, "field 'activityListview3Textview'", TextView.class);
        // This ListView is the one the activity later gives single-choice mode and its section
        // adapter.
        target.listviewActivity3Main = Utils.findRequiredViewAsType(source, 2131296851, "field 'listviewActivity3Main'", ListView.class);
        view = Utils.findRequiredView(source, 2131297010, "field 'operationPublish' and method 'onClick'");
        target.operationPublish = Utils.castView(view, 2131297010, "field 'operationPublish'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity shows the loading overlay right after binding, hides it on a successful
        // response, and enables this refresh layout when page 1 arrives.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, 2131297246, "field 'swiperefreshlayout'", SuperSwipeRefreshLayout.class);
        target.dialogLoading = Utils.findRequiredViewAsType(source, 2131296510, "field 'dialogLoading'", RelativeLayout.class);
    }

}
