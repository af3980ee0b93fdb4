/*
 * Shows the personal center tab: a menu of entries that open other screens. Which entries are
 * visible depends on whether the user is an admin, a visitor or a regular user. initViews sets a
 * default, and onLazyLoad and every onResume recompute it from the current login state, with
 * onResume first asking UserCenterManager to refresh. Clicks come in through
 * PersonCenterFragment_ViewBinding and are sent on by view id.
 */
package com.evlelix.group.modules.mainview.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.base.BaseFragment;
import com.evlelix.group.common.utils.CommonUtils;
import com.evlelix.group.modules.Forum.admin_operation.AdminPlatePostThemeActivity;
import com.evlelix.group.modules.Forum.mine.SubscriberPlateManagerActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.AboutActivity;
import com.evlelix.group.modules.mainview.activity.ActionLogActivity;
import com.evlelix.group.modules.mainview.activity.TopicManageActivity;
import com.evlelix.group.modules.mainview.activity.TopicOldActivity;
import com.evlelix.group.modules.personalcenter.AllSettingActivity;
import com.evlelix.group.modules.personalcenter.account.AccountActivity;
import com.evlelix.group.modules.personalcenter.manager.UserCenterManager;
import com.evlelix.group.modules.personalcenter.profile.InviteFriendActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.umeng.analytics.MobclickAgent;

public class PersonCenterFragment extends BaseFragment {
    /**
     * These four fields are the entries whose visibility depends on login state;
     * PersonCenterFragment_ViewBinding sets them and its unbind nulls them.
     */
    RelativeLayout layoutForumManager;
    LinearLayout loginOpView;
    RelativeLayout loginToView;
    RelativeLayout oldTopicToView;

    private void openAccount() {
        startActivity(new Intent(getActivity(), AccountActivity.class));
    }

    private void openSettings() {
        startActivity(new Intent(getActivity(), AllSettingActivity.class));
    }

    private void openProfile() {
        startActivity(new Intent(getActivity(), PersonalProfileActivity.class));
    }

    public static PersonCenterFragment newInstance() {
        return new PersonCenterFragment();
    }

    // shows the entries that fit the current login state
    private void refreshLoginViews() {
        // The admin check comes first, so an admin gets this layout even if also a visitor. Only
        // this branch makes the forum manager entry visible; the others hide it.
        if (CommonUtils.isAdmin()) {
            layoutForumManager.setVisibility(View.VISIBLE);
            loginOpView.setVisibility(View.VISIBLE);
            loginToView.setVisibility(View.GONE);
            oldTopicToView.setVisibility(View.VISIBLE);
        } else if (DMGroupApp.getLoginInfo().isVisitor()) {
            layoutForumManager.setVisibility(View.GONE);
            loginOpView.setVisibility(View.GONE);
            loginToView.setVisibility(View.VISIBLE);
            oldTopicToView.setVisibility(View.GONE);
        } else {
            // A regular user gets the admin layout without the forum manager entry.
            layoutForumManager.setVisibility(View.GONE);
            loginOpView.setVisibility(View.VISIBLE);
            loginToView.setVisibility(View.GONE);
            oldTopicToView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        // These defaults equal the regular-user layout for three of the views; oldTopicToView
        // keeps its layout visibility until refreshLoginViews runs.
        loginOpView.setVisibility(View.VISIBLE);
        loginToView.setVisibility(View.GONE);
        layoutForumManager.setVisibility(View.GONE);
    }

    public void inviteFriend() {
        Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
        // The user's group id is sent as a string in the "GroupId" extra, read from the current
        // login info.
        intent.putExtra("GroupId", String.valueOf(DMGroupApp.getLoginInfo().getUser().getGroupid()));
        startActivity(intent);
        // An analytics event named invite_friend is recorded after the invite screen is started.
        MobclickAgent.onEvent(getContext(), "invite_friend",
                "\u9080\u8bf7\u597d\u53cb\u6765\u73a9\u793a\u4f8b\u793e\u533a-\u5206\u4eab");
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        refreshLoginViews();
    }

    public void onClick(View view) {
        // Three ids belong to bound fields: loginToView opens LoginActivity, layoutForumManager
        // opens AdminPlatePostThemeActivity and oldTopicToView opens TopicOldActivity. The others
        // belong to views the binding wires only for clicks.
        switch (view.getId()) {
            case 2131296268:
                CommonUtils.startActivity(getActivity(), AboutActivity.class);
                break;
            case 2131296292:
                CommonUtils.startActivity(getActivity(), ActionLogActivity.class);
                break;
            case 2131296781:
                openAccount();
                break;
            case 2131296793:
                CommonUtils.startActivity(getActivity(), AdminPlatePostThemeActivity.class);
                break;
            case 2131296822:
                openProfile();
                break;
            case 2131296831:
                openSettings();
                break;
            case 2131296889:
                CommonUtils.startActivity(getActivity(), LoginActivity.class);
                break;
            case 2131296996:
                TopicOldActivity.start(getActivity());
                break;
            case 2131297042:
                inviteFriend();
                break;
            case 2131297243:
                CommonUtils.startActivity(getActivity(), SubscriberPlateManagerActivity.class);
                break;
            case 2131297304:
                CommonUtils.startActivity(getActivity(), TopicManageActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh is requested before the views are recomputed, and refreshLoginViews reads
        // the login info as it stands at that moment.
        UserCenterManager.getInstance().refresh();
        refreshLoginViews();
    }

    @Override
    protected int getLayoutId() {
        return 2131427481;
    }
}
