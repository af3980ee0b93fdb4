/*
 * Screen where a moderator picks a reason for rejecting a post in review and confirms the
 * rejection. initViews fills a single-choice list with one row per TopicReason. Each row is a
 * Checkable view whose radio button mirrors the list's checked state, and the list is stretched to
 * the height of all its rows. The submit button leads to confirmReject. It maps the checked
 * position to a reason and requires text when the reason is OTHER. After confirmation in a dialog,
 * it passes the postId extra, the reason and the text to GroupUtils.auditTopic.
 */
package com.evlelix.group.modules.Forum.moderator;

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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elvator.forum.entity.TopicReason;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

/**
 * 版内操作[审核不通过原因]
 */
public class ExamineReasonActivity extends BaseActivity {
    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ListView forbiddenManageSettingReason;
    EditText deleteOtherReasonEdit;
    ImageView ivMore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_manage_setting_reason;
    }

    @Override
    public String getTitleText() {
        return "审核不通过原因";
    }

    public static void start(Context context, int postId) {
        Intent intent = new Intent(context, ExamineReasonActivity.class);
        intent.putExtra("postId", postId);
        context.startActivity(intent);
    }

    private void confirmReject() {
        TopicReason reason;
        // With no checked row the position is -1, which is treated as OTHER. Otherwise the
        // position maps back through getReasonByIndex, so that method and getReasons must share
        // one order.
        int pos = forbiddenManageSettingReason.getCheckedItemPosition();
        if (pos == -1) {
            reason = TopicReason.OTHER;
        } else {
            reason = TopicReason.getReasonByIndex(pos);
        }
        String reply = deleteOtherReasonEdit.getText().toString();
        // Free text is required only for OTHER; a listed reason may be sent with an empty reply.
        if (reason == TopicReason.OTHER && Fusion.isEmpty(reply)) {
            ToastUtils.showSuccessImmediate("审核未通过的原因不可为空！");
            return;
        }
        int postId = getIntent().getIntExtra("postId", 0);
        // start puts only postId, so when the screen is launched through it, title is null and the
        // default question is shown.
        String title = getIntent().getStringExtra("title");
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent(Fusion.isEmpty(title) ? "确定要拒绝通过审核吗？" : title);
        // Nothing is sent until the dialog's left button is pressed.
        builder.setLeftCallback(() -> {
            GroupUtils.auditTopic(this, ExamineReasonActivity.this, 0, postId, true, reason, reply);
        });
        builder.build().show();
    }

    /**
     * 加载界面视图
     */
    @Override
    protected void initViews() {
        super.initViews();
        ivMore.setVisibility(View.GONE);
        // Each entry must be the name of a TopicReason constant. getView and the click listener
        // turn it back with valueOf, which throws for any other string.
        final String[] reasons = TopicReason.getReasons();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_force_manage_reason, reasons) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ReasonItemView itemView;
                if (convertView == null) {
                    // When the list hands back an earlier ReasonItemView, it is reused and only
                    // its description changes for the new position.
                    itemView = new ExamineReasonActivity.ReasonItemView(ExamineReasonActivity.this);
                } else {
                    itemView = (ReasonItemView) convertView;
                }
                TopicReason r = TopicReason.valueOf(getItem(position));
                itemView.setDescription(r.getDescription());
                return itemView;
            }

        };
        // Single choice mode checks one row at a time. Because the rows implement Checkable, the
        // list sets their radio buttons, and getCheckedItemPosition reports the pick.
        forbiddenManageSettingReason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        forbiddenManageSettingReason.setAdapter(adapter);
        // Must follow setAdapter, because fitListHeight reads the adapter and returns early when
        // it is null.
        fitListHeight(forbiddenManageSettingReason);
        forbiddenManageSettingReason.setOnItemClickListener((parent, view, position, id) -> {
                ToastUtils.showError(TopicReason.valueOf(reasons[position]).getDescription() + ",已选中");
        });
    }

    /**
     * Sets the list height to the sum of all row heights plus the dividers between rows. For
     * example, 5 rows measured at 120 px with 2 px dividers give 600 + 2 × 4 = 608 px, and an
     * empty adapter gives 0.
     */
    private static void fitListHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, list);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + (list.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                onBackPressed();
                break;
            case R.id.btn_submit:
                confirmReject();
                break;
        }
    }

    /**
     * Row view for the reason list. Its Checkable methods delegate to the radio button, so the
     * list's checked state shows as the selected radio.
     */
    private class ReasonItemView extends FrameLayout implements Checkable {
        private TextView descriptionText;
        private RadioButton radioButton;

        public ReasonItemView(Context context) {
            super(context);

            // Inflates the row layout into this frame, so the two ids below are found inside it.
            View.inflate(getContext(), R.layout.item_force_manage_reason, this);
            descriptionText = (TextView) findViewById(R.id.reason_description);
            radioButton = (RadioButton) findViewById(R.id.reason_radiobtn);
        }

        public void setDescription(String description) {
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
