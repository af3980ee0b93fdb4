/*
 * Shows the mute settings screen: two single-choice lists pick a reason and a duration, three
 * image toggles mark deletion options, and a text field holds a free-form reason. initViews fills
 * the lists, sizes them to their content and rewrites the deletion labels according to the admin
 * role and the "reply" extra. refreshSelectionViews redraws the toggles from the three boolean
 * fields after each change. Tapping complete runs submitForbid, which checks the choices and
 * builds confirmation text from the checked toggle's label. Once the dialog's left button is
 * pressed, it sends the request with the ids that start put into the launching Intent.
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
import android.widget.LinearLayout;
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
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Mute settings screen: the moderator picks a reason, a duration and optionally a deletion scope,
 * confirms in a dialog, and the request is then sent through forbidUser.
 */
public class ForbiddenSettingActivity extends BaseActivity {

    /**
     * Duration labels offered to non-admins; their positions 0 to 2 line up with getDurationDays,
     * giving 3, 7 and 15 days.
     */
    private final static String[] shortDurationLabels = new String[]{"3天", "7天", "15天"};

    /**
     * Admin duration labels; position i maps through getDurationDays to the day count the label
     * shows, for example position 4 gives 90.
     */
    private final static String[] durationLabels = new String[]{"3天", "7天", "15天", "30天", "90天", "180天"};

    /**
     * Toggle state for the three deletion options, flipped in onClick and drawn by
     * refreshSelectionViews; submitForbid uses them to word the confirmation.
     */
    boolean deletePostChecked;

    boolean deleteAllTopicsChecked;

    ListView forbiddenManageSettingReason;

    ListView forbiddenManageSettingTime;

    LinearLayout forbiddenViewForDeleteTopic;

    LinearLayout forbiddenViewForDeleteReply;

    ImageView forbiddenSelectViewForDelete;

    ImageView forbiddenSelectViewForDeleteTopic;

    ImageView forbiddenSelectViewForDeleteReply;

    TextView forbiddenSelectViewForDeleteS1;

    TextView forbiddenSelectViewForDeleteS2;

    TextView forbiddenSelectViewForDeleteS3;

    EditText forbiddenOtherReasonView;

    TextView commonToolbarTitle;

    Toolbar commonToolbar;

    ImageView ivMore;

