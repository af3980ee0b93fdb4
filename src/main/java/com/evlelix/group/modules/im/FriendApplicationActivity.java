/*
 * Shows the profile of someone who sent a friend request and lets the user accept it, reject it,
 * shield that person, and tick whether to refuse further requests from them. initView reads the
 * User and request id from intent extras, fills the views, and then resolves the shield state. It
 * looks first in the app-wide relationship map keyed by IM id, and otherwise queries the server
 * and caches the answer. The shared forbiddenStatus flag drives the shield switch image, which is
 * redrawn through message 0 on mHandle. Accept or reject posts one handle-friend request and
 * closes the screen on success.
 */
package com.evlelix.group.modules.im;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.im.help.FriendRelationShip;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

public class FriendApplicationActivity extends SimpleActivity {

  @BindView(R.id.common_toolbar_icon) ImageView commonToolbarIcon;

  @BindView(R.id.common_toolbar_title) TextView commonToolbarTitle;

  @BindView(R.id.common_toolbar_icon2) ImageView commonToolbarIcon2;

  @BindView(R.id.common_toolbar) Toolbar commonToolbar;

  @BindView(R.id.user_details_uid_maleimage1) ImageView userDetailsUidMaleimage1;

  @BindView(R.id.user_details_uid_nickname) TextView userDetailsUidNickname;

  @BindView(R.id.user_details_uid_maleimage2) ImageView userDetailsUidMaleimage2;

  @BindView(R.id.user_details_uid) TextView userDetailsUid;

  @BindView(R.id.user_details_layout) RelativeLayout userDetailsLayout;

  @BindView(R.id.activity_user_longitude_textview) TextView activityUserLongitudeTextview;

  @BindView(R.id.activity_user_longitude_layout) RelativeLayout activityUserLongitudeLayout;

  @BindView(R.id.activity_user_newyear_textview) TextView activityUserNewyearTextview;

  @BindView(R.id.activity_user_newyear) RelativeLayout activityUserNewyear;

  @BindView(R.id.activity_user_source_textview) TextView activityUserSourceTextview;

  @BindView(R.id.activity_user_source) RelativeLayout activityUserSource;

  @BindView(R.id.activity_user_shiled_image) ImageView activityUserShiledImage;

  @BindView(R.id.activity_user_shiled) RelativeLayout activityUserShiled;

  @BindView(R.id.user_details_forbidden_button) ImageButton userDetailsForbiddenButton;

  @BindView(R.id.user_details_forbidden_layout) LinearLayout userDetailsForbiddenLayout;

  @BindView(R.id.button_user_say_hollow) Button buttonUserSayHollow;

  @BindView(R.id.button_user_add_friend) Button buttonUserAddFriend;

  @BindView(R.id.activity_user_forbidden_image) ImageView activityUserForbiddenImage;

  @BindView(R.id.activity_user_forbidden) RelativeLayout activityUserForbidden;

  @BindView(R.id.activity_user_vsuser_image) ImageView activityUserVsuserImage;

  @BindView(R.id.activity_user_vsuser) RelativeLayout activityUserVsuser;

  @BindView(R.id.user_details_forbidden_textview) TextView userDetailsForbiddenTextview;

  /**
   * user and aid come from the "user" and "aid" intent extras. aid falls back to 0 when its extra
   * is absent, and is passed on as the request id when accepting or rejecting.
   */
  private User         user;
  private int          aid;
  private SharedPreferences sharedPreferences;


  /**
   * Local checkbox state only. It is never sent by itself, but it picks the reject result code: 2
   * when set, 0 when not.
   */
  private boolean isIgnore = false;

  /**
   * Null until it is found in DMGroupApp's map or built from the server query. While it is null,
   * shield toggles and accepts change only forbiddenStatus and leave the shared map alone.
   */
  private FriendRelationShip friendRelationShip;
  /**
   * False until getRelationShip or getUserOptionSetting resolves it. It is flipped on each shield
   * click and flipped back by revertShield.
   */
  private boolean forbiddenStatus;

  /**
   * The no-argument Handler binds to the thread that creates the activity, so handleMessage runs
   * there. Network callbacks post message 0 instead of touching the image themselves. Message 1
   * reruns updateView and getRelationShip.
   */
  private Handler mHandle = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // The switch is set to off first and only overridden when the flag is true, so any state
          // other than true shows off.
          activityUserShiledImage.setImageResource(R.mipmap.icon_switch_off);
          if (forbiddenStatus) {
            activityUserShiledImage.setImageResource(R.mipmap.icon_switch_on);
          }
          break;
        case 1:
          updateView();
          getRelationShip();
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected int getContentView() { return R.layout.activity_user_details; }


