/*
 * Lists forum posts of the TopicManage type passed through launch, using a ZanPresenter returned
 * from createDataSource as the list's data source. initListViews loads page 1; a search replaces
 * the presenter's filter and reloads page 1. For the zan_me type the second toolbar icon marks all
 * unread likes read on the server, then clears the presenter's unread state and the app-wide
 * unread count. The intent extra "type" is read in several places and must be present.
 */
package com.evlelix.group.modules.Forum.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.TopicAction;
import com.elvator.enumrate.TopicManage;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.forum.list.ZanPresenter;
import com.evlelix.group.modules.forumview.view.CountView;
import com.mm.response.ApiResponse;
import com.umeng.analytics.MobclickAgent;

public class MyClickLikePostActivity extends RecycleActivity implements CountView {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    EditText postingEdittext;
    LinearLayout layoutRecordCollection;
    LinearLayout searchEdittextLayout;
    /**
     * Set by createDataSource and used by initListViews, applySearch and markAllZanRead, so
     * createDataSource must have run before any of them.
     */
    private ZanPresenter listManager;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_collection_record;
    }

    @Override
    protected void initListViews() {
        super.initListViews();

        layoutRecordCollection.setVisibility(View.GONE);// 隐藏搜索框和输入法按钮

        // The editor-action listener below is attached regardless of the containers' visibility.
        searchEdittextLayout.setVisibility(View.GONE);
        postingEdittext.setOnEditorActionListener((textView, actionId, event) -> {
            // Only the IME search action runs a search and consumes the event; returning false
            // leaves other actions to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                applySearch();
                return true;
            }
            return false;
        });

        // The first page is loaded with the base filter set when the presenter was created.
        listManager.loadPage(1);
    }

    private void applySearch() {
        // Single quotes are doubled so a quote in the input stays inside the literal; input It's
        // gives ({alias}.title like '?It''s?' and {alias}.deleteType = 0), repeating the base
        // deleteType condition.
        String filter = "({alias}.title like '?" + postingEdittext.getText().toString().replace("'", "''") + "?' and {alias}.deleteType = 0)";
        listManager.setFilter(filter);
        // Reload from page 1 because rows loaded under the old filter no longer match.
        listManager.loadPage(1);
    }

    @Override
    public void refresh() {
        // Refresh here only stops the spinner; reloading is left to the presenter's own listener
        // set through setOnRefreshListener.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The TopicManage goes in as a Serializable extra under "type", which createDataSource,
     * getTypeDescription and updateReadMarkIcon read back.
     */
    public static void launch(Activity activity, TopicManage zanMe) {
        Intent intent = new Intent(activity, MyClickLikePostActivity.class);
        intent.putExtra("type", zanMe);
        activity.startActivity(intent);
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig activityConfig) {
        setRefreshEnabled(true);
        super.configure(activityConfig);
    }

    @Override
    public BaseListPresenter createDataSource() {
        // Created once; later calls return the same presenter, so its filter and paging state
        // carry over.
        if (listManager == null) {
            TopicManage type = (TopicManage) getIntent().getSerializableExtra("type");
            listManager = new ZanPresenter(this, this, "{alias}.deleteType = 0", type);
        }

        return listManager;
    }

    @Override
    public void setTotal(int total) {

    }

    @Override
    public String getTypeDescription() {
        // Precondition: the "type" extra must be set, as launch does, or type is null here.
        TopicManage type = (TopicManage) getIntent().getSerializableExtra("type");
        return type.getDescription();
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returning null installs no item click handler for the list rows.
        return null;
    }

    /**
     * Every bound clickable view routes here, and the branch is chosen by the view's id.
     */
    public void onClick(View view) {
        DMAlertDialog.Builder builder;
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon_2: // 标记成已读
                // The confirmation dialog appears only when the app-wide unread like count is
                // positive; otherwise a warning toast is shown.
                if (DMGroupApp.getUserStatus().getUnreadZanCount() > 0) {
                    builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("确定要标记成全部已读？");
                    builder.setLeftButton("确定", () -> {
                        MobclickAgent.onEvent(this, "My_Zan_Post_Forme_Sign_Read");
                        markAllZanRead(); // 标记成全部已读
                    });

                    builder.build().show();
                } else {
                    ToastUtils.showWarning("您还没有未读消息哦");
                }
                break;
            case R.id.voice_record_button: // 语音图标
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String result) {
                        postingEdittext.setText(result);
                        // Moves the cursor to the end of the recognised text.
                        postingEdittext.setSelection(result.length());
                        // A search runs only when GroupUtils.checkSearchInput returns false, the
                        // same check the search button uses.
                        if (!GroupUtils.checkSearchInput(MyClickLikePostActivity.this, postingEdittext.getText().toString())) {
                            applySearch();
                        }
                    }

                    @Override
                    public void onError(String errMsg) {
                        ToastUtils.showError(errMsg);
                    }
                });
                break;
            case R.id.serach_button:
                if (!GroupUtils.checkSearchInput(MyClickLikePostActivity.this, postingEdittext.getText().toString())) {
                    applySearch();
                }
                break;
        }
    }

    /**
     * 标记所有的赞我都已读
     */
    private void markAllZanRead() {
        // Sends TopicAction.ZAN's name to mark those topics read; the UI and counters change only
        // in onSuccess.
        HttpMethods.getInstance().markTopicsRead(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                updateReadMarkIcon(0);
                listManager.markAllRead();

                // Zeroing the shared count means onResume and the dialog check both see no unread
                // likes afterwards.
                DMGroupApp.getUserStatus().setUnreadZanCount(0);
                ToastUtils.showSuccessImmediate("全部标记为已读成功");
            }
        }, TopicAction.ZAN.name());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count lives in DMGroupApp's user status, so re-reading it on each resume picks up
        // changes made while this screen was hidden.
        updateReadMarkIcon(DMGroupApp.getUserStatus().getUnreadZanCount());
    }

    private void updateReadMarkIcon(int unreadCount) {
        Intent intent = getIntent();
        TopicManage type = (TopicManage) intent.getSerializableExtra("type");
        // For types other than zan_me the icon is hidden and the count is ignored.
        if (type != TopicManage.zan_me) {
            commonToolbarIcon2.setVisibility(View.GONE);
            return;
        }
        commonToolbarIcon2.setVisibility(View.VISIBLE);
        // Only the content description changes; with zero unread the icon stays visible, and
        // tapping it shows the warning toast.
        if (unreadCount > 0) {
            commonToolbarIcon2.setContentDescription("标记成全部已读");
        } else {
            commonToolbarIcon2.setContentDescription("还没有未读消息");
        }
    }
}
