/*
 * Hosts the my-level screen by setting up a back-arrow toolbar, showing a loading overlay,
 * attaching a PersonalLevelFragment to the content frame and creating its presenter. The overlay
 * stays visible until the fragment hides it from showUser, showError or showMessage. The activity
 * also reports each pause and resume to the analytics agent.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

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

public class PersonalLevelActivity extends SimpleActivity {

    /**
     * Package-visible because the fragment reaches into this field to hide the overlay once data
     * or an error arrives.
     */
    RelativeLayout dialogLoading;

    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;

    /**
     * 点击返回
     */
    public void OnClick(View view) {
        this.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_level);
        ButterKnife.bind(this);
        commonToolbar.setTitle("");
        commonToolbarTitle.setText("我的等级");
        commonToolbarIcon.setImageResource(R.mipmap.icon_arrow_back);
        commonToolbarIcon.setContentDescription("返回");

        dialogLoading.setVisibility(View.VISIBLE);

        FragmentManager fm = this.getSupportFragmentManager();
        // After a configuration change the fragment manager restores the earlier fragment, so
        // looking it up first avoids stacking a second one in contentFrame.
        PersonalLevelFragment signInFragment = (PersonalLevelFragment) fm.findFragmentById(R.id.contentFrame);
        if(signInFragment == null){
            signInFragment = PersonalLevelFragment.newInstance();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.contentFrame, signInFragment);
            // The commit is asynchronous, so the fragment's views do not exist yet when the
            // presenter is constructed right after; the fragment only uses the presenter from
            // onResume on.
            transaction.commit();
        }
        // presenter 与 fragment 关联
        new MyLevelPresenterImpl(signInFragment);
    }

    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
