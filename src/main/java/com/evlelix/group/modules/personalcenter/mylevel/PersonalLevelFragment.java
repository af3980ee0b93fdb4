/*
 * Shows the user's level page: avatar, nickname, level icon and title, experience, points, ranking
 * and a level bar, plus one button per first-time mission that turns grey and reads 已领取 once
 * claimed. A presenter handed in through onResult drives it, being started on resume and
 * unsubscribed on pause, while the view callbacks showUser, showMissions, showSignInLog, showError
 * and showMessage fill the screen. Taps either ask the presenter to sign in or open another
 * screen, and OK results for request codes 200, 201 and 202 mark the matching mission as claimed.
 * Hiding the host's loading overlay casts the host to PersonalLevelActivity.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.Level;
import com.elvator.enumrate.UserType;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMission;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.NewThemePostActivity;
import com.evlelix.group.modules.personalcenter.account.BindingPhoneActivity;
import com.evlelix.group.modules.personalcenter.profile.InviteFriendActivity;
import com.evlelix.group.modules.personalcenter.profile.PersonalProfileActivity;
import com.evlelix.group.modules.personalcenter.widget.MyLevelBar;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PersonalLevelFragment extends Fragment implements MyLevelView {

    //等级标题
    TextView mTitle;

    //等级图标
    ImageView mLevelImage;

    //等级图标与标题布局
    RelativeLayout mTitleRow;

    //头像
    ImageView mHeadImage;

    //用户名
    TextView mNickName;

    TextView mPoints;

    TextView mExp;

    TextView mRanking;

    Button mSign;

    RelativeLayout mLevelRow;

    /**
     * Holds the experience value the bar draws; displayGrowthStrategy reads it back to work out
     * the current level.
     */
    MyLevelBar mMyLevelBar;

    Button mFirstRegisterSignBtn;

    Button mFirstCompleteInfoBtn;

    Button mFirstBindPhoneBtn;

    Button mFirstInviteBtn;

    Button mFirstPostBtn;

    /**
     * Row bound to rl_growth_mission; onCreateView hides it for admin users.
     */
    RelativeLayout mFirstPostRow;

    /**
     * Set only through onResult, yet onResume, onPause, the sign handlers and showMissions
     * dereference it, so it must be set before the fragment first resumes.
     */
    private MyLevelPresenter presenter;
    /**
     * Group id as text from the last showUser; null until then, and passed to the invite screen.
     */
    private String groupId;

    public PersonalLevelFragment() {
    }

    public static PersonalLevelFragment newInstance() {
        return new PersonalLevelFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal_level, container, false);
        ButterKnife.bind(this, root);

        // Needs a client user to exist when the view is created; for an admin the first-post row
        // is removed from the layout with GONE.
        if(UserType.ADMIN == DMGroupApp.getClientUser().getUt()) {
            mFirstPostRow.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the presenter again and each pause unsubscribes it, so loading
        // repeats whenever the page returns to the foreground.
        this.presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenter.unsubscribe();
    }


    public void diaplayDetails(View view) {
        startActivity(new Intent(getActivity(), ExpPointDetailActivity.class));
    }

    public void displayGrowthStrategy(View view) {
        Intent intent = new Intent(getActivity(), GrowthStrategyActivity.class);
        // The level comes from the bar's exp, which showUser sets; before any user is shown, the
        // bar's own initial value is used.
        intent.putExtra("CurLevel", Level.getLevelFromExp(mMyLevelBar.getExp()));
        startActivity(intent);
    }




    /**
     * 签到
     */
    public void sign(View view) {
        // The sign-in outcome is not handled here, and the analytics event is sent on every tap
        // whatever the outcome.
        this.presenter.signIn();
        MobclickAgent.onEvent(getContext(), "my_level_sign", "我的等级-签到");
    }

    @Override
    public void onResult(MyLevelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoading(boolean active) {
    }

    private void bindUserInfo(final User user){
        // Picks a grey avatar by gender; any other value leaves the image as the layout set it.
        switch(user.getGender()){
            case MALE:
                mHeadImage.setImageResource(R.mipmap.man_grey_move);
                break;
            case FEMALE:
                mHeadImage.setImageResource(R.mipmap.woman_grey_move);
                break;
            case SECRET:
                mHeadImage.setImageResource(R.mipmap.no_gender_grey_move);
                break;
            default:
                break;
        }
        mNickName.setText(user.getNickname());

        // Level and title use the raw exp while the shown exp and points are clamped at zero: exp
        // -20 prints 0 but still reaches getLevelFromExp as -20.
        int level = Level.getLevelFromExp(user.getExp());
        mLevelImage.setImageResource(GroupUtils.getLevelImageResource(level));
        mLevelImage.setContentDescription("等级：" + level);
        mTitle.setText(Level.getTitleFromExp(user.getExp()));
        mExp.setText(String.valueOf(user.getExp()<0?0:user.getExp()));
        mPoints.setText(String.valueOf(user.getPoints()>=0?user.getPoints():0));
        mRanking.setText(String.valueOf(user.getLv()));
    }

    private void updateLevelBar(final User user) {
        mMyLevelBar.setExp(user.getExp());
    }


    @Override
    public void showUser(User user) {
        // Saved before binding so firstInvite can pass it to the invite screen.
        groupId = String.valueOf(user.getGroupid());

        // 绑定基本信息到View
        bindUserInfo(user);

        // 更新等级条
        updateLevelBar(user);

        ((PersonalLevelActivity) getActivity()).dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The overlay is hidden on errors too, so a failed load does not leave it up; the cast
        // throws if the host is another activity.
        ToastUtils.showMessage(message);
        ((PersonalLevelActivity) getActivity()).dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showMessage(message);
        ((PersonalLevelActivity) getActivity()).dialogLoading.setVisibility(View.GONE);
    }

    @Override
    public void showMissions(List<UserMission> list) {
        // Resolved once per call and reused as the claimed text colour for every mission matched
        // below.
        int color = getResources().getColor(R.color.gray_5);

        // A null or empty list changes nothing; buttons are only disabled here, never re-enabled,
        // so a mission missing from a later list keeps its claimed look.
        if(list != null && !list.isEmpty()) {
            for(UserMission userMission : list) {
                // Each listed mission disables its own button; a mission value with no case here
                // is ignored, and a duplicate just repeats the same settings.
                switch (userMission.getMission()) {
                    case REGISTER:
                        mFirstRegisterSignBtn.setEnabled(false);
                        mFirstRegisterSignBtn.setText("已领取");
                        mFirstRegisterSignBtn.setTextColor(color);
                        break;

                    case BIND:
                        mFirstBindPhoneBtn.setEnabled(false);
                        mFirstBindPhoneBtn.setText("已领取");
                        mFirstBindPhoneBtn.setTextColor(color);
                        break;

                    case INVITATION:
                        mFirstInviteBtn.setEnabled(false);
                        mFirstInviteBtn.setText("已领取");
                        mFirstInviteBtn.setTextColor(color);
                        break;

                    case INFO:
                        mFirstCompleteInfoBtn.setEnabled(false);
                        mFirstCompleteInfoBtn.setText("已领取");
                        mFirstCompleteInfoBtn.setTextColor(color);
                        break;
                    case TOPIC:
                        mFirstPostBtn.setEnabled(false);
                        mFirstPostBtn.setText("已领取");
                        mFirstPostBtn.setTextColor(color);
                        break;
                }
            }
        }

        // Logged only when the complete-info button shows as claimed and the presenter reports
        // canSignIn true; this check runs on every showMissions call, so a repeated call logs
        // again.
        if(!mFirstCompleteInfoBtn.isEnabled() && presenter.canSignIn()) {
            MobclickAgent.onEvent(getContext(), "mission_complete_ok", "完善资料-立即完善-成功");
        }
    }

    @Override
    public void showSignInLog(UserLog log) {
        // The toast names only rewards above zero: exp 5 with points 10 gives both amounts, exp 5
        // with points 0 gives only the growth value, and both zero gives plain 签到成功！.
        int exp = log.getExp();
        int point = log.getPoints();
        String message = "签到成功！";
        if(exp > 0 && point > 0) {
            message = "签到成功！" + exp + "成长值 " + point + "积分均已到账！";
        } else if(exp > 0) {
            message = "签到成功！" + exp + "成长值已到账！";
        } else if(point > 0) {
            message = "签到成功！" + point + "积分已到账！";
        }
        ToastUtils.showSuccess(message);
    }


    //#region OnClick
    public void completeInfo(View view) {
        startActivity(new Intent(getActivity(), PersonalProfileActivity.class));
        MobclickAgent.onEvent(getContext(), "mission_complete", "完善资料-立即完善");
    }

    public void firstBindPhone(View view) {
        Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
        // An empty OrigPhone extra is passed; the result returns under request code 200.
        intent.putExtra("OrigPhone", "");
        startActivityForResult(intent, 200);
        MobclickAgent.onEvent(getContext(), "first_bind_third", "首次绑定手机-第三方");
    }

    public void firstInvite(View view) {
        Intent intent = new Intent(getActivity(), InviteFriendActivity.class);
        // groupId is still null if this is tapped before showUser has run.
        intent.putExtra("GroupId", groupId);
        startActivityForResult(intent, 202);
        MobclickAgent.onEvent(getContext(), "first_invite", "首次邀请好友-立即邀请");
    }

    public void firstPost(View view) {
        // The analytics event is sent before the post screen opens.
        MobclickAgent.onEvent(getContext(), "first_post", "首次发帖");
        NewThemePostActivity.start(getActivity(), 0, null, null, true);
    }

    public void firstRegisterSign(View view) {
        // Same presenter sign-in as the sign button, without its analytics event.
        presenter.signIn();
    }
    //#endregion

    //#region OnActivityResult
    // 请求码：200 绑定手机，201 发帖，202 邀请好友
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for a known request code marks a mission claimed; a cancelled result or
        // any other code leaves the buttons as they are.
        if(requestCode == 200) {
            if(resultCode == Activity.RESULT_OK) {
                int color = getResources().getColor(R.color.gray_5);
                mFirstBindPhoneBtn.setEnabled(false);
                mFirstBindPhoneBtn.setText("已领取");
                mFirstBindPhoneBtn.setTextColor(color);
            }
        } else if(requestCode == 201) {
            if(resultCode == Activity.RESULT_OK) {
                int color = getResources().getColor(R.color.gray_5);
                mFirstPostBtn.setEnabled(false);
                mFirstPostBtn.setText("已领取");
                mFirstPostBtn.setTextColor(color);
                // The first-post success event is logged only here, after an OK result under code
                // 201.
                MobclickAgent.onEvent(getContext(), "first_post_ok", "首次发帖-成功");
            }
        }  else if(requestCode == 202) {
            if(resultCode == Activity.RESULT_OK) {
                int color = getResources().getColor(R.color.gray_5);
                mFirstInviteBtn.setEnabled(false);
                mFirstInviteBtn.setText("已领取");
                mFirstInviteBtn.setTextColor(color);
            }
        }
    }
    //#endregion
}
