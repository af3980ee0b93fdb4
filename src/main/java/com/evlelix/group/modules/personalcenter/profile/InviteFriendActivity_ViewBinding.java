/*
 * Connects InviteFriendActivity's views and clicks for ButterKnife.bind. It finds the toolbar,
 * title, back icon and invite-code hint by id and assigns them to the activity's package-private
 * fields. It also attaches debouncing click listeners that call backPressed and the five share
 * methods. Every lookup uses the required variant, so binding fails when a view is absent from the
 * layout.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {

    public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
        View view;
        // The back icon is both a field and a click target, so it is found once, cast for the
        // field, and then given its listener.
        view = Utils.findRequiredView(source, R.id.com_ivExit, "field 'commonToolbarIcon' and method 'backPressed'");
        target.commonToolbarIcon =  Utils.castView(view, R.id.com_ivExit, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backPressed(v);
            }
        });
        target.commonToolbarTitle =  Utils.findRequiredViewAsType(source, R.id.com_tvTriggered, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbar =  Utils.findRequiredViewAsType(source, R.id.com_mToolBar, "field 'commonToolbar'", Toolbar.class);
        target.mGroupHint =  Utils.findRequiredViewAsType(source, R.id.tv_group_hint, "field 'mGroupHint'", TextView.class);
        // The share rows are bound only for their clicks; no field keeps them.
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'shareByWX'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByWX();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin_friend, "method 'shareByPYQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByPYQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "method 'shareByQQ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weibo, "method 'shareByWeiBo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByWeiBo();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg, "method 'shareByMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByMsg();
            }
        });
    }

    @Override
    public void unbind() {

    }

}