  @Override
  protected void initView() {
    // ButterKnife.bind must run before any bound field is used, and user must be read before
    // updateView, which dereferences it with no null check. The shared user-details layout is
    // adapted here: the two buttons become agree and reject, and only the shield row is left among
    // the optional rows.
    super.initView();

    ButterKnife.bind(this);

    commonToolbarTitle.setText(R.string.dmq_add_application_friend);
    setTitle("好友申请资料");

    commonToolbar.setTitle("");
    commonToolbarIcon.setImageResource(R.mipmap.icon_return);

    buttonUserSayHollow.setText("同意");
    buttonUserAddFriend.setText("拒绝");

    activityUserShiled.setVisibility(View.VISIBLE);
    activityUserForbidden.setVisibility(View.GONE);
    activityUserVsuser.setVisibility(View.GONE);

    // The "user" extra must be present and must be a User; updateView calls its getters straight
    // away.
    user = (User) getIntent().getSerializableExtra("user");
    aid = getIntent().getIntExtra("aid", 0);

    updateView();
    getRelationShip();
  }

  /**
   * 更新view
   */
  private void updateView(){
    // The "source" extra is optional. Without it, the source row shows a fixed default label.
    String source = getIntent().getStringExtra("source");

    userDetailsUidNickname.setText(user.getNickname());

    userDetailsUidMaleimage1.setImageResource(ToolUtil.getIconByGender(user.getGender()));
    ToolUtil.showGenderIcon(userDetailsUidMaleimage2, user.getGender());
    // This reads forbiddenStatus at call time. initView calls it before the status is resolved, so
    // at first it always reports off.
    activityUserShiled.setContentDescription("屏蔽此人， 当前设置：" +
            ((forbiddenStatus)?"开":"关"));
    userDetailsForbiddenButton.setContentDescription(
            isIgnore
                    ?"不再接受此人的好友申请，开"
                    :"不再接受此人的好友申请，关");
    userDetailsUid.setText("圈号： "+user.getGroupid());
    activityUserLongitudeTextview.setText(user.getProvinceAndCity());
    // A null birthday leaves the birthday row with whatever text the layout already holds.
    if (user.getBirthday() != null) {
      activityUserNewyearTextview.setText(ToolUtil.formatTimeWithoutHM(user.getBirthday()));
    }
    activityUserSourceTextview.setText(source == null ? "在线搜索" : source);
    userDetailsForbiddenLayout.setVisibility(View.VISIBLE);
  }

  private void getRelationShip() {
    // The cache is keyed by IM id, not by user id. On a miss the network query fills it, so later
    // screens for the same person skip the request.
    friendRelationShip = DMGroupApp.getRelationShipMap().get(user.getImId());

    if (friendRelationShip == null) {
      getUserOptionSetting();
    }  else {
      forbiddenStatus = friendRelationShip.isForbidden();
      mHandle.sendEmptyMessage(0);
    }
  }

