/*
 * Builds and runs the action menu for a single forum topic, shown as a list of labelled items. The
 * constructor reads the topic and its view flags from the launching intent and works out the
 * viewer's role. loadPage walks every TopicActionOp, keeps those the role may use, and labels each
 * by the topic's current state. performAction then sends a tapped item to a dialog, a new screen,
 * a network toggle or a share flow. Toggles that succeed flip the shared topic fields, relabel the
 * item and refresh its row, so later taps read the new state.
 */
package com.evlelix.group.modules.forum.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.annimon.stream.Stream;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicActionOp;
import com.elvator.enumrate.TopicDeleteType;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopicOpAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.dialog.DMShareDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TopicOpEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.evlelix.group.modules.Forum.main.TranspantPostActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.Forum.moderator.ExamineReasonActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenSettingActivity;
import com.evlelix.group.modules.Forum.plate.EditThemeContentActivity;
import com.evlelix.group.modules.Forum.plate.ForumLogActivity;
import com.evlelix.group.modules.Forum.plate.PageStateListener;
import com.evlelix.group.modules.Forum.plate.ReportPostActivity;
import com.evlelix.group.modules.Forum.plate.RewardActivity;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.Forum.props.manage.PropsActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.FriendListActivity;
import com.evlelix.group.modules.personalcenter.profile.InviteFriendActivity;
import com.evlelix.group.wxapi.WXProxy;
import com.mm.response.ApiResponse;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives WeChat share results through onResp, because shareTopic registers this instance
 * with WXProxy.prepare.
 */
public class TopicOperator extends BaseListPresenter implements WXProxy.ResponseCallback  {

  /**
   * Shared by every action and label; the toggles change it in place, so it always holds the state
   * last confirmed by a successful request.
   */
  private Topic topic;
  /**
   * Owner of every dialog, started screen and delayed toast; only_look_land, concise_mode and a
   * successful merge also finish it.
   */
  private BaseActivity activity;
  private boolean isTop;
  private int userRole;
  /**
   * The launching intent is kept rather than copied: toggleTop writes the new pin flag back into
   * it, and intent_floor reads the floor count from it.
   */
  private Intent intent;
  private boolean isCustom;
  private boolean isNewPosting;
  private boolean onlyLookLandlord;
  private boolean conciseMode;

  /**
   * The constructor dereferences the topic and its post user, so the intent must carry a "topic"
   * extra with a post user. Every boolean flag defaults to false when its extra is absent.
   */
  public TopicOperator(BaseActivity activity, RefreshView view, Intent intent) {
    super(view);
    this.activity = activity;
    this.intent = intent;
    topic = (Topic) intent.getSerializableExtra("topic");
    isTop = intent.getBooleanExtra("topicIsTop", false);
    isCustom = intent.getBooleanExtra("isCustom", false);
    isNewPosting = intent.getBooleanExtra("isNewPosting", false);
    // Computed once here, so the menu keeps the role from construction time even if the user's
    // moderator or admin status changes later.
    userRole = resolveUserRole(topic.getFid(), topic.getPostUser().getId());
    onlyLookLandlord = intent.getBooleanExtra("onlyLookLoad", false);
    conciseMode = intent.getBooleanExtra("conciseMode", false);
  }

  /**
   * Sends 0 when the topic is pinned at present. Otherwise it sends 100000 for admins and 1 for
   * anyone else. The local flag changes only in onLoaded, after the request succeeds.
   */
  private void toggleTop(BaseListItem item, int position) {
    MobclickAgent.onEvent(activity, "Moderator_Top_Topic");
    GroupUtils.confirmToggleTop(activity, new PageStateListener() {
      @Override
      public void onLoaded() {
        // Flip first, because the label and the intent extra below must show the state after the
        // toggle.
        isTop = !isTop;
        item.setItem(isTop ? "取消置顶" : "置顶该帖");
        intent.putExtra("topicIsTop", isTop);
        adapter.notifyItemChanged(position);
      }

      @Override
      public void onLoading() {
      }
    }, isTop ? 0 : GroupUtils.isAdmin() ? 100000 : 1, topic.getId());
  }