    boolean deleteReplyChecked;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forbidden_setting;
    }

    /**
     * Click target for the views bound in ForbiddenSettingActivity_ViewBinding. Each toggle flips
     * its flag, redraws all three toggles and toasts the new state; complete logs an analytics
     * event keyed by admin or moderator role before running submitForbid.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.forbidden_select_view_for_delete_topic:
                deleteAllTopicsChecked = !deleteAllTopicsChecked;
                refreshSelectionViews();
                ToastUtils.showError(deleteAllTopicsChecked ? "已选中" : "取消选中");
                break;
            case R.id.forbidden_select_view_for_delete:
                deletePostChecked = !deletePostChecked;
                refreshSelectionViews();
                ToastUtils.showError(deletePostChecked ? "已选中" : "取消选中");
                break;
            case R.id.forbidden_select_view_for_delete_reply:
                deleteReplyChecked = !deleteReplyChecked;
                refreshSelectionViews();
                ToastUtils.showError(deleteReplyChecked ? "已选中" : "取消选中");
                break;
            case R.id.complete:
                MobclickAgent.onEvent(ForbiddenSettingActivity.this
                        , GroupUtils.isAdmin() ? "Admin_Forbids_Somebody":"Moderator_Forbids_Somebody");
                submitForbid();
                break;
        }
    }

    /**
     * 禁言操作
     */
    private void submitForbid() {
        // In single-choice mode this is INVALID_POSITION when no row is checked, which falls back
        // to TopicReason.OTHER and so demands typed text below.
        int selectedIndexReason = forbiddenManageSettingReason.getCheckedItemPosition();
        TopicReason topicReason = selectedIndexReason == ListView.INVALID_POSITION ? TopicReason.OTHER :
                TopicReason.getReasonByIndex(selectedIndexReason);
        int selectedIndexTime = forbiddenManageSettingTime.getCheckedItemPosition();
        // An unchecked duration list yields INVALID_POSITION, which getDurationDays turns into 0
        // and the check below rejects.
        int days = getDurationDays(selectedIndexTime);
        if (days == 0) {
            ToastUtils.showSuccessImmediate("请选择禁言时间，不可为空");
            return;
        }

        // The typed text is sent with whatever reason is chosen, but only the OTHER reason
        // requires it to be non-empty.
        final String reason = forbiddenOtherReasonView.getText().toString();

        if (topicReason == TopicReason.OTHER && Fusion.isEmpty(reason)) {
            ToastUtils.showSuccessImmediate("禁言原因不可为空！");
            return;
        }

        String deletePostLabel = forbiddenSelectViewForDeleteS1.getText().toString();
        String deleteReplyLabel = forbiddenSelectViewForDeleteS2.getText().toString();
        String deleteAllTopicsLabel = forbiddenSelectViewForDeleteS3.getText().toString();
        StringBuilder builder = new StringBuilder();
        // The first checked option, in the order all-topics, reply, post, has its leading mute
        // word removed and is appended. Example: with 7 days and the post option labelled 禁言并删除该帖,
        // the result is 确定要禁言此用户7天并删除该帖吗？. With no option checked, the text ends after the day
        // count.
        builder.append("确定要禁言此用户").append(days).append("天");
        if (deleteAllTopicsChecked) {
            deleteAllTopicsLabel = deleteAllTopicsLabel.replace("禁言", "");
            builder.append(deleteAllTopicsLabel).append("吗？");
        } else if (deleteReplyChecked) {
            deleteReplyLabel = deleteReplyLabel.replace("禁言", "");
            builder.append(deleteReplyLabel).append("吗？");
        } else if (deletePostChecked) {
            deletePostLabel = deletePostLabel.replace("禁言", "");
            builder.append(deletePostLabel).append("吗？");
        }

        DMAlertDialog.Builder alertBuilder = DMAlertDialog.Builder.create(this);
        alertBuilder.setContent(builder.toString());
        // The lambda needs an effectively final copy of the reason; days and reason already are.
        final TopicReason finalTopicReason = topicReason;
        // Nothing is sent until the dialog's left button is pressed; the ids come from the extras
        // put by start and default to 0 when absent.
        alertBuilder.setLeftCallback(() -> {
            int userId = getIntent().getIntExtra("userId", 0);
            int plateId = getIntent().getIntExtra("plateId", 0);

            HttpMethods.getInstance().forbidUser(new ForbidCallback(ForbiddenSettingActivity.this
                    , ForbiddenSettingActivity.this, finalTopicReason, reason)
                    , userId, plateId, finalTopicReason, reason, days, GroupUtils.getStoredToken());
        });
        alertBuilder.build().show();
    }

    /**
     * 刷新选中状态
     */
    private void refreshSelectionViews() {

        // Each toggle's content description becomes its current label plus a checked or unchecked
        // suffix, and its image swaps between the checked and plain drawables; because the labels
        // are read here, the method must run again whenever initViews rewrites them.
        String deletePostLabel = forbiddenSelectViewForDeleteS1.getText().toString();
        String deleteReplyLabel = forbiddenSelectViewForDeleteS2.getText().toString();
        String deleteAllTopicsLabel = forbiddenSelectViewForDeleteS3.getText().toString();

        forbiddenSelectViewForDelete.setContentDescription(!deletePostChecked ? deletePostLabel + "，未选中" : deletePostLabel + "，已选中");
        forbiddenSelectViewForDelete.setImageResource(deletePostChecked ? R.drawable.t_bg_checked : R.drawable.t_bg);
        forbiddenSelectViewForDeleteReply.setContentDescription(!deleteReplyChecked ? deleteReplyLabel + "，未选中" : deleteReplyLabel + "，已选中");
        forbiddenSelectViewForDeleteReply.setImageResource(deleteReplyChecked ? R.drawable.t_bg_checked : R.drawable.t_bg);
        forbiddenSelectViewForDeleteTopic.setContentDescription(!deleteAllTopicsChecked ? deleteAllTopicsLabel + "，未选中" : deleteAllTopicsLabel + "，已选中");
        forbiddenSelectViewForDeleteTopic.setImageResource(deleteAllTopicsChecked ? R.drawable.t_bg_checked : R.drawable.t_bg);
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText("禁言设置");
        setTitle("禁言设置");
        commonToolbar.setTitle("");
        ivMore.setVisibility(View.GONE);

        // This runs before the labels are rewritten below; the call at the end of this method
        // refreshes the descriptions with the final labels.
        refreshSelectionViews();

        // Admins get all six durations, everyone else the first three; finalStrDuration keeps the
        // same array for the click listener below.
        String[] strDuration = GroupUtils.isAdmin() ? durationLabels : shortDurationLabels;
        final String[] strReason = TopicReason.getReasons();
        final String[] finalStrDuration = strDuration;
        // Reason rows hold the strings from TopicReason.getReasons but display each one's
        // description, so every string must be accepted by TopicReason.valueOf; the row position
        // is what submitForbid maps back through getReasonByIndex.
        ArrayAdapter<String> reasonAdapter = new ArrayAdapter<String>(this, R.layout.layout_choice_item_view, strReason) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are ChoiceItemView instances, whose Checkable interface lets the ListView
                // drive each row's radio button.
                if (convertView == null) {
                    convertView = new ChoiceItemView(ForbiddenSettingActivity.this);
                }
                ChoiceItemView choiceItemView = (ChoiceItemView) convertView;
                choiceItemView.setLabel(TopicReason.valueOf(getItem(position)).getDescription());
                return choiceItemView;
            }
        };


        ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this
                , R.layout.layout_choice_item_view, strDuration) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = new ChoiceItemView(ForbiddenSettingActivity.this);
                }
                ChoiceItemView choiceItemView = (ChoiceItemView) convertView;
                choiceItemView.setLabel(getItem(position));
                return choiceItemView;
            }
        };

        // Single-choice mode keeps at most one row checked per list and is what gives
        // getCheckedItemPosition in submitForbid its meaning.
        forbiddenManageSettingReason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        forbiddenManageSettingTime.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        forbiddenManageSettingReason.setAdapter(reasonAdapter);

        // Sizing must follow setAdapter, since fitListHeight returns early when the list has no
        // adapter.
        fitListHeight(forbiddenManageSettingReason);

        forbiddenManageSettingTime.setAdapter(timeAdapter);

        fitListHeight(forbiddenManageSettingTime);

        forbiddenManageSettingReason.setOnItemClickListener((adapterView, view, i, l)
                -> ToastUtils.showError(TopicReason.valueOf(strReason[i]).getDescription() + ",已选中"));

        forbiddenManageSettingTime.setOnItemClickListener((adapterView, view, position, l)
                -> ToastUtils.showError(finalStrDuration[position] + ",已选中"));

        // The reply extra and the admin role decide which deletion rows this method makes visible
        // and how the labels read; only admins get the all-topics row shown here.
        boolean isReply = getIntent().getBooleanExtra("reply", false);

        if(GroupUtils.isAdmin()) {
            forbiddenViewForDeleteTopic.setVisibility(View.VISIBLE);
            if(!isReply) {
                forbiddenSelectViewForDeleteS1.setText("禁言并删除该帖");
                forbiddenSelectViewForDeleteS3.setText("禁言并删除楼主全站帖（包括回复）");
            } else {
                forbiddenViewForDeleteReply.setVisibility(View.VISIBLE);
                forbiddenSelectViewForDeleteS1.setText("禁言并删除该条回复");
                forbiddenSelectViewForDeleteS2.setText("禁言并删除该用户在此帖中的所有回复");
                forbiddenSelectViewForDeleteS3.setText("禁言并删除该用户的全站帖（包括回复）");
            }
        } else {
            if(!isReply) {
                forbiddenSelectViewForDeleteS1.setText("禁言并删除该帖");
            } else {
                forbiddenViewForDeleteReply.setVisibility(View.VISIBLE);
                forbiddenSelectViewForDeleteS1.setText("禁言并删除该条回复");
                forbiddenSelectViewForDeleteS2.setText("禁言并删除该用户在此帖中的所有回复");
            }
        }
        refreshSelectionViews();
    }

    /**
     * 计算ListView的实际高度
     *
     * @param listView listview控件
     */
    private static void fitListHeight(ListView listView) {
        // Sets the list's height to the sum of all row heights plus the dividers between them, so
        // every row shows without the list scrolling. Example: three rows of 120 px with a 2 px
        // divider give 360 + 2 * 2 = 364 px.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED, so each freshly built row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers; Math.max keeps an empty adapter from subtracting a divider.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Maps a list index to days. Unknown indexes return 0, which submitForbid rejects as "no
     * duration chosen".
     */
    private int getDurationDays(int index) {
        switch (index) {
            case 0:
                return 3;
            case 1:
                return 7;
            case 2:
                return 15;
            case 3:
                return 30;
            case 4:
                return 90;
            case 5:
                return 180;

        }
        return 0;
    }

    /**
     * Row view that wraps the choice layout and forwards the Checkable calls to its radio button,
     * which is how the ListView's single-choice state appears on screen.
     */
    private class ChoiceItemView extends FrameLayout implements Checkable {

        private TextView label;

        private RadioButton radioButton;

        public ChoiceItemView(Context context) {
            super(context);
            inflate(context, R.layout.layout_choice_item_view, this);
            label = (TextView) findViewById(R.id.label);
            radioButton = (RadioButton) findViewById(R.id.radioButton);
        }


        public void setLabel(String str) {
            label.setText(str);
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

    /**
     * Launches the screen for a result with request code 3; userId and plateId are read back in
     * submitForbid, and isReply selects the reply wording in initViews.
     */
    public static void start(Activity ctx, int userId, int plateId, int postId, boolean isReply) {
        Intent intent = new Intent(ctx, ForbiddenSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("plateId", plateId);
        intent.putExtra("postId", postId);
        intent.putExtra("reply", isReply);
        ctx.startActivityForResult(intent, 3);
    }

    @Override
    public String getTitleText() {
        return "禁言设置";
    }
}