  /**
   * 获取用户设置
   */
  private void getUserOptionSetting() {
    String token = ToolUtil.getToken();
    // The criteria selects relations whose tid equals this user's id; for example, id 42 gives
    // "{alias}.tid = 42".
    String creteria = "{alias}.tid = " + user.getId();

    HttpMethods.getInstance().queryrelationlist(new Subscriber<QueryResponse<UserRelation>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // On failure forbiddenStatus keeps its previous value and the switch is not redrawn.
        ToastUtils.error(FriendApplicationActivity.this, "网络故障，请检查是否联网！");
      }

      @Override
      public void onNext(QueryResponse<UserRelation> userOptionQueryResponse) {
        UtilLog.d(JSON.toJSONString(userOptionQueryResponse));

        // Only a non-empty item list produces a relationship and a cache entry. A null or empty
        // list means no relation yet, so shielding reads as off and nothing is cached; the next
        // visit queries again.
        if (userOptionQueryResponse.getItems() != null && userOptionQueryResponse.getItems().size() > 0) {
          friendRelationShip = IMInitialized.generateRelationship(userOptionQueryResponse);
          DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);

          forbiddenStatus = friendRelationShip.isForbidden();
        } else {
          forbiddenStatus = false;
        }

        // The redraw goes through message 0, so it happens on the handler's thread whatever thread
        // onNext runs on.
        mHandle.sendEmptyMessage(0);
      }
    }, null, null, token, null, creteria, null);
  }

  @OnClick({R.id.common_toolbar_icon, R.id.activity_user_shiled,
          R.id.user_details_forbidden_button, R.id.button_user_say_hollow, R.id.button_user_add_friend })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.common_toolbar_icon:
        onBackPressed();
        break;
      case R.id.activity_user_shiled:
        {

          // The local flag and image flip before the server answers. On failure or a non-200 code
          // they are set back to the previous value.
          forbiddenStatus = !forbiddenStatus;
          // This holds the value this click asked for, so the callbacks can tell whether a later
          // click has already changed forbiddenStatus before they revert it.
          final boolean requested = forbiddenStatus;
          activityUserShiledImage
              .setImageResource(forbiddenStatus ? R.mipmap.icon_switch_on : R.mipmap.icon_switch_off);
          // The cached relationship is updated before the server answers, and only when one
          // exists.
          if (friendRelationShip != null) {
            friendRelationShip.setForbidden(forbiddenStatus);
            DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
          }
          String token = ToolUtil.getToken();
          HttpMethods.getInstance().userRelation(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              ToastUtils.error(FriendApplicationActivity.this,"网络故障，请检查是否联网！");
              // The revert is posted to the UI thread because it shares forbiddenStatus and
              // friendRelationShip with the click handler.
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  revertShield(requested);
                }
              });
            }

            @Override
            public void onNext(final ApiResponse apiResponse) {
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  // Only code 200 counts as success. Any other code shows the server's result text
                  // and undoes the toggle.
                  if (apiResponse.getCode() == 200) {
                    ToastUtils.ok(FriendApplicationActivity.this, apiResponse.getResult());
                  } else {
                    ToastUtils.error(FriendApplicationActivity.this, apiResponse.getResult());
                    revertShield(requested);
                  }
                }
              });
            }
          }, Relationship.FORBIDDEN.name(), forbiddenStatus ? 1 : 0,
                  token, user.getId());
          break;
        }
      case R.id.user_details_forbidden_button:
        // This changes only local state, the icon and the accessibility text; nothing goes to the
        // server until reject is pressed.
        isIgnore = !isIgnore;
        userDetailsForbiddenButton.setContentDescription(
                isIgnore
                        ?"不再接受此人的好友申请，开"
                        :"不再接受此人的好友申请，关");
        userDetailsForbiddenButton.setBackgroundResource(
            isIgnore
                ? R.mipmap.icon_check
                : R.mipmap.icon_uncheck);

        ToastUtils.ok(this,isIgnore ? "已选中" : "取消选中");
        break;
      case R.id.button_user_say_hollow:
        // Both buttons are disabled before the request, so a second tap cannot send a second
        // answer. They come back only in formatHandleFriend's onCompleted.
        buttonUserSayHollow.setEnabled(false);
        buttonUserAddFriend.setEnabled(false);

        // Result 1 means agree.
        formatHandleFriend(aid, 1);
        break;
      case R.id.button_user_add_friend:
        buttonUserAddFriend.setEnabled(false);
        buttonUserSayHollow.setEnabled(false);

        // Reject sends 2 when the "refuse further requests" box is ticked and 0 otherwise. For
        // example, isIgnore true gives formatHandleFriend(aid, 2).
        if (isIgnore) {
          formatHandleFriend(aid, 2);
        } else {
          formatHandleFriend(aid, 0);
        }
        break;
      default:
        break;
    }
  }
  
  /**
   * This undoes an optimistic shield toggle only if forbiddenStatus still equals the failed
   * request. Example: a click turns it on (requested true), a second click turns it off, then the
   * first request fails. forbiddenStatus is false, which is not true, so nothing changes and the
   * newer click keeps its state.
   */
  private void revertShield(boolean requested) {
    if (forbiddenStatus != requested) {
      return;
    }
    forbiddenStatus = !requested;
    if (friendRelationShip != null) {
      friendRelationShip.setForbidden(forbiddenStatus);
      DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
    }
    mHandle.sendEmptyMessage(0);
  }

  /**
   * 处理加好友
   */
  private void formatHandleFriend(Number aid, final int result) {
    // Any result other than 1 is logged and toasted as a refusal, so 0 and 2 look the same here.
    String token = ToolUtil.getToken();

    HttpMethods.getInstance().handlefriend(new Subscriber<ApiResponse>() {
      @Override
      public void onCompleted() {
        // In RxJava 1 onCompleted does not follow onError, so the buttons are re-enabled only on
        // the normal path. The error path finishes the screen instead.
        buttonUserSayHollow.setEnabled(true);
        buttonUserAddFriend.setEnabled(true);
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.error_delayed(FriendApplicationActivity.this, "网络故障，请检查是否联网！");
        finish();
      }

      @Override
      public void onNext(ApiResponse apiResponse) {
        UtilLog.d(JSON.toJSONString(apiResponse));

        // On success, both accept and reject clear the stored application and return RESULT_OK.
        // Only an accept with a cached relationship resets it to a plain friend with every other
        // flag off.
        if (apiResponse.getCode() == 200) {
          MobclickAgent.onEvent(FriendApplicationActivity.this,
                  (result == 1 ? "Add_Friend_Agree": "Add_Friend_Refuse"));
          ToastUtils.ok_delayed(FriendApplicationActivity.this, (result == 1 ? "已同意好友申请" : "已拒绝好友申请"));

          if (result == 1) {
            if (friendRelationShip != null) {
              friendRelationShip.setFriend(true);
              friendRelationShip.setTop(false);
              friendRelationShip.setNodisturbing(false);
              friendRelationShip.setBlackList(false);
              friendRelationShip.setForbidden(false);

              DMGroupApp.getRelationShipMap().put(user.getImId(), friendRelationShip);
            }
          }

          ConversationSqlManager.clearFriendApplication(user.getImId());

          setResult(RESULT_OK);
          finish();

        } else {
          // A non-200 answer keeps the screen open for another try once onCompleted has re-enabled
          // the buttons.
          ToastUtils.error(FriendApplicationActivity.this, apiResponse.getResult());
        }
      }
    }, aid, result, token);
  }
}
