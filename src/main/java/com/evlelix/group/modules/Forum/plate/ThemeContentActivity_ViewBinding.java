/*
 * Extends the base recycle binding to wire ThemeContentActivity's music panel, progress view and
 * action buttons. The superclass constructor binds the inherited fields first. Then each required
 * view is looked up by id under source and stored in its field. Eight views, three of them with no
 * field, send clicks to the activity's single onClick(View), which has to tell them apart by id.
 * Any missing or mistyped view stops binding with an exception that names it.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.design.R;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.common.base.RecycleActivity_ViewBinding;
import com.evlelix.group.common.views.CircleProgressView;

public class ThemeContentActivity_ViewBinding extends RecycleActivity_ViewBinding {

    public ThemeContentActivity_ViewBinding(final ThemeContentActivity target, View source) {
        // Runs first so the base class's views are bound before this class binds its own fields.
        super(target, source);
        View view;
        target.musicView = Utils.findRequiredViewAsType(source, 2131296957, "field 'musicView'", RelativeLayout.class);
        // The play button needs both the ImageView field and a listener, so it is found untyped
        // and then cast.
        view = Utils.findRequiredView(source, 2131297064, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(view,
                2131297064, "field 'playBtn'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Uses the title id from the imported design-library R rather than a numeric id; the view
        // found there must be a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, 2131297090, "field 'progressBar'", CircleProgressView.class);
        view = Utils.findRequiredView(source, 2131297157, "field 'replyBtn' and method 'onClick'");
        target.replyBtn = Utils.castView(view,
                2131297157, "field 'replyBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131296953, "field 'multiSelectBtn' and method 'onClick'");
        target.multiSelectBtn = Utils.castView(view,
                2131296953, "field 'multiSelectBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both floating action buttons are cast to the design library's FloatingActionButton, so
        // the layout must use that class for these ids.
        view = Utils.findRequiredView(source, 2131297296, "field 'topButton' and method 'onClick'");
        target.topButton = Utils.castView(view,
                2131297296, "field 'topButton'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, 2131297012, "field 'orderButton' and method 'onClick'");
        target.orderButton = Utils.castView(view,
                2131297012, "field 'orderButton'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // This is the same id bound to commonToolbarIcon in the other bindings of this package;
        // here it only gets a click listener and no field is stored.
        view = Utils.findRequiredView(source, 2131296450, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Likewise, this is the id bound to commonToolbarIcon2 elsewhere, again with a listener
        // only.
        view = Utils.findRequiredView(source, 2131296451, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // A third listener-only view; its clicks reach the same onClick(View).
        view = Utils.findRequiredView(source, 2131296949, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

}
