/*
 * Binds EditThemeContentActivity's fields to layout views by id and attaches click forwarding.
 * Each required lookup is cast to the field's type, and views that are also click targets get a
 * DebouncingOnClickListener that calls the activity's onClick. It binds the toolbar parts, the
 * title and content editors with their counters, the confirm and tool buttons, the section picker,
 * and a second clear button that has no field. unbind has an empty body, so calling it clears no
 * fields or listeners.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class EditThemeContentActivity_ViewBinding implements Unbinder {
    /**
     * Lookups run in sequence; a missing id or a wrong view type throws during construction,
     * before any later field is assigned.
     */
    public EditThemeContentActivity_ViewBinding(final EditThemeContentActivity target, View source) {

        // The string argument is the description used in the error if the lookup or cast fails.
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        // The title editor also forwards clicks to onClick, where no case matches its id, so a tap
        // there does nothing further.
        View view2 = Utils.findRequiredView(source, R.id.posting_title_edittext, "field 'publishnewpostThemeEdittext' and method 'onClick'");
        target.publishnewpostThemeEdittext = Utils.castView(view2, R.id.posting_title_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title clear button: onClick empties the title editor.
        View view5 = Utils.findRequiredView(source, R.id.posting_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view5, R.id.posting_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The content counter is textview_forrecord_count2 and the title counter is
        // posting_textview_count; swapping these ids would exchange the two counter displays.
        target.postcontentCount = Utils.findRequiredViewAsType(source, R.id.textview_forrecord_count2, "field 'postcontentCount'", TextView.class);
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(source, R.id.posting_textview_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);
        target.publishnewpostContentEdittextLayout = Utils.findRequiredViewAsType(source, R.id.posting_layout2, "field 'publishnewpostContentEdittextLayout'", RelativeLayout.class);
        target.publishnewpostContentEdittext = Utils.findRequiredViewAsType(source, R.id.posting_edittext2, "field 'publishnewpostContentEdittext'", EditText.class);

        // The local view is reused for each later click target; every listener captures target,
        // not the view.
        view = Utils.findRequiredView(source, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tool button opens the settings dialog, but only for CHARACTER topics.
        view = Utils.findRequiredView(source, R.id.add_tool, "field 'addToolView' and method 'onClick'");
        target.addToolView = Utils.castView(view, R.id.add_tool, "field 'addToolView'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editTitleView = Utils.findRequiredViewAsType(source, R.id.title_edit_layout, "field 'editTitleView'", LinearLayout.class);

        // The section picker row, whose click starts SectionActivity.
        view = Utils.findRequiredView(source, R.id.new_select_plate, "field 'newSelectPlateView' and method 'onClick'");
        target.newSelectPlateView = Utils.castView(view, R.id.new_select_plate, "field 'newSelectPlateView'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.newSelectPlateName = Utils.findRequiredViewAsType(source, R.id.new_select_plate_name, "field 'newSelectPlateName'", TextView.class);
        // The second clear button is bound only for its click; no field holds it, and onClick
        // clears the content only for CHARACTER topics.
        Utils.findRequiredView(source, R.id.posting_edittext_deleteallbutton2, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Empty body: nothing is released or unset.
     */
    @Override
    public void unbind() {

    }
}
