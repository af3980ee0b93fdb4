/*
 * Shows an operations menu for one forum topic passed in the launching Intent, hides the entries
 * that do not apply to that topic, and turns each row click into an action. Copying the content to
 * the clipboard, deleting after a confirmation, and opening the posting dialog happen here. Other
 * rows start other screens with the topic. Two rows report back to the caller through result
 * codes: 302 asks for a refresh, and 306 carries a chosen floor number taken from the floor
 * picker's reply. initView binds the views with ButterKnife before touching any of them and stores
 * the topic that the click handlers read later.
 */
package com.evlelix.group.modules.Forum;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.Forum.props.manage.PropsActivity;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 帖子操作菜单
 */
public class ForumOperationActivity extends SimpleActivity {

    /**
     * ButterKnife.bind in initView fills these fields. They are null before that call, and each id
     * must exist in the layout or binding fails.
     */
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;

    @BindView(R.id.icon_intentfloor_textview)
    TextView iconIntentfloorTextview;
    @BindView(R.id.icon_intentfloor_layout)
    RelativeLayout iconIntentfloorLayout;
    @BindView(R.id.icon_refresh_textview)
    TextView iconRefreshTextview;
    @BindView(R.id.icon_refresh_layout)
    RelativeLayout iconRefreshLayout;

    @BindView(R.id.icon_my_program_textview)
    TextView iconMyProgramTextview;
    @BindView(R.id.icon_my_program_layout)
    RelativeLayout iconMyProgramLayout;
    @BindView(R.id.icon_my_copypost_textview)
    TextView iconMyCopypostTextview;
    @BindView(R.id.icon_my_copypost_layout)
    RelativeLayout iconMyCopypostLayout;
    @BindView(R.id.icon_my_releasepost_textview)
    TextView iconMyReleasepostTextview;
    @BindView(R.id.icon_my_releasepost_layout)
    RelativeLayout iconMyReleasepostLayout;

    @BindView(R.id.icon_my_convertibletop_textview)
    TextView iconMyConvertibletopTextview;
    @BindView(R.id.icon_my_convertibletop_layout)
    RelativeLayout iconMyConvertibletopLayout;
    @BindView(R.id.icon_my_usertools_textview)
    TextView iconMyUsertoolsTextview;
    @BindView(R.id.icon_my_usertools_layout)
    RelativeLayout iconMyUsertoolsLayout;
    @BindView(R.id.icon_my_deletepost_textview)
    TextView iconMyDeletepostTextview;
    @BindView(R.id.icon_my_deletepost_layout)
    RelativeLayout iconMyDeletepostLayout;

    /**
     * Set once in initView from the "topic" extra. Every branch that acts on the post reads it.
     */
    private Topic topic;//当前帖子

