/*
 * Lists deleted forum topics page by page and lets the user restore one from the list. loadPage
 * sends the stored token, page number, keyword, search keyword and section id to the
 * deleted-topics query. It passes results to the base class through handleResponse and reports how
 * each page ended through onLoadResult. Tapping a child view in a row opens a confirmation dialog.
 * Confirming picks the admin or moderator visibility call by GroupUtils.isAdmin(), and a
 * successful call drops that row from the adapter.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.ForumLog;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.common.adapter.DeletePostManageAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

public class DeletedPostPresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemChildClickListener {

    private Activity activity;
    private String keyword;
    /**
     * Sent as the search argument of the deleted-topics query; only the constructor and setKeyword
     * change it, and onRefresh leaves it as it is.
     */
    private String searchKeyword;
    /**
     * Keyword given at construction, copied back into keyword on every refresh.
     */
    private String originalKeyword;
    private int sectionId;

    public DeletedPostPresenter(Activity activity, CountView view, String keyword, int sectionId, String searchKeyword) {
        super(view);
        this.activity = activity;
        this.originalKeyword = keyword;
        this.keyword = keyword;
        this.sectionId = sectionId;
        this.searchKeyword = searchKeyword;
    }


    @Override
    public void onRefresh() {
        // The reset happens before the base refresh runs, so anything that refresh triggers sees
        // the constructor keyword.
        keyword = originalKeyword;
        super.onRefresh();
    }

    @Override
    public void bindAdapter() {
        super.bindAdapter();
        // Registering this presenter routes taps on child views of each row to onItemChildClick;
        // without it the restore dialog never opens.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ForumLog item = (ForumLog) adapter.getItem(position);
        // A position with no row, where getItem gives null, ends here and no dialog is shown.
        if (item == null) {
            return;
        }
        final Topic topic = item.getTopic();
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(activity);
        builder.setContent("恢复后帖子将显示在原版块, 确定恢复吗?");
        // Nothing is sent until the user taps this button. isAdmin() is read twice, once for the
        // analytics event name and once to pick the restore call.
        builder.setLeftButton("恢复", () -> {
            MobclickAgent.onEvent(activity, GroupUtils.isAdmin() ? "Admin_Recover_Topic" : "Moderator_Recover_Topic");
            if (GroupUtils.isAdmin()){
                recoverTopicAsAdmin(item, topic.getId());
            } else {
                recoverTopicAsModerator(item, topic.getId());
            }
        });
        builder.build().show();
    }

    private void recoverTopicAsModerator(ForumLog item, int topicId) {
        String token = GroupUtils.getStoredToken();
        // Sends the topic id, visibility value 1, three null arguments and the stored token; the
        // admin path sends the same arguments through setTopicVisibilityAsAdmin.
        HttpMethods.getInstance()
                .setTopicVisibility(new ResponseSubscriber<ApiResponse>(activity) {
                    @Override
                    protected void onSuccess(ApiResponse responseData) {
                        ToastUtils.showError("恢复成功");
                        // This removes the row of the item tapped, wherever it stands by now.
                        int position = adapter.getData().indexOf(item);
                        // If the list was reloaded and the item is no longer in the data, indexOf
                        // gives -1 and no row is removed.
                        if (position >= 0) {
                            adapter.remove(position);
                        }
                    }
                }, topicId, 1, null,
                        null,
                        null,
                        token);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            // Built once with null data and reused on later calls, so loadPage and both restore
            // callbacks act on this one instance.
            adapter = new DeletePostManageAdapter(null);
        }
        return adapter;
    }

    /**
     * 设置关键字
     */
    public void setKeyword(String keyword) {
        // Only searchKeyword changes here, while keyword still comes from the constructor; the new
        // value takes effect from the next loadPage call.
        this.searchKeyword = keyword;
    }

    @Override
    public void loadPage(int page) {
        String token = GroupUtils.getStoredToken();
        // sectionId is passed to the query unchanged, including 0.
        HttpMethods.getInstance().queryDeletedTopics(new ResponseSubscriber<QueryResponse<ForumLog>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<ForumLog> litVersions) {
                handleResponse(litVersions);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // onLoadResult(true, page) follows the base onCompleted, and onError reports false
                // instead, so the base list learns the outcome of this page either way.
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, token, page, keyword, null, searchKeyword, sectionId);
    }


    /**
     * Same flow as recoverTopicAsModerator, but it calls setTopicVisibilityAsAdmin and is reached
     * only when GroupUtils.isAdmin() is true at confirmation time.
     */
    private void recoverTopicAsAdmin(ForumLog item, int topicId) {
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance()
                .setTopicVisibilityAsAdmin(new ResponseSubscriber<ApiResponse>(activity) {
                    @Override
                    protected void onSuccess(ApiResponse responseData) {
                        ToastUtils.showError("恢复成功");
                        // Same rule as the other restore: the removal finds the item tapped.
                        int position = adapter.getData().indexOf(item);
                        if (position >= 0) {
                            adapter.remove(position);
                        }
                    }
                }, topicId, 1, null,
                        null,
                        null,
                        token);
    }
}
