/*
 * Binds the post-editing screen's layout to a NewThemePostActivity: the constructor looks up each
 * view by id under a given root view, casts it to the expected widget type and stores it in a
 * field of the target. Eight of the views also get a debounced click listener, and every one of
 * those listeners forwards to the same target.onClick, so that method has to tell the clicks apart
 * by the view it receives. The constructor must run after the layout holding all these ids has
 * been inflated, because every lookup is required.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlelix.group.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewThemePostActivity_ViewBinding implements Unbinder {
    /**
     * The source is the root view searched for every id. Each of the fourteen lookups throws if
     * its id is absent or the view has another type, so one missing view stops the whole binding.
     * Because the fields are assigned directly, they cannot be private in NewThemePostActivity.
     */
    public NewThemePostActivity_ViewBinding(final NewThemePostActivity target, View source) {

        View view;
        // The text argument only feeds the error message. It names both the field and the onClick
        // method because this view is both stored and wired for clicks.
        view = Utils.findRequiredView(source, R.id.toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // The debouncing listener drops a click that arrives before an earlier one has been
        // handled. That guard is shared by all such listeners, so a quick tap on a second control
        // is also ignored.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_icon2, "field 'commonToolbarIcon2' and method 'onClick'");
        target.commonToolbarIcon2 = Utils.castView(view, R.id.toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Views that only need a field are found and cast in one call, with no listener attached.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'commonToolbar'", Toolbar.class);
        // The theme text box is clickable, so onClick also receives taps on it. The content text
        // box below gets no listener.
        view = Utils.findRequiredView(source, R.id.publishnewpost_theme_edittext, "field 'publishnewpostThemeEdittext' and method 'onClick'");
        target.publishnewpostThemeEdittext = Utils.castView(view, R.id.publishnewpost_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Each delete-all icon is stored and clickable, so onClick can tell the theme icon from
        // the content icon by the view it is given.
        view = Utils.findRequiredView(source, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view, R.id.publishnewpost_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Both count labels are fields only; any text they show is set elsewhere in the activity.
        target.postcontentCount = Utils.findRequiredViewAsType(source, R.id.postcontent_count, "field 'postcontentCount'", TextView.class);
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, R.id.publishnewpost_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        target.publishnewpostContentEdittext = Utils.findRequiredViewAsType(source, R.id.publishnewpost_content_edittext, "field 'publishnewpostContentEdittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.publishnewpost_content_edittext_deleteallbutton, "field 'publishnewpostContentEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostContentEdittextDeleteallbutton = Utils.castView(view, R.id.publishnewpost_content_edittext_deleteallbutton, "field 'publishnewpostContentEdittextDeleteallbutton'", ImageView.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The whole plate row takes the click, while the name label inside it is bound separately
        // as a plain field.
        view = Utils.findRequiredView(source, R.id.new_select_plate_view, "field 'newSelectPlateView' and method 'onClick'");
        target.newSelectPlateView = Utils.castView(view, R.id.new_select_plate_view, "field 'newSelectPlateView'", RelativeLayout.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.newSelectPlateName = Utils.findRequiredViewAsType(source, R.id.new_select_plate_name, "field 'newSelectPlateName'", TextView.class);
        // The publish button goes through the same shared onClick and the same debounce as the
        // other controls.
        view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_tool_view, "field 'addToolView' and method 'onClick'");
        target.addToolView = Utils.castView(view, R.id.add_tool_view, "field 'addToolView'", RelativeLayout.class);
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.onClick(clickedView);
            }
        });
    }
}