    /**
     * The layout resource that holds every view id bound above.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_forum_minemenu_operation;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must come before the visibility and toolbar calls below, because every one of them
        // dereferences a bound field.
        ButterKnife.bind(this);

        // The caller must pass a Serializable Topic under the key "topic", because the lines that
        // follow read it directly.
        topic = (Topic) getIntent().getSerializableExtra("topic");

        // Hides the set-as-essence row when the topic already has the essence flag, and shows it
        // otherwise.
        if (topic.isEssence()) {
            iconMyProgramLayout.setVisibility(View.GONE);
        } else {
            iconMyProgramLayout.setVisibility(View.VISIBLE);
        }

        //是否置顶，如果TopDate的时间超出当前的时间，就表示置顶了
        if (topic.getTopDate() != null) {
            // Example: a top date one hour ahead of now gives isTop true and hides the pin row,
            // while a date in the past shows it. With no top date, neither branch runs and the row
            // keeps its visibility from the layout.
            boolean isTop = topic.getTopDate().getTime() > System.currentTimeMillis();
            if (isTop) {
                iconMyConvertibletopLayout.setVisibility(View.GONE);
            } else {
                iconMyConvertibletopLayout.setVisibility(View.VISIBLE);
            }
        }

        commonToolbarTitle.setText(R.string.forum_my_operation);
        setTitle(R.string.forum_my_operation);
        // Clears the Toolbar's own title so that only commonToolbarTitle shows the text set above.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);

        //管理员或版主始终显示发帖入口，否则新发帖时隐藏
        boolean isAdmin = ToolUtil.isAdmin() || DMGroupApp.isModeratorOrMateModerator(topic.getFid());
        // Only non-admins can lose the posting row, and only when the caller set isNewPosting to
        // true. For admins, or when the extra is absent (it defaults to false), the row keeps its
        // layout visibility.
        if (!isAdmin) {
            //是否新发帖
            boolean isNewPosting = getIntent().getBooleanExtra("isNewPosting", false);
            if (isNewPosting) {
                iconMyReleasepostLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 202 is the request code used when onClick opens IntentFloorActivity. Only a RESULT_OK
        // reply to that request is handled.
        if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            int floor_intent = data.getIntExtra("floor_intent", 0);
            // A floor of 0, which includes a reply without the extra, leaves this menu open. A
            // positive floor, for example 15, is returned to the caller under the same key with
            // result code 306, and the menu closes.
            if (floor_intent > 0) {
                intent.putExtra("floor_intent", floor_intent);
                setResult(306, intent);
                finish();
            }
        }
    }


    @OnClick({R.id.common_toolbar_icon, R.id.icon_intentfloor_layout, R.id.icon_refresh_layout,
            R.id.icon_my_program_layout, R.id.icon_my_convertibletop_layout, R.id.icon_my_usertools_layout,
            R.id.icon_my_deletepost_layout, R.id.icon_my_copypost_layout, R.id.icon_my_releasepost_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:    //标题返回键
                onBackPressed();
                break;
            case R.id.icon_intentfloor_layout://跳转到指定楼层
                Intent intentfloorIntent = new Intent(this, IntentFloorActivity.class);
                // The caller's topicFloor extra is passed to the floor picker as floorCount, and
                // is 0 when the caller did not supply it.
                int topicFloor = getIntent().getIntExtra("topicFloor", 0);
                intentfloorIntent.putExtra("floorCount", topicFloor);
                startActivityForResult(intentfloorIntent, 202);
                break;
            case R.id.icon_refresh_layout://刷新
                // Result code 302 carries no data. The caller decides what a refresh means.
                setResult(302);
                finish();
                break;

            case R.id.icon_my_program_layout://将此帖设为精华
                // This branch and the next both open CashingPropsActivity with the topic. They
                // differ only in the Tool extra, ESSENCE here and TOP there.
                Intent cashingProgramActivity = new Intent(this, CashingPropsActivity.class);
                cashingProgramActivity.putExtra("Tool", "ESSENCE");
                cashingProgramActivity.putExtra("topic", topic);
                startActivity(cashingProgramActivity);
                break;
            case R.id.icon_my_convertibletop_layout://将此帖置顶
                Intent cashingConvertibletopActivity = new Intent(this, CashingPropsActivity.class);
                cashingConvertibletopActivity.putExtra("Tool", "TOP");
                cashingConvertibletopActivity.putExtra("topic", topic);
                startActivity(cashingConvertibletopActivity);
                break;
            case R.id.icon_my_usertools_layout://使用道具
                Intent propsActivity = new Intent(this, PropsActivity.class);
                propsActivity.putExtra("topic", topic);
                startActivity(propsActivity);
                break;

            case R.id.icon_my_deletepost_layout://删除帖子
                DMAlertDialog dmAlertDialogToptopost = new DMAlertDialog(this) {
                    @Override
                    public void onLeftButtonClick() {
                        // In this dialog the left button is the delete action. It records an
                        // analytics event, closes the dialog, then asks ToolUtil.deletePost_Finish
                        // to delete the topic by id using the current token.
                        MobclickAgent.onEvent(ForumOperationActivity.this, "Landlord_Delete_Topic");

                        cancel();
                        ToolUtil.deletePost_Finish(ForumOperationActivity.this, null, ToolUtil.getToken(), topic.getId(), false);
                    }

                    @Override
                    public void onRightButtonClick() {
                        // The right button only dismisses the dialog and deletes nothing.
                        cancel();
                    }
                };
                dmAlertDialogToptopost.setTitle("温馨提示");
                dmAlertDialogToptopost.setLeftButtonText("删除");
                dmAlertDialogToptopost.setLeftButtonColor(R.color.warn);
                dmAlertDialogToptopost.setRightButtonText("取消");
                dmAlertDialogToptopost.setRightButtonColor(R.color.link);
                dmAlertDialogToptopost.setContentHtml("删除该帖后将不可恢复，你确定要继续删除吗？");
                dmAlertDialogToptopost.show();
                break;
            case R.id.icon_my_copypost_layout://复制帖子
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Puts the topic's content on the clipboard as plain text, replacing whatever the
                // clipboard held before.
                ClipData clip = ClipData.newPlainText("topic copy content", topic.getContent());
                clipboard.setPrimaryClip(clip);
                ToastUtils.ok(this, "已复制");
                break;
            case R.id.icon_my_releasepost_layout://发帖
                // Opens the post type dialog for the same forum as this topic, using its fid and
                // sname.
                DMNewpostDialog.showPostTypeDialog(this, topic.getFid(), topic.getSname());
                break;
            default:
                break;
        }
    }
}
