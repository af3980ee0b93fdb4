/*
 * Settings sheet showing on/off text for five flags. Tapping a flag row flips that flag, updates
 * its text, shows a warning toast, posts a TopicSettingsEvent on RxBus with all current values,
 * and closes. Two other rows open DMTopicToolInputDialog with a slot number and this dialog as
 * callback; call stores the returned pair in that slot and posts the event again. Openers such as
 * DMReplyDialog get results only through the bus, since nothing is returned to them.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.TopicSettingsEvent;
import com.evlelix.group.toast.ToastUtils;

import rx.functions.Action3;

/**
 * Implements Action3 so DMTopicToolInputDialog can hand back text, extra and slot number.
 */
public class DMTopicToolDialog extends Dialog implements Action3<String, String, Integer> {

    TextView lookNeedReplySwitch;
    TextView lookNeedRewardSwitch;
    TextView lookDmUserSwitch;
    TextView lookByAdminSwitch;
    TextView noReplySwitch;
    LinearLayout lookDmUserView;
    LinearLayout lookByAdminView;
    LinearLayout noReplyView;
    View lookByAdminViewSpace;
    View noReplyViewSpace;


    /**
     * Set only through call, so every posted event carries null for a slot the input dialog has
     * not filled.
     */
    private String firstInputText, firstInputExtra;
    private String secondInputText, secondInputExtra;

    /**
     * Initial values come from the opener; each toggle branch flips one of these and then
     * dismisses.
     */
    private boolean needReply;
    private boolean needReward;
    private boolean lookDmUser;
    private boolean hideOptions;
    private boolean noReply;
    private boolean lookByAdmin;

    public DMTopicToolDialog(Context context, boolean needReply, boolean needReward, boolean dmUser, boolean hideOptions, boolean noReply, boolean lookByAdmin) {
        super(context);
        this.needReply = needReply;
        this.needReward = needReward;
        this.lookDmUser = dmUser;
        this.hideOptions = hideOptions;
        this.noReply = noReply;
        this.lookByAdmin = lookByAdmin;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_topic_tool);

        ButterKnife.bind(this);

        refreshSwitches();
    }

    @Override
    public void call(String first, String second, Integer position) {
        switch (position) {
            case 0:
                this.firstInputText = first;
                this.firstInputExtra = second;
                break;
            case 1:
                this.secondInputText = first;
                this.secondInputExtra = second;
                break;
        }
        saveSettings();
    }

    /**
     * Each event carries all nine current values, so one event describes the full state rather
     * than only the changed flag.
     */
    private void saveSettings() {
        RxBus.getInstance().postWithKey(TopicSettingsEvent.class,
                new TopicSettingsEvent(firstInputText, firstInputExtra,
                        secondInputText, secondInputExtra, needReply,
                        needReward, lookDmUser, lookByAdmin, noReply));
    }

    /**
     * Every toggle branch follows the same order: flip, write 已开启 (on) or 未开启 (off), toast, post,
     * dismiss. Example: with needReply false, a tap makes it true, shows 已开启, and posts an event
     * with needReply true.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.look_dm_user_view) {
            lookDmUser = !lookDmUser;
            lookDmUserSwitch.setText(lookDmUser ? "已开启" : "未开启");
            ToastUtils.showWarning(lookDmUser ? "仅点明圈用户可见已开启" : "仅点明圈用户可见未开启");
            saveSettings();
            dismiss();
        } else if (id == R.id.look_by_admin_view) {
            lookByAdmin = !lookByAdmin;
            lookByAdminSwitch.setText(lookByAdmin ? "已开启" : "未开启");
            ToastUtils.showWarning(lookByAdmin ? "回复仅管理员和自己可见已开启" : "回复仅管理员和自己可见未开启");
            saveSettings();
            dismiss();
        } else if (id == R.id.no_reply_view) {
            noReply = !noReply;
            noReplySwitch.setText(noReply ? "已开启" : "未开启");
            ToastUtils.showWarning(noReply ? "禁止回复已开启" : "禁止回复未开启");
            saveSettings();
            dismiss();
        } else if (id == R.id.cancel_action) {
            dismiss();
        } else if (id == 2131296899) {
            this.needReply = !this.needReply;
            lookNeedReplySwitch.setText(needReply ? "已开启" : "未开启");
            ToastUtils.showWarning(needReply ? "回复可见已开启" : "回复可见未开启");
            saveSettings();
            dismiss();
        } else if (id == 2131296901) {
            this.needReward = !this.needReward;
            lookNeedRewardSwitch.setText(needReward ? "已开启" : "未开启");
            ToastUtils.showWarning(needReward ? "打赏可见已开启" : "打赏可见未开启");
            saveSettings();
            dismiss();
        } else if (id == R.id.first_super_char) {
            // The input dialog keeps this instance as its Action3, so call still runs and posts
            // after this dialog is dismissed. It returns slot 0 here and slot 1 for extra_station.
            DMTopicToolInputDialog.showDialog(getContext(), 0, this);
            dismiss();
        } else if (id == R.id.extra_station) {
            DMTopicToolInputDialog.showDialog(getContext(), 1, this);
            dismiss();
        }
    }

    /**
     * Constructs and shows in one step, returning the dialog for callers that need it.
     */
    public static DMTopicToolDialog showDialog(Context context, boolean needReply, boolean needReward,
                                               boolean dmUser, boolean hideOptions, boolean noReply,
                                               boolean lookByAdmin) {
        DMTopicToolDialog dialog = new DMTopicToolDialog(context, needReply, needReward, dmUser, hideOptions, noReply, lookByAdmin);
        dialog.show();
        return dialog;
    }

    /**
     * Also does the full-screen, undimmed, unanimated window setup. It must run after
     * ButterKnife.bind, since it writes to bound fields.
     */
    private void refreshSwitches() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);

        lookNeedReplySwitch.setText(needReply ? "已开启" : "未开启");
        lookNeedRewardSwitch.setText(needReward ? "已开启" : "未开启");
        lookDmUserSwitch.setText(lookDmUser ? "已开启" : "未开启");
        lookByAdminSwitch.setText(lookByAdmin ? "已开启" : "未开启");
        noReplySwitch.setText(noReply ? "已开启" : "未开启");

        // The admin rows and spacers are made visible only for an admin with options not hidden.
        // Otherwise they keep the layout's visibility, because nothing here hides them.
        if (GroupUtils.isAdmin() && !hideOptions) {
            lookByAdminView.setVisibility(View.VISIBLE);
            noReplyView.setVisibility(View.VISIBLE);
            lookByAdminViewSpace.setVisibility(View.VISIBLE);
            noReplyViewSpace.setVisibility(View.VISIBLE);
        }

        // hideOptions alone decides the lookDmUser row. DMReplyDialog passes true, so that row is
        // gone there and the admin rows are not shown by this method.
        if (hideOptions) {
            lookDmUserView.setVisibility(View.GONE);
        } else {
            lookDmUserView.setVisibility(View.VISIBLE);
        }
    }
}
