/*
 * Connects a PersonalLevelFragment to its inflated layout by filling every view field and routing
 * taps on the top info row, sign button, level row and the five mission buttons to the fragment's
 * handlers. Lookups are required, so a missing id or a widget of another type throws during
 * onCreateView, before the fragment returns its root. The fragment's fields and handlers are
 * package-visible, so this class assigns and calls them directly.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;
import com.evlelix.group.modules.personalcenter.widget.MyLevelBar;

public class PersonalLevelFragment_ViewBinding implements Unbinder {
  public PersonalLevelFragment_ViewBinding(final PersonalLevelFragment target, View source) {
    // One View variable is reused: each clickable element is found, cast into its field, then
    // given its listener before the next lookup overwrites the variable.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_info, "field 'mTitleRow' and method 'diaplayDetails'");
    target.mTitleRow = Utils.castView(view, R.id.rl_top_info, "field 'mTitleRow'", RelativeLayout.class);
    // Tapping the whole top info row, not a button, opens the experience and points details
    // through diaplayDetails.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.diaplayDetails(p0);
      }
    });
    // Display-only views are fetched with a typed lookup in one step, since they need no listener.
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNickName'", TextView.class);
    target.mLevelImage = Utils.findRequiredViewAsType(source, R.id.iv_icon_level, "field 'mLevelImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mExp = Utils.findRequiredViewAsType(source, R.id.tv_claim_exp, "field 'mExp'", TextView.class);
    target.mPoints = Utils.findRequiredViewAsType(source, R.id.tv_claim_point, "field 'mPoints'", TextView.class);
    target.mRanking = Utils.findRequiredViewAsType(source, R.id.tv_claim_ranking, "field 'mRanking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'mSign' and method 'sign'");
    target.mSign = Utils.castView(view, R.id.btn_sign, "field 'mSign'", Button.class);
    // Debounced, so a rapid second tap is dropped instead of sending a second sign-in request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_middle_img_info, "field 'mLevelRow' and method 'displayGrowthStrategy'");
    target.mLevelRow = Utils.castView(view, R.id.rl_middle_img_info, "field 'mLevelRow'", RelativeLayout.class);
    // The level row opens the growth strategy screen with the level derived from the bar.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayGrowthStrategy(p0);
      }
    });
    // MyLevelBar is a custom view, so the layout must declare that class at level_view or the cast
    // fails.
    target.mMyLevelBar = Utils.findRequiredViewAsType(source, R.id.level_view, "field 'mMyLevelBar'", MyLevelBar.class);
    view = Utils.findRequiredView(source, R.id.first_sign_in, "field 'mFirstRegisterSignBtn' and method 'firstRegisterSign'");
    target.mFirstRegisterSignBtn = Utils.castView(view, R.id.first_sign_in, "field 'mFirstRegisterSignBtn'", Button.class);
    // The first-sign-in mission button leads to the same presenter sign-in as the sign button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstRegisterSign(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_complete_info, "field 'mFirstCompleteInfoBtn' and method 'completeInfo'");
    target.mFirstCompleteInfoBtn = Utils.castView(view, R.id.first_complete_info, "field 'mFirstCompleteInfoBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeInfo(p0);
      }
    });
    // The bind-phone button opens a screen for a result; its claimed look is set later in the
    // fragment's onActivityResult.
    view = Utils.findRequiredView(source, R.id.first_bind_phone, "field 'mFirstBindPhoneBtn' and method 'firstBindPhone'");
    target.mFirstBindPhoneBtn = Utils.castView(view, R.id.first_bind_phone, "field 'mFirstBindPhoneBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstBindPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_invite, "field 'mFirstInviteBtn' and method 'firstInvite'");
    target.mFirstInviteBtn = Utils.castView(view, R.id.first_invite, "field 'mFirstInviteBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_post, "field 'mFirstPostBtn' and method 'firstPost'");
    target.mFirstPostBtn = Utils.castView(view, R.id.first_post, "field 'mFirstPostBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstPost(p0);
      }
    });
    // The id rl_growth_mission binds to mFirstPostRow, the row the fragment hides for admin users.
    target.mFirstPostRow = Utils.findRequiredViewAsType(source, R.id.rl_growth_mission, "field 'mFirstPostRow'", RelativeLayout.class);
  }


  @Override
  public void unbind() {}
}
