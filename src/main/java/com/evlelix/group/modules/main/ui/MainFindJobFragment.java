/*
 * Shows a menu with two images, one for job hunting and one for recruiting, and binds them to
 * fields and a click handler with ButterKnife. A tap logs an analytics event and then opens the
 * matching activity. The Unbinder created in onCreateView is released in onDestroyView, so the
 * bound views are only valid between those two calls.
 */
package com.evlelix.group.modules.main.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.JobHuntingActivity;
import com.evlelix.group.modules.job.RecruitActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 招工求职界面
 */
public class MainFindJobFragment extends Fragment {

  private View contentView;
  /**
   * Kept so onDestroyView can release the view bindings.
   */
  private Unbinder unbinder;

  @BindView(R.id.findjob_imageView)
  ImageView findjobImageView;
  @BindView(R.id.recruit_imageView)
  ImageView recruitImageView;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = inflater.inflate(R.layout.fragment_forwork_mainmenu, container, false);
    // Must follow inflation, because the bound views are looked up inside contentView.
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      // Cleared so a later onDestroyView does not unbind a second time.
      unbinder = null;
    }
    contentView = null;
  }

  @OnClick({R.id.findjob_imageView, R.id.recruit_imageView})
  public void onClick(View v) {
    // A click from any other view id matches no case and does nothing.
    switch (v.getId()) {
      case R.id.findjob_imageView:    //求职
        MobclickAgent.onEvent(getActivity(),"job_hunting");
        Intent intent1 = new Intent(getActivity(), JobHuntingActivity.class);
        startActivity(intent1);
        break;
      case R.id.recruit_imageView:    //招员工
        MobclickAgent.onEvent(getActivity(),"employee_hunting");
        Intent intent2 = new Intent(getActivity(), RecruitActivity.class);
        startActivity(intent2);
        break;
    }
  }
}