  /**
   * Handles the result of a WeChat share. A null response counts as a failure, success stays
   * silent, a user cancel gets its own toast, and any other error code gets a generic one.
   */
  @Override
  public void onResp(BaseResp resp) {
    if (null == resp) {
      showToast("分享失败");
      return;
    }

    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        return;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        showToast("已取消分享");
        return;
      default:
        showToast("未知错误");
    }
  }

  /**
   * Confirms and then deletes the poster's own topic with the stored token. The op word goes both
   * into the question and into the confirm action, so "删除" gives "确定要删除该帖吗？".
   */
  private void deleteTopic(String op) {
    MobclickAgent.onEvent(activity, "Landlord_Delete_Topic");
    GroupUtils.confirmDeleteWithTitle(activity
            , null
            , GroupUtils.getStoredToken()
            , topic.getId()
            , false
            , null
            , "确定要" + op + "该帖吗？"
            , op
    );
  }

  /**
   * The confirmation step for the poster hiding their own topic; it builds its question from the
   * op word the same way deleteTopic does.
   */
  private void hideTopic(String op) {
    GroupUtils.confirmHideTopic(activity, GroupUtils.getStoredToken(), topic.getId(),
        "确定要" + op + "该帖吗？", op);
  }

  /**
   * The favourite state is read before the request, so onLoaded writes its inverse. A topic with
   * no state object gets a new one, which makes a first favourite work too.
   */
  private void toggleFavorite(BaseListItem item, int position) {
    boolean isFavored = topic.getState() != null && topic.getState().isFavoured();
    MobclickAgent.onEvent(activity, "Favorite_Topic");
    GroupUtils.toggleCollect(activity, new PageStateListener() {
      @Override
      public void onLoaded() {
        item.setItem(isFavored ? "收藏" : "取消收藏");
        UserTopicState state = topic.getState();
        if (state == null) {
          state = new UserTopicState();
        }

        state.setFavoured(!isFavored);
        topic.setState(state);
        adapter.notifyItemChanged(position);
      }

      @Override
      public void onLoading() {
      }
    }, topic.getId(), isFavored);
  }

  /**
   * Asks for confirmation, and the audit call runs only from the confirm button.
   */
  private void examineTopic() {
    DMAlertDialog.Builder dialog = DMAlertDialog.Builder.create(activity);
    dialog.setContent("确定要审核通过该帖吗？");
    dialog.setRightButton("通过", () -> GroupUtils.auditTopic(activity, activity, 1, topic.getId(), true, null, null));
    dialog.build().show();
  }

  /**
   * Every share target cancels the dialog before doing anything else. The WeChat targets go ahead
   * only when WXProxy.prepare accepts this instance as the response callback.
   */
  private void shareTopic() {
    MobclickAgent.onEvent(activity, "Share_Topic");
    new DMShareDialog(activity) {

      @Override
      public void shareToWx() {
        cancel();
        if (WXProxy.prepare(activity, TopicOperator.this)) {
          shareToWeChat(false);
        }
      }

      @Override
      public void shareToMoments() {
        cancel();
        if (WXProxy.prepare(activity, TopicOperator.this)) {
          shareToWeChat(true);
        }
      }

      @Override
      public void shareToFriend() {
        cancel();
        FriendListActivity.startForShareTopic(activity, topic);
      }

      @Override
      public void shareToQq() {
        cancel();
        // Builds a QQ share request for the topic link. The share is started through the
        // activity's delayed timer, and its result reaches shareListener.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        if (tencent != null) {
          Bundle params = new Bundle();
          params.putInt("req_type", 1);
          params.putString("title", topic.getTitle());
          params.putString("summary", "我在晨光社区发现了一个不错的帖子，快进来围观吧！【来自晨光社区客户端】");
          params.putString("targetUrl", "https://community.example/newforum/topic/?id=" + topic.getId());
          params.putString("imageUrl", "https://community.example/newforum/static/image/logo300.png");
          activity.startDelayedTimer(100, 0, 1, v -> tencent.shareToQQ(activity, params, shareListener));
        }
      }

      @Override
      public void shareByMessage() {
        cancel();
        // The SMS text joins the title, a fixed promotional line and the topic link. The composer
        // opens with the "smsto:" scheme and no recipient.
        String text = topic.getTitle() + "\n我在晨光社区发现了一个不错的帖子，快进来围观吧！【来自晨光社区客户端】" + "https://community.example/newforum/topic/?id=" + topic.getId();
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", text);
        activity.startActivityForResult(intent, 300);
      }
    }.show();
  }

  /**
   * Dispatches a tapped menu item. The item's entity must be a TopicActionOp, as loadPage sets it.
   * Ops that need a login stop here when the user id is 0 and show the login prompt.
   */
  public void performAction(BaseListItem item, int position) {
    TopicActionOp op = (TopicActionOp) item.getEntity();
    if (op.isJudgeLogin() && GroupUtils.getUserId() == 0) {
      LoginActivity.showLoginRequiredDialog(activity);
      return;
    }

    switch (op) {
      case essence_topic:
        toggleEssence(item, position);
        break;
      case edit:
        EditThemeContentActivity.start(activity, topic);
        break;
      case top_topic:
        toggleTop(item, position);
        break;
      case forbidden_action:
        toggleForbidden(item, position);
        break;
      case examine_topic:
        examineTopic();
        break;
      case look_id:
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
        builder.setTitle("帖子ID");
        builder.setContent(String.valueOf(topic.getId()));
        builder.setRightButton("复制", () -> Fusion.copyText(String.valueOf(topic.getId())));
        builder.build().show();
        break;
      case merge_topic:
        // The callback rejects input that Fusion.isInteger does not accept, so only integer text
        // reaches parseInt and mergeTopic.
        DMInputDialog.showInput(activity, 2
                , "请输入需要合并的帖子ID，合并成功后本帖将被合并到您所输入的帖子下。"
                , "合并帖子"
                , "请输入帖子ID"
                , null
                , 1
                , 10
                , (strContent) -> {
                  if (!Fusion.isInteger(strContent)) {
                    ToastUtils.showWarning("请输入正确的帖子ID");
                    return;
                  }
                  mergeTopic(Integer.valueOf(Integer.parseInt(strContent)));
                }, null);
        break;
      case examine_fail_topic:
        ExamineReasonActivity.start(activity, topic.getId());
        break;
      // This branch mirrors the labels from loadPage. A normal topic is deleted directly if it is
      // the viewer's own, and otherwise goes to the delete-reason screen. A topic that is not
      // normal can be restored only by a moderator of its forum or an admin.
      case delete_topic:
        if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
          if (topic.getPostUser().getId() == GroupUtils.getUserId()) {
            deleteTopic("删除");
          } else {
            MobclickAgent.onEvent(activity, "Moderator_Delete_Topic");
            DeleteReasonActivity.startForPostDelete(activity, topic.getId(), null);
          }
        } else if (DMGroupApp.isModerator(topic.getFid()) || GroupUtils.isAdmin()) {
          restoreTopic("恢复");
        }
        break;
      case hide_topic:
        // The poster check is repeated here because the dispatch does not rely on the menu filter
        // alone.
        if (topic.getPostUser().getId() == GroupUtils.getUserId()) {
          hideTopic("隐藏");
        }
        break;
      case transfer_topic: {
        Intent intent = new Intent(activity, TranspantPostActivity.class);
        intent.putExtra("postId", topic.getId());
        intent.putExtra("isNewPosting", isNewPosting);
        activity.startActivity(intent);
      }
      break;
      case copy_topic: {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("topic copy content", topic.getContent()));
        ToastUtils.showError("已复制");
      }
      break;
      case reward_topic: {
        MobclickAgent.onEvent(activity, "Reward_Topic");
        Intent intent = new Intent(activity, RewardActivity.class);
        intent.putExtra("postId", topic.getId());
        activity.startActivity(intent);
      }
      break;
      case new_topic:
        DMNewpostDialog.showPostTypeDialog(activity, topic.getFid(), topic.getSname());
        break;
      case boutique_topic:
        toggleBoutique(item, position);
        break;
      case report_topic: {
        MobclickAgent.onEvent(activity, "Report_Topic");
        Intent intent = new Intent(activity, ReportPostActivity.class);
        intent.putExtra("postId", topic.getId());
        activity.startActivity(intent);
      }
      break;
      case reply_essence: {
        Intent intent = new Intent(activity, CashingPropsActivity.class);
        intent.putExtra("Tool", "ESSENCE");
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
      }
      break;
      case recharge_top: {
        Intent intent = new Intent(activity, CashingPropsActivity.class);
        intent.putExtra("Tool", "TOP");
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
      }
      break;
      case use_tools: {
        Intent intent = new Intent(activity, PropsActivity.class);
        intent.putExtra("topic", topic);
        activity.startActivity(intent);
      }
      break;
      case share_topic:
        shareTopic();
        break;
      // These two ops only post a TopicOpEvent and close the menu; whoever listens for that event
      // acts on it.
      case only_look_land:
        RxBus.getInstance().postWithKey(TopicOpEvent.class, new TopicOpEvent(op));
        activity.finish();
        break;
      case concise_mode:
        RxBus.getInstance().postWithKey(TopicOpEvent.class, new TopicOpEvent(op));
        activity.finish();
        break;
      case collection_topic:
        toggleFavorite(item, position);
        break;
      case topic_log:
        ForumLogActivity.start(activity, topic.getId());
        break;
      case intent_floor:
        Intent floor = new Intent(activity, IntentFloorActivity.class);
        // Passes on the floor count the caller put in the launching intent, with 0 when it is
        // absent.
        floor.putExtra("floorCount", intent.getIntExtra("topicFloor", 0));
        activity.startActivityForResult(floor, 244);
        break;
    }
  }

  /**
   * Sends 0 to clear the choiceness mark and 1 to set it. onSuccess reads the flag again before
   * flipping it, so the toast and the new label match the state that was just replaced.
   */
  private void toggleChoiceness(BaseListItem item, int position) {
    Integer result = topic.isChoiceness() ? 0 : 1;
    HttpMethods.getInstance().setTopicChoiceness(new ResponseSubscriber<ApiResponse>(activity) {
      @Override
      protected void onSuccess(ApiResponse response) {
        boolean wasChoiceness = topic.isChoiceness();
        topic.setChoiceness(!wasChoiceness);
        ToastUtils.showError(wasChoiceness ? "取消精选成功！" : "设置精选成功！");
        item.setItem(wasChoiceness ? "设置为精选" : "取消精选");
        adapter.notifyItemChanged(position);
      }
    }, topic.getId(), result);
  }

  /**
   * Sends 0 when the topic already has essence and 1 when it does not. The local flag and the
   * label change only after the request succeeds.
   */
  private void toggleEssence(BaseListItem item, int position) {
    MobclickAgent.onEvent(activity, "Moderator_Essence_Topic");
    GroupUtils.toggleEssence(activity, new PageStateListener() {
      @Override
      public void onLoaded() {
        boolean isEssence = topic.isEssence();
        topic.setEssence(!isEssence);
        item.setItem(!isEssence ? "取消加精" : "加精该帖");
        adapter.notifyItemChanged(position);
      }

      @Override
      public void onLoading() {
      }
    }, topic.isEssence() ? 0 : 1, topic.getId());
  }

  /**
   * Creates the adapter on first use and returns the same one afterwards, so loadPage and
   * markUserForbidden work on one data list.
   */
  @Override
  public BaseQuickAdapter createAdapter() {
    if (adapter == null) {
      adapter = new TopicOpAdapter(null);
    }

    return adapter;
  }

  /**
   * When the topic is not marked yet and the flag map entry for its cid is true, the user must
   * first confirm replacing the existing pick. Otherwise the toggle runs right away. A null map
   * entry counts as false.
   */
  private void toggleBoutique(BaseListItem item, int position) {
    if (!topic.isChoiceness() && DMGroupApp.getFlagMap().get(topic.getCid()) != null && DMGroupApp.getFlagMap().get(topic.getCid())) {
      DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
      builder.setContent("首页已经有精选帖了，是否替换？");
      builder.setLeftCallback(() -> toggleChoiceness(item, position));
      builder.build().show();
    } else {
      toggleChoiceness(item, position);
    }
  }

  /**
   * A poster already marked as forbidden gets an unforbid confirmation. Anyone else goes to the
   * forbid settings screen, which receives whether the topic's tid is positive.
   */
  private void toggleForbidden(BaseListItem item, int position) {
    if (topic.getState() != null && topic.getState().isPostUserForbidden()) {
      DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
      builder.setContent("确定要解除禁言此人吗？");
      builder.setLeftCallback(() -> unforbidUser(item, position));
      builder.build().show();
    } else {
      ForbiddenSettingActivity.start(activity, topic.getPostUser().getId(), topic.getFid(), topic.getId(), topic.getTid() > 0);
    }
  }

  /**
   * Clears the forbid on the post user through the API. onSuccess assumes the topic state exists,
   * which holds because toggleForbidden takes this path only when that state is non-null.
   */
  private void unforbidUser(BaseListItem item, int position) {
    HttpMethods.getInstance().cancelForbidden(new ResponseSubscriber<ApiResponse>(activity) {
      @Override
      protected void onSuccess(ApiResponse data) {
        boolean forbidden = !topic.getState().isPostUserForbidden();
        topic.getState().setPostUserForbidden(forbidden);
        item.setItem(!forbidden ? "禁言" : "解禁");
        adapter.notifyItemChanged(position);

        ToastUtils.showError("您已成功解除对此用户的禁言");
        MobclickAgent.onEvent(activity, GroupUtils.isAdmin() ? "Use_Tool_Retroactive" : "Moderator_Unforbid_Success");
      }
    }, topic.getPostUser().getId(), topic.getFid(), GroupUtils.getStoredToken());
  }

  /**
   * Rebuilds the whole menu each time. The page number is only passed through to onLoadResult, and
   * items keep the declaration order of TopicActionOp. An op that returns from the lambda is left
   * out; an op that breaks is added with its label.
   */
  @Override
  public void loadPage(int page) {
    List<BaseListItem> items = new ArrayList<>();
    Stream.of(TopicActionOp.values()).forEach(op -> {
      // The role filter from resolveUserRole runs first, and the checks below narrow the list
      // further.
      if (!op.containsIdentify(userRole)) {
        return;
      }

      String display = op.getTitle();
      switch (op) {
        case topic_log:
          if (Fusion.isEmpty(topic.getLastOp())) {
            return;
          }
          break;
        case essence_topic:
          display = topic.isEssence() ? "取消加精" : "加精该帖";
          break;
        case edit:
          if (topic.getTopicType() != TopicType.CHARACTER && topic.getTopicType() != TopicType.VOICE) {
            return;
          }
          //管理员或者楼主都可以编辑
          //管理员成立始终成立
          //楼主就需要canEdit为true
          if (!(GroupUtils.isAdmin() || (topic.isCanEdit() && topic.getPostUser().getId() == GroupUtils.getUserId()))) {
            return;
          }
          break;
        case top_topic:
          display = isTop ? "取消置顶" : "置顶该帖";
          break;
        case forbidden_action:
          // The forbid action is hidden when the viewer is a mate moderator here and the poster is
          // the moderator recorded for this forum, or when the viewer is a moderator and the
          // poster is an admin.
          if (DMGroupApp.isMateModerator(topic.getFid())
                  && DMGroupApp.getModeratorMap() != null
                  && topic.getPostUser() != null
                  && topic.getPostUser().getId() == DMGroupApp.getModeratorMap().getOrDefault(topic.getFid(), 0)) {
            return;
          } else if (DMGroupApp.isModerator(topic.getFid())
                  && topic.getPostUser() != null
                  && topic.getPostUser().isAdmin()) {
            return;
          }

          // Without a state object the op's default title is used, because the forbidden flag
          // cannot be read.
          display = topic.getState() != null ? (topic.getState().isPostUserForbidden() ? "解禁" : "禁言") : op.getTitle();
          break;
        case examine_topic:
        case examine_fail_topic:
          //拥有审帖权限
          if (!GroupUtils.isAdmin()) {
            return;
          }
          if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
            return;
          }
          if (topic.getTid() != -1 || topic.getExamineState() == null) {
            return;
          }
          break;
        case delete_topic:
          // A moderator cannot delete an admin's topic. Apart from that, a normal topic is
          // labelled for deletion, and a topic that is not normal is labelled for restore only for
          // moderators and admins; for anyone else the item is dropped.
          if (DMGroupApp.isModerator(topic.getFid())
                  && topic.getPostUser() != null
                  && topic.getPostUser().isAdmin()) {
            return;
          }

          if (topic.getDeleteType() == TopicDeleteType.NORMAL) {
            display = "删除该帖";
          } else if (DMGroupApp.isModerator(topic.getFid()) || GroupUtils.isAdmin()) {
            display = "恢复该帖";
          } else {
            return;
          }
          break;
        case hide_topic:
          //楼主
          if (topic.getPostUser().getId() != GroupUtils.getUserId()) {
            return;
          }
          //非特殊section的帖子、已隐藏的帖子或仍可编辑的帖子不列出
          if (topic.getSection() != null
                  && !topic.getSection().isSpecialType()
                  || topic.isHide()
                  || topic.isCanEdit()) {
            return;
          }
          break;

        case transfer_topic:
          if (isCustom) {
            return;
          }
          break;
        case copy_topic:
          if (Fusion.isEmpty(topic.getContent())) {
            return;
          }
          if (topic.getTopicType() != TopicType.CHARACTER) {
            return;
          }
          break;
        case new_topic:
          if (GroupUtils.getUserId() != topic.getPostUser().getId()) {
            display = "我也要发帖";
          }
          break;
        case boutique_topic:
          if (isCustom || !GroupUtils.isAdmin()) {
            return;
          }

          display = topic.isChoiceness() ? "取消精选" : "设置为精选";
          break;
        case recharge_top:
          // The top-up option is hidden while a pin date later than the current time is in effect.
          if (topic.getTopDate() != null && topic.getTopDate().getTime() > System.currentTimeMillis()) {
            return;
          }
          break;
        case only_look_land:
          display = onlyLookLandlord ? "取消只看楼主" : "只看楼主";
          break;
        case concise_mode:
          display = conciseMode ? "关闭简洁模式" : "开启简洁模式";
          break;
        case collection_topic:
          boolean isFavored = topic.getState() != null && topic.getState().isFavoured();
          display = isFavored ? "取消收藏" : "收藏";
          break;
        default:
          break;
      }

      items.add(new BaseListItem(display, op));
    });
    // All items are built in one pass, so the result is reported as successful before the list is
    // handed over.
    onLoadResult(true, page);
    handlePage(null, items);
  }

  public Topic getTopic() {
    return topic;
  }

  /**
   * Shares the topic link as a WeChat web page. With isTimeline true it goes to Moments; otherwise
   * it goes to a chat session.
   */
  private void shareToWeChat(boolean isTimeline) {
    WXWebpageObject webpageObject = new WXWebpageObject();
    webpageObject.webpageUrl = "https://community.example/newforum/topic/?id=" + topic.getId();
    WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
    mediaMessage.title = topic.getTitle();
    mediaMessage.description = "我在晨光社区发现了一个不错的帖子，快进来围观吧！【来自晨光社区客户端】";
    Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo);
    // The share logo is decoded from resources and compressed before it is attached as the
    // thumbnail.
    mediaMessage.thumbData = InviteFriendActivity.compressBitmap(bmp, 30);

    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // The current time in milliseconds gives each request its transaction id.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.message = mediaMessage;
    req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    WXProxy.sendRequest(req);
  }

  /**
   * Confirms and then restores a deleted topic; the op word feeds both the question and the
   * restore call.
   */
  private void restoreTopic(String op) {
    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
    builder.setContent("确定要" + op + "该帖吗？");
    builder.setRightButton("恢复", () -> GroupUtils.restoreTopic(activity, topic.getId(), op));
    builder.build().show();
  }

  /**
   * When the merge succeeds, it posts a state event that carries the target topic id and the merge
   * flag, then closes the page, because this topic has been merged into the target.
   */
  private void mergeTopic(Integer targetTopicId) {
    GroupUtils.mergeTopic(activity, new PageStateListener() {
      @Override
      public void onLoaded() {
        UserTopicStateEvent event = new UserTopicStateEvent();
        event.setTopicId(targetTopicId.intValue());
        event.setMergeTopic(true);
        RxBus.getInstance().postWithKey(StatusEvent.class, event);
        activity.finish();
      }

      @Override
      public void onLoading() {
      }
    }, topic.getId(), targetTopicId.intValue());
  }

  /**
   * Callback for QQ shares. A cancel or an error gets a delayed toast, a completed share is logged
   * and confirmed, and warnings are ignored.
   */
  public final IUiListener shareListener = new IUiListener() {
    @Override
    public void onCancel() {
      showToast("已取消分享");
    }

    @Override
    public void onComplete(Object o) {
      MobclickAgent.onEvent(activity, "Share_Topic_Success");
      ToastUtils.showErrorDelayed("分享成功！");
    }

    @Override
    public void onError(UiError uiError) {
      showToast(uiError.errorMessage);
    }

    @Override
    public void onWarning(int i) {
    }
  };

  /**
   * Shows the toast through the activity's delayed timer with a delay argument of 500, not at
   * once.
   */
  public void showToast(String content) {
    activity.startDelayedTimer(500, 0, 1, v -> ToastUtils.showSuccessImmediate(content));
  }

  /**
   * Syncs the forbid state that another screen has changed. It scans the adapter data for the
   * forbid_action item, creates the topic state if it is missing, sets the flag and refreshes just
   * that row. Other items are left unchanged.
   */
  public void markUserForbidden(boolean forbidden) {
    List<BaseListItem> items = createAdapter().getData();
    for (int i = 0; i < items.size(); i++) {
      BaseListItem item = (BaseListItem) adapter.getItem(i);
      if (item == null) {
        continue;
      }
      TopicActionOp op = (TopicActionOp) item.getEntity();
      if (op != TopicActionOp.forbidden_action) {
        continue;
      }
      if (topic.getState() == null) {
        topic.setState(new UserTopicState());
      }
      topic.getState().setPostUserForbidden(forbidden);
      item.setItem(forbidden ? "解禁" : "禁言");
      adapter.notifyItemChanged(i);
    }
  }

  //按当前用户身份返回操作权限标识
  private int resolveUserRole(int fid, int postUserId) {
    // Checks run in a fixed order with the first match winning: moderator of this forum gives 2,
    // then admin gives 3, then the poster gives 0, and anyone else gets 1. A user who is both
    // moderator and admin therefore gets 2.
    int myId = GroupUtils.getUserId();
    int role = 1;
    if (DMGroupApp.isModerator(fid)) {
      role = 2;
    } else if (GroupUtils.isAdmin()) {
      role = 3;
    } else if (myId == postUserId) {
      role = 0;
    }

    return role;
  }
}
