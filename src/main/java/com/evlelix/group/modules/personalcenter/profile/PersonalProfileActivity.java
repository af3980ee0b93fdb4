/*
 * Hosts the personal profile fragment in contentFrame beneath a toolbar with a back icon and a
 * sign-in icon. Sign-in taps go to a ProfilePresenterImpl built around that fragment and are
 * logged as an analytics event. onResume and onPause report the screen to MobclickAgent.
 */
package com.evlelix.group.modules.personalcenter.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.umeng.analytics.MobclickAgent;

public class PersonalProfileActivity extends SimpleActivity {

    /**
     * Rebuilt in every onCreate around whichever fragment instance is current, so the presenter
     * never points at a fragment from before recreation.
     */
    ProfilePresenterImpl signPresenter;

    Toolbar commonToolbar;

    TextView commonToolbarTitle;

    ImageView commonToolbarIcon;

    ImageView commonToolbarIcon2;

    RelativeLayout dialogLoading;

    /**
     * Bound to the toolbar back icon by the view binding class.
     */
    public void OnClick(View v) {
        onBackPressed();
    }

    /**
     * Bound to the right-hand sign-in icon; the presenter does the sign-in work, and an analytics
     * event is logged afterwards.
     */
    public void doSign() {
        signPresenter.signIn();
        MobclickAgent.onEvent(this, "person_profile_sign", "个人资料-签到");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile);
        ButterKnife.bind(this);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.personal_profile);
        commonToolbarIcon.setImageResource(R.drawable.ic_return_left);
        commonToolbarIcon.setContentDescription("返回");
        commonToolbarIcon2.setImageResource(R.drawable.ic_signin);
        commonToolbarIcon2.setContentDescription("签到");
        // The loading overlay is shown here; nothing in this class hides it again.
        dialogLoading.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment itself, so looking it up
        // first keeps a duplicate from being added; a new one is created only when none is found.
        PersonalProfileFragment profileFragment = (PersonalProfileFragment) fragmentManager.findFragmentById(R.id.contentFrame);

        if (profileFragment == null) {
            profileFragment = PersonalProfileFragment.newInstance();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.contentFrame, profileFragment);
            transaction.commit();
        }
        signPresenter = new ProfilePresenterImpl(profileFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
