/*
 * Connects ForbiddenSettingActivity's view fields to the layout and routes clicks on the three
 * deletion toggles, back and complete to its onClick. Each lookup is by resource id and requires
 * the view to exist. The typed lookups also cast the view to the field's type. The text argument
 * names the field or method, so an error for a missing or mistyped view can say which binding
 * failed.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class ForbiddenSettingActivity_ViewBinding implements Unbinder {
    public ForbiddenSettingActivity_ViewBinding(final ForbiddenSettingActivity target, View source) {
        // Toolbar views that initViews retitles, clearing the toolbar's own title and hiding the
        // more icon.
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", Toolbar.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.forbiddenManageSettingReason = Utils.findRequiredViewAsType(source, R.id.forbidden_manage_setting_reason, "field 'forbiddenManageSettingReason'", ListView.class);
        target.forbiddenManageSettingTime = Utils.findRequiredViewAsType(source, R.id.forbidden_manage_setting_time, "field 'forbiddenManageSettingTime'", ListView.class);
        target.forbiddenViewForDeleteTopic = Utils.findRequiredViewAsType(source, R.id.forbidden_view_for_delete_topic, "field 'forbiddenViewForDeleteTopic'", LinearLayout.class);
        target.forbiddenViewForDeleteReply = Utils.findRequiredViewAsType(source, R.id.forbidden_view_for_delete_reply, "field 'forbiddenViewForDeleteReply'", LinearLayout.class);
        // One local is reused for each view that both fills a field and gets a click listener.
        View view;
        view = Utils.findRequiredView(source, R.id.forbidden_select_view_for_delete, "field 'forbiddenSelectViewForDelete' and method 'onClick'");
        target.forbiddenSelectViewForDelete = Utils.castView(view, R.id.forbidden_select_view_for_delete, "field 'forbiddenSelectViewForDelete'", ImageView.class);
        // The debouncing listener drops a second tap that arrives right after the first, so a
        // quick double tap flips a toggle or submits only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.forbidden_select_view_for_delete_topic, "field 'forbiddenSelectViewForDeleteTopic' and method 'onClick'");
        target.forbiddenSelectViewForDeleteTopic = Utils.castView(view, R.id.forbidden_select_view_for_delete_topic, "field 'forbiddenSelectViewForDeleteTopic'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.forbidden_select_view_for_delete_reply, "field 'forbiddenSelectViewForDeleteReply' and method 'onClick'");
        target.forbiddenSelectViewForDeleteReply = Utils.castView(view, R.id.forbidden_select_view_for_delete_reply, "field 'forbiddenSelectViewForDeleteReply'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        // The three label views are rewritten by initViews and read by refreshSelectionViews and
        // submitForbid.
        target.forbiddenSelectViewForDeleteS1 = Utils.findRequiredViewAsType(source, R.id.forbidden_select_view_for_delete_s1, "field 'forbiddenSelectViewForDeleteS1'", TextView.class);
        target.forbiddenSelectViewForDeleteS2 = Utils.findRequiredViewAsType(source, R.id.forbidden_select_view_for_delete_s2, "field 'forbiddenSelectViewForDeleteS2'", TextView.class);
        target.forbiddenSelectViewForDeleteS3 = Utils.findRequiredViewAsType(source, R.id.forbidden_select_view_for_delete_s3, "field 'forbiddenSelectViewForDeleteS3'", TextView.class);
        // Holds the free-form reason that submitForbid requires when the chosen reason is OTHER.
        target.forbiddenOtherReasonView = Utils.findRequiredViewAsType(source, R.id.forbidden_other_reason, "field 'forbiddenOtherReasonView'", EditText.class);
        // Back and complete have no field; they only forward clicks, and the complete tap is what
        // reaches submitForbid.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.complete, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @Override
    public void unbind() {

    }
}
