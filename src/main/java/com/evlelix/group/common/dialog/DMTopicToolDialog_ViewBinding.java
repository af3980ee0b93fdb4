/*
 * Assigns DMTopicToolDialog's switch texts, rows and spacers, and hooks eight clickable views to
 * its onViewClicked, which tells them apart by id. It runs inside ButterKnife.bind in the dialog
 * constructor, before refreshSwitches uses the fields.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class DMTopicToolDialog_ViewBinding implements Unbinder {
    public DMTopicToolDialog_ViewBinding(final DMTopicToolDialog target, View view) {
        // The five switch texts have no listeners; refreshSwitches and the toggle branches write
        // 已开启 or 未开启 into them.
        target.lookNeedReplySwitch = Utils.findRequiredViewAsType(view, R.id.look_need_reply_switch, "field 'lookNeedReplySwitch'", TextView.class);
        target.lookNeedRewardSwitch = Utils.findRequiredViewAsType(view, R.id.look_need_reward_switch, "field 'lookNeedRewardSwitch'", TextView.class);
        target.lookDmUserSwitch = Utils.findRequiredViewAsType(view, R.id.look_dm_user_switch, "field 'lookDmUserSwitch'", TextView.class);
        target.lookByAdminSwitch = Utils.findRequiredViewAsType(view, R.id.look_by_admin_switch, "field 'lookByAdminSwitch'", TextView.class);
        target.noReplySwitch = Utils.findRequiredViewAsType(view, R.id.no_reply_switch, "field 'noReplySwitch'", TextView.class);
        // The three rows refreshSwitches shows or hides are both stored and clickable. A missing
        // id throws from findRequiredView, and a view that is not a LinearLayout throws from
        // castView.
        View viewById = Utils.findRequiredView(view, R.id.look_dm_user_view, "field 'lookDmUserView' and method 'onViewClicked'");
        target.lookDmUserView = Utils.castView(viewById, R.id.look_dm_user_view, "field 'lookDmUserView'", LinearLayout.class);
        // Debouncing drops taps arriving before the re-enable posted after the previous tap, so a
        // quick second tap cannot toggle a flag back.
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewById = Utils.findRequiredView(view, R.id.look_by_admin_view, "field 'lookByAdminView' and method 'onViewClicked'");
        target.lookByAdminView = Utils.castView(viewById, R.id.look_by_admin_view, "field 'lookByAdminView'", LinearLayout.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewById = Utils.findRequiredView(view, R.id.no_reply_view, "field 'noReplyView' and method 'onViewClicked'");
        target.noReplyView = Utils.castView(viewById, R.id.no_reply_view, "field 'noReplyView'", LinearLayout.class);
        viewById.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Spacers are plain View fields with no cast and no listener; refreshSwitches shows them
        // alongside the admin rows.
        target.lookByAdminViewSpace = Utils.findRequiredView(view, R.id.look_by_admin_view_space, "field 'lookByAdminViewSpace'");
        target.noReplyViewSpace = Utils.findRequiredView(view, R.id.no_reply_view_space, "field 'noReplyViewSpace'");
        // These two rows get listeners but no fields; onViewClicked opens the input dialog for
        // slot 0 or 1 from them.
        Utils.findRequiredView(view, R.id.first_super_char, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, R.id.extra_station, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Looked up by the same raw numbers that onViewClicked compares, so the two places must
        // keep matching values; the first toggles needReply and the second needReward.
        Utils.findRequiredView(view, 2131296899, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        Utils.findRequiredView(view, 2131296901, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cancel_action only dismisses, without posting any event.
        Utils.findRequiredView(view, R.id.cancel_action, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    public void unbind() {
    }
}
