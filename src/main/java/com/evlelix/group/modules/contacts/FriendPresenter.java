/*
 * Presents the user's friend list and the actions taken on a chosen friend. loadPage queries
 * friend relations, filtered by the stored keyword, into a FriendAdapter. The list then stays in
 * the adapter, where searchFriends filters it, updateRemark edits it and DeleteFriendSubscriber
 * removes rows from it. The share, recommend and deputy-moderator actions read their input from
 * the hosting activity's intent and close that activity on success.
 */
package com.evlelix.group.modules.contacts;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.annimon.stream.Stream;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.Relationship;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.adapter.FriendAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event2.IdTextEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.forumview.view.LoadingView;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FriendPresenter extends BaseListPresenter {
    private Activity activity;
    private LoadingView loadingView;

    public void reloadFriends() {
        // Called right after loadPage issues its request, not from the request callbacks.
        loadingView.hideLoadingAt(UserRepository.getInstance().getIndex());
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new FriendAdapter(null);
        }
        return adapter;
    }

    /**
     * Sent with the relation query in loadPage. searchFriends filters by its own argument and does
     * not use this field.
     */
    private String keyword;

    public FriendPresenter(Activity activity, LoadingView view) {
        super(view);
        loadingView = view;
        this.activity = activity;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public void shareTopic(User user) {
        int topicId = activity.getIntent().getIntExtra("shareTopicId", 0);
        String title = activity.getIntent().getStringExtra("shareTopicTitle");
        String topicType = activity.getIntent().getStringExtra("shareTopicType");
        // A missing shareTopicId extra reads as 0, so it is rejected here together with
        // non-positive ids.
        if (topicId <= 0) {
            ToastUtils.showSuccessImmediate("帖子信息无效");
            return;
        }
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
        builder.setTitle("分享给 " + user.getNickname());
        builder.setContent(title);
        builder.setLeftButton("发送", () -> {
            JSONObject dataMap = new JSONObject();
            dataMap.put("topicId", Integer.valueOf(topicId));
            dataMap.put("title", title);
            dataMap.put("topicType", topicType);
            WrappedTextMessage wrappedTextMessage = WrappedTextMessage.generateTopicShareMessage(dataMap.toJSONString());
            // The message is serialized with JSON.toJSONString and sent to the friend's IM id. Only a true
            // callback records the event and closes the screen.
            FriendManager.getInstance().removeFromBlacklist(JSON.toJSONString(wrappedTextMessage), user.getImId(), b -> {
                if (b) {
                    MobclickAgent.onEvent(activity, "Share_Topic_Success");
                    ToastUtils.showError("帖子已分享给好友");
                    activity.finish();
                }
            });
        });
        builder.build().show();
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryRelations(new ResponseSubscriber<QueryResponse<UserRelation>>(activity) {
            @Override
            protected void onFailure(QueryResponse<UserRelation> response) {
                // Code 700 is handled like a result through handleResponse and shows zero items,
                // instead of the default failure handling.
                if (response.getCode() == 700) {
                    handleResponse(response);
                    loadingView.showLoading(0);
                } else {
                    super.onFailure(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The page number is not part of the request, which asks for all friends (-1);
                // page is only reported to onLoadResult.
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }

            @Override
            protected void onSuccess(QueryResponse<UserRelation> userRelationQueryResponse) {
                handleResponse(userRelationQueryResponse);
                int count = userRelationQueryResponse.getItems().size();
                loadingView.showLoading(count);
            }

        }, Relationship.FRIEND.name(), null, token, Integer.valueOf(-1), keyword, null);
        reloadFriends();
    }

    public void setDeputyManager(int id, int sectionId) {
        HttpMethods.getInstance().setViceModerator(new ResponseSubscriber<ApiResponse>(activity) {
            @Override
            protected void onSuccess(ApiResponse topicErrorResponse) {
                ToastUtils.showErrorDelayed("设立副版主成功！");
                Intent intent = new Intent();
                intent.putExtra("UserID", id);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // The moderator map is updated after finish(), which does not stop the rest of
                // this callback from running.
                DMGroupApp.getMateModeratorMap().put(sectionId, id);
            }
        }, Integer.valueOf(sectionId), GroupUtils.getStoredToken(), Integer.valueOf(id));
    }

    public void recommendFriend(User user) {
        // The user being recommended comes from the intent's "user" extra, while the user argument
        // is the friend who receives the recommendation.
        User rUser = (User) activity.getIntent().getSerializableExtra("user");
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
        String content = "昵称：" + rUser.getNickname() + "\n\n 圈号：" + rUser.getGroupid();
        builder.setContent(content);
        builder.setTitle("推荐给 " + user.getNickname());
        builder.setLeftButton("发送", () -> {
            MobclickAgent.onEvent(activity, "Recommend_To_Friends_Success");
            JSONObject dataMap = new JSONObject();
            dataMap.put("id", Integer.valueOf(rUser.getId()));
            dataMap.put("imId", rUser.getImId());
            dataMap.put("nickname", rUser.getNickname());
            dataMap.put("groupid", Long.valueOf(rUser.getGroupid()));
            dataMap.put("gender", rUser.getGender());
            WrappedTextMessage wrappedTextMessage = WrappedTextMessage.generateFriendRecommendMessage(dataMap.toJSONString());
            IMConversation iMConversation = new IMConversation();
            iMConversation.setSessionId(user.getImId());
            iMConversation.setGender(user.getGender());
            iMConversation.setNickName(user.getNickname());
            iMConversation.setLastContent(JSON.toJSONString(wrappedTextMessage));
            FriendManager.getInstance().setForbidden(JSON.toJSONString(wrappedTextMessage), user.getImId(), b -> {
                if(b){
                    ToastUtils.showError("好友推荐发送成功");
                }
            });
            // finish runs right after the call, not inside the callback, so the screen closes
            // whatever the callback later reports.
            activity.finish();
        });
        builder.build().show();
    }

    public void searchFriends(String keyword) {
        if (Fusion.isEmpty(keyword)) {
            ToastUtils.showSuccess("您还没有输入任何内容哦");
            return;
        }
        // The search runs over the adapter's current data, so a second search filters the result
        // of the first until the list is reloaded.
        List<UserRelation> all = adapter.getData();
        if (Fusion.isEmpty(all)) {
            return;
        }
        List<UserRelation> relations = new ArrayList<>();
        Stream.of(all).forEach(relation -> {
            User targetUser = relation.getTargetUser();
            String nickName = targetUser.getNickname();

            String login = targetUser.getLogin();

            String groupId = String.valueOf(targetUser.getGroupid());

            // Matching is a case-sensitive substring test on the nickname, then the login, then
            // the group id. The else-if chain adds each relation at most once. For example, group
            // id 12345 matches the keyword "234".
            if (!Fusion.isEmpty(nickName) && nickName.contains(keyword))
                relations.add(relation);
            else if (!Fusion.isEmpty(login) && login.contains(keyword))
                relations.add(relation);
            else if (!Fusion.isEmpty(groupId) && groupId.contains(keyword))
                relations.add(relation);
        });
        ToastUtils.showError("共搜索到" + relations.size() + "个好友");
        // The adapter's data is replaced by the matches; an empty match list clears the visible
        // list.
        adapter.setNewData(relations);
    }

    public void updateRemark(IdTextEvent idTextEvent) {
        if (idTextEvent == null)
            return;
        List<UserRelation> all = adapter.getData();
        if (Fusion.isEmpty(all)) {
            return;
        }

        for (int i = 0; i < all.size(); i++) {
            UserRelation relation = all.get(i);
            // Only the first relation with a matching uid is updated, and only that row is
            // redrawn.
            if (relation.getUid() == idTextEvent.getId()) {
                relation.setRemarkName(idTextEvent.getText());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public void deleteFriend(final UserRelation userRelation) {
        if (userRelation == null || userRelation.getTargetUser() == null) {
            ToastUtils.showSuccessImmediate("好友资料已失效，请下拉刷新后重试");
            return;
        }
        final User user = userRelation.getTargetUser();
        // The confirmation shows the remark name when set, otherwise the nickname.
        final String targetName = Fusion.isEmpty(userRelation.getRemarkName()) ? user.getNickname() : userRelation.getRemarkName();

        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
        builder.setContent("确定要删除好友“" + targetName + "”吗？");
        // The request is sent only when the user confirms. Its reply is handled by
        // DeleteFriendSubscriber, which is given this presenter so that it can remove the row.
        builder.setLeftButton("删除", () -> HttpMethods.getInstance().addTopicFavorite(new DeleteFriendSubscriber(this, userRelation, user), Relationship.FRIEND.name(), Integer.valueOf(0), GroupUtils.getStoredToken(), Integer.valueOf(user.getId())));
        builder.build().show();
    }


}
