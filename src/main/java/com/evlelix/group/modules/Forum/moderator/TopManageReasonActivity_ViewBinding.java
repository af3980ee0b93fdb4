/*
 * Binds the reason screen's views into the activity's package-private fields, looking each one up
 * by id in the given root view. ButterKnife.bind in onContentViewSet constructs it, so the fields
 * are set before that method uses them. Each lookup is required: a missing view, or one of the
 * wrong type, throws and names the field in the message. Three views, the back icon, the clear
 * button and the confirm button, also get click listeners that all forward to the activity's
 * single onClick, which dispatches by view id.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class TopManageReasonActivity_ViewBinding implements Unbinder {
    public TopManageReasonActivity_ViewBinding(TopManageReasonActivity target, View view) {
        // One local is reused for each of the three clickable views, since each needs both a field
        // and a listener.
        View view_2131296450;

        // The description string only appears in the exception thrown when the view is absent.
        view_2131296450 = Utils.findRequiredView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view_2131296450, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until the pending one has been
        // dispatched, so a fast double tap does not reach onClick twice.
        view_2131296450.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // The title, second icon and toolbar are bound as fields only and get no listener.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(view, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(view, R.id.common_toolbar_icon2, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.publishnewpostThemeEdittext = Utils.findRequiredViewAsType(view, R.id.new_post_theme_edittext, "field 'publishnewpostThemeEdittext'", EditText.class);


        // The clear button is bound as an ImageView. Its click makes onClick empty the reason
        // field.
        view_2131296450 = Utils.findRequiredView(view, R.id.new_post_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton' and method 'onClick'");
        target.publishnewpostThemeEdittextDeleteallbutton = Utils.castView(view_2131296450, R.id.new_post_theme_edittext_deleteallbutton, "field 'publishnewpostThemeEdittextDeleteallbutton'", ImageView.class);
        view_2131296450.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.publishnewpostThemeEdittextCount = Utils.findRequiredViewAsType(view, R.id.new_post_theme_edittext_count, "field 'publishnewpostThemeEdittextCount'", TextView.class);

        // Clicks on the confirm button start validation and the confirmation dialog in onClick.
        view_2131296450 = Utils.findRequiredView(view, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost' and method 'onClick'");
        target.operationConfirmPublishpost = Utils.castView(view_2131296450, R.id.operation_confirm_publishpost, "field 'operationConfirmPublishpost'", Button.class);
        view_2131296450.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }
}
