/*
 * Shows the moderation menu for one plate, identified by the smallPlateId extra (0 when absent).
 * initViews hides or relabels rows based on the user's roles held by DMGroupApp, whether the plate
 * is custom, and whether the id is 0. onClick routes each row to a management screen or a
 * post-type dialog; the co-moderator row sends either a leave request or opens a friend picker.
 * Delete and close requests use request code 310, and a successful result from them closes this
 * screen with result 4, passing the outcome on to the caller.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.mm.response.ApiResponse;

public class ModeratorOperationActivity extends SimpleActivity {
  ImageView commonToolbarIcon;
  TextView commonToolbarTitle;
  ImageView commonToolbarIcon2;
  Toolbar commonToolbar;
  RelativeLayout topManageLayout;
  RelativeLayout essenceManageLayout;
  RelativeLayout reportManageLayout;
  RelativeLayout deletePostManageLayout;
  RelativeLayout forbiddenManageLayout;
  RelativeLayout newpostLayout;
  RelativeLayout applyDeletePlateLayout;
  RelativeLayout applyClosePlateLayout;
  TextView matemoderatorManageLayoutTextview;
  RelativeLayout matemoderatorManageLayout;

  /**
   * Read once in initViews and passed to every screen and request started from here.
   */
  private int plateId;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the delete and close requests use code 310; any result other than RESULT_OK leaves this
    // menu open.
    if (requestCode == 310) {
      if (resultCode == RESULT_OK) {
        setResult(4);
        finish();
      }
    }
  }

  public void onClick(View v) {
    switch (v.getId()) {
      default:
        break;
      case R.id.common_toolbar_icon:
        onBackPressed();
        break;
      // Delete and close start the same screen and differ only in the apply_type extra.
      case R.id.apply_delete_plate_layout: {
        Intent intent = new Intent(ModeratorOperationActivity.this, DeletePlateManageActivity.class);
        intent.putExtra("apply_type", "delete");
        intent.putExtra("plateId", plateId);
        startActivityForResult(intent, 310);
      }
      break;
      case R.id.apply_close_plate_layout: {
        Intent intent = new Intent(ModeratorOperationActivity.this, DeletePlateManageActivity.class);
        intent.putExtra("apply_type", "close");
        intent.putExtra("plateId", plateId);
        startActivityForResult(intent, 310);
      }
      break;
      case R.id.delete_post_manage_layout: {
        Intent intent = new Intent(ModeratorOperationActivity.this, DeletePostManageActivity.class);
        intent.putExtra("plateId", plateId);
        // Taken from this screen's own smallPlateTitle extra, so it is null if the caller did not
        // pass one.
        intent.putExtra("plateTitle", getIntent().getStringExtra("smallPlateTitle"));
        startActivity(intent);
      }
      break;
      case R.id.newpost_layout: {
        String title = getIntent().getStringExtra("smallPlateTitle");
        DMNewpostDialog.showPostTypeDialog(this, plateId, title);
      }
      break;
      // The second argument, 1 or 0, is the only difference between each main row and its 2
      // variant.
      case R.id.top_manage_layout:
        TopManageActivity.start(this, 1, plateId);
        break;
      case R.id.top_manage_layout2:
        TopManageActivity.start(this, 0, plateId);
        break;
      case R.id.essence_manage_layout:
        EssenceManageActivity.start(this, 1, plateId);
        break;
      case R.id.essence_manage_layout2:
        EssenceManageActivity.start(this, 0, plateId);
        break;
      case R.id.examine_manage_layout:
        ExamineManageActivity.start(this, plateId);
        break;
      case R.id.report_manage_layout:
        ReportManageActivity.start(this, plateId);
        break;
      case R.id.forbidden_manage_layout:
        ForbiddenManageActivity.start(this, plateId);
        break;
      case R.id.mate_moderator_manage_layout:
        // A co-moderator of this plate sees this row labelled as the leave action, so the click
        // sends the leave request; anyone else gets the friend list to pick a co-moderator.
        if (DMGroupApp.isMateModerator(plateId)) {
          HttpMethods.getInstance().setViceModerator(new ResponseSubscriber<ApiResponse>(this) {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                      ToastUtils.showErrorDelayed("网络故障，请检查是否联网！");
                                                    }

                                                    @Override
                                                    public void onNext(ApiResponse response) {
                                                      // Only code 200 counts as success; any other code
                                                      // shows the server's result text and keeps the
                                                      // screen open, while a failed request reaches
                                                      // onError instead.
                                                      if (response.getCode() == 200) {
                                                        // 依据成功前提
                                                        // 此次为退出操作,本地移除当前用户对应辅版主map
                                                        DMGroupApp.getMateModeratorMap().remove(plateId);
                                                        ToastUtils.showSuccessImmediate("退出管理成功");
                                                        // RESULT_OK goes back to the caller only after the
                                                        // local map no longer lists this plate.
                                                        setResult(RESULT_OK);
                                                        finish();
                                                      } else {
                                                        ToastUtils.showErrorDelayed(response.getResult());
                                                      }
                                                    }
                                                  }, plateId, GroupUtils.getStoredToken(), null
              );
        } else {
          FriendListActivity.startForPlate(this, plateId);
        }
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_moderator_operation;
  }

  @Override
  protected void initViews() {
    super.initViews();
    ButterKnife.bind(this);
    commonToolbarTitle.setText(R.string.label_moderator_operation_title);
    setTitle(R.string.label_moderator_operation_title);
    commonToolbar.setTitle("");
    commonToolbarIcon.setImageResource(R.drawable.common_ic_back);
    plateId = getIntent().getIntExtra("smallPlateId", 0);
    // Every rule below only hides rows or sets the label and none shows a row again, so a row
    // hidden by any rule stays hidden whatever the order.
    if (GroupUtils.isAdmin()) {
      // Checked only for admins; a non-admin with no moderator role keeps these rows unless a
      // later rule hides them.
      if (!DMGroupApp.isAnyModerator(plateId)) {// 当前用户非版主
        // 隐藏辅版主管理 申请关闭版块 申请删除版块
        matemoderatorManageLayout.setVisibility(View.GONE);
        applyDeletePlateLayout.setVisibility(View.GONE);
        applyClosePlateLayout.setVisibility(View.GONE);
      }
    }
    // The later label branches both require isModerator, so this label is never overwritten, and
    // it matches the isMateModerator test in onClick.
    if (!DMGroupApp.isModerator(plateId) && DMGroupApp.isMateModerator(plateId)) {// 当前用户辅版主 // 设置菜单：隐藏申请关闭 申请删除 辅版主管理设置当前用户退出管理
      applyClosePlateLayout.setVisibility(View.GONE);
      applyDeletePlateLayout.setVisibility(View.GONE);
      matemoderatorManageLayoutTextview.setText("退出管理");
    }

    // The map is keyed by plateId, the same key that a successful leave removes in onClick.
    if (DMGroupApp.isModerator(plateId) && DMGroupApp.getMateModeratorMap().get(plateId) == null) {// 当前用户是版主 并且辅版主列表中不存在该版块
      matemoderatorManageLayoutTextview.setText("设立副版主");
    } else if (DMGroupApp.isModerator(plateId) && DMGroupApp.getMateModeratorMap().get(plateId) != null) {// 当前用户是版主 并且辅版主列表中存在
      matemoderatorManageLayoutTextview.setText("更换副版主");
    }

    // Defaults to true, so only an explicit false hides the delete and close rows.
    boolean isCustom = getIntent().getBooleanExtra("isCustom", true);
    if (!isCustom) {
      applyDeletePlateLayout.setVisibility(View.GONE);
      applyClosePlateLayout.setVisibility(View.GONE);
    }

    if (plateId == 0) {// 版块id为0时隐藏申请删除、申请关闭及辅版主管理
      applyDeletePlateLayout.setVisibility(View.GONE);
      applyClosePlateLayout.setVisibility(View.GONE);
      matemoderatorManageLayout.setVisibility(View.GONE);
    }
  }
}
