/*
 * Lets a moderator or admin pick a TopicReason and, after a confirmation dialog, delete either one
 * post or a set of replies. The static start methods put postId, ids, deleteStyle and the dialog
 * message into the intent, and submit reads them back when the dialog is confirmed. A non-empty
 * ids extra goes to the multiple-delete API. Otherwise GroupUtils runs the admin or moderator
 * delete depending on the user's role. The reason rows are ReasonItemView instances, so the
 * ListView's single-choice state drives each row's radio button.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvator.forum.entity.TopicReason;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.api.TopicDeleteApi;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

/**
 * 版内操作[删除原因]：版主或管理员选择原因后删除帖子或回复。
 * 单个编号时按身份走管理员或版主的删除；多选回复时（ids为编号的JSON数组）一次删除多个。
 */
public class DeleteReasonActivity extends BaseActivity {
    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ListView forbiddenManageSettingReason;
    EditText deleteOtherReasonEdit;
    ImageView ivMore;

    /**
     * 删除一个帖子或回复，message为确认框的提示（null时用默认提示）。
     */
    public static void start(Activity activity, int postId, String message) {
        activity.startActivity(new Intent(activity, DeleteReasonActivity.class)
                .putExtra("postId", postId)
                .putExtra("title", message));
    }

    /**
     * 删除多选的回复，ids为回复编号的JSON数组。
     */
    public static void start(Activity activity, String ids, String message) {
        activity.startActivity(new Intent(activity, DeleteReasonActivity.class)
                .putExtra("ids", ids)
                .putExtra("title", message));
    }

    /**
     * 按deleteStyle删除（0为该用户在帖中的全部回复）。
     */
    public static void startWithMessage(Activity activity, int postId, int deleteStyle, String message) {
        activity.startActivity(new Intent(activity, DeleteReasonActivity.class)
                .putExtra("postId", postId)
                .putExtra("deleteStyle", deleteStyle)
                .putExtra("title", message));
    }

    /**
     * Takes any Context rather than an Activity; the extras match those of the single-post start.
     */
    public static void startForPostDelete(Context context, int postId, String message) {
        context.startActivity(new Intent(context, DeleteReasonActivity.class)
                .putExtra("postId", postId)
                .putExtra("title", message));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_manage_setting_reason;
    }

    @Override
    public String getTitleText() {
        return "删除原因";
    }

    private void submit() {
        // Works only because initViews puts the list in single-choice mode; with no row checked
        // this returns INVALID_POSITION.
        int pos = forbiddenManageSettingReason.getCheckedItemPosition();
        // No checked row falls back to TopicReason.OTHER; otherwise the row index is turned into a
        // reason by getReasonByIndex.
        TopicReason reason = pos == ListView.INVALID_POSITION ? TopicReason.OTHER : TopicReason.getReasonByIndex(pos);
        String remark = deleteOtherReasonEdit.getText().toString();
        // Only OTHER needs free text; for any other reason an empty remark is sent as it is.
        if (reason == TopicReason.OTHER && Fusion.isEmpty(remark)) {
            ToastUtils.showSuccessImmediate("删除原因不可为空！");
            return;
        }
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent(Fusion.isEmpty(title) ? "确定要删除吗？" : title);
        // The deletion runs only from the dialog's left-button callback, and the intent extras are
        // read at that moment.
        builder.setLeftCallback(() -> {
            String ids = intent.getStringExtra("ids");
            // ids takes priority over postId when both are present.
            if (!Fusion.isEmpty(ids)) {
                deleteMultiple(ids, reason, remark);
                return;
            }
            int postId = intent.getIntExtra("postId", 0);
            // deleteStyle is passed as null when the extra is absent, so "not given" stays
            // distinct from 0, which startWithMessage uses for all of the user's replies in the
            // post.
            Integer deleteStyle = intent.hasExtra("deleteStyle") ? intent.getIntExtra("deleteStyle", 0) : null;
            if (GroupUtils.isAdmin()) {
                GroupUtils.adminDeleteTopic(this, postId, reason, remark, deleteStyle, null);
            } else {
                GroupUtils.moderatorDeleteTopic(this, postId, reason, remark, deleteStyle, null);
            }
        });
        builder.build().show();
    }

    /**
     * 成功后通知帖子页退出多选并刷新。
     */
    private void deleteMultiple(String ids, TopicReason reason, String remark) {
        HttpMethods http = HttpMethods.getInstance();
        http.subscribeRequest(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showSuccess("删除成功");
                // Sets the shared GroupUtils.needRefresh flag and posts StatusEvent(0, true) keyed
                // by its class, then returns RESULT_OK and closes.
                GroupUtils.needRefresh = true;
                RxBus.getInstance().postWithKey(StatusEvent.class, new StatusEvent(0, true));
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, http.getRetrofit().create(TopicDeleteApi.class)
                .deleteMultipleTopics(ids, reason.name(), remark, GroupUtils.getStoredToken()));
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivMore.setVisibility(View.GONE);
        commonToolbarTitle.setText(getTitleText());
        // Each entry is later passed to TopicReason.valueOf, so it must be a constant name; rows
        // display that constant's description instead.
        final String[] reasons = TopicReason.getReasons();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_force_manage_reason, reasons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView is reused by casting, which holds because getView only
                // ever creates ReasonItemView rows.
                ReasonItemView itemView = convertView == null ? new ReasonItemView(DeleteReasonActivity.this)
                        : (ReasonItemView) convertView;
                itemView.setDescription(TopicReason.valueOf(getItem(position)).getDescription());
                return itemView;
            }
        };
        // Single choice is what lets submit read the picked row through getCheckedItemPosition.
        forbiddenManageSettingReason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        forbiddenManageSettingReason.setAdapter(adapter);
        GroupUtils.setListViewHeight(forbiddenManageSettingReason);
        forbiddenManageSettingReason.setOnItemClickListener((parent, view, position, id) ->
                ToastUtils.showError(TopicReason.valueOf(reasons[position]).getDescription() + ",已选中"));
    }

    /**
     * Dispatches the toolbar back and submit buttons by view id; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * Implements Checkable so the ListView's checked state is mirrored onto the row's RadioButton.
     */
    private class ReasonItemView extends FrameLayout implements Checkable {
        private TextView descriptionText;
        private RadioButton radioButton;

        ReasonItemView(Context context) {
            super(context);
            // Inflates the row layout into this frame; the two child views are looked up once here
            // and reused on every rebind.
            View.inflate(getContext(), R.layout.item_force_manage_reason, this);
            descriptionText = (TextView) findViewById(R.id.reason_description);
            radioButton = (RadioButton) findViewById(R.id.reason_radiobtn);
        }

        void setDescription(String description) {
            descriptionText.setText(description);
        }

        @Override
        public boolean isChecked() {
            return radioButton.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            radioButton.setChecked(checked);
        }

        @Override
        public void toggle() {
            radioButton.toggle();
        }
    }
}
