/*
 * Menu screen offering actions on one forum topic; it reports each outcome to the screen that
 * launched it through result codes. initView reads the Topic and two flags from the launching
 * intent and sets the labels of the essence and top toggles. onClick handles each row: it calls
 * ToolUtil directly, copies text, shows a dialog or opens another screen for a result.
 * onActivityResult forwards successes from those screens, and onBackPressed returns the current
 * essence and top state. isEssence and isTop are shared by initView, the toggle callbacks and
 * onBackPressed.
 */
package com.evlelix.group.modules.Forum;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.moderator.TopManageReasonActivity;
import com.evlelix.group.modules.Forum.plate.CompleteInterface;
import com.evlelix.group.modules.Forum.main.IntentFloorActivity;
import com.evlelix.group.modules.Forum.main.TranspantPostActivity;
import com.umeng.analytics.MobclickAgent;

public class ForumUserAndModeratorActivity extends SimpleActivity {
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
    @BindView(R.id.icon_my_convertibletop_textview)
    TextView iconMyConvertibletopTextview;
    @BindView(R.id.icon_my_convertibletop_layout)
    RelativeLayout iconMyConvertibletopLayout;
    @BindView(R.id.icon_my_transfer_textview)
    TextView iconMyTransferTextview;
    @BindView(R.id.icon_my_transfer_layout)
    RelativeLayout iconMyTransferLayout;
    @BindView(R.id.icon_my_deletepost_textview)
    TextView iconMyDeletepostTextview;
    @BindView(R.id.icon_my_deletepost_layout)
    RelativeLayout iconMyDeletepostLayout;
    @BindView(R.id.icon_my_copypost_textview)
    TextView iconMyCopypostTextview;
    @BindView(R.id.icon_my_copypost_layout)
    RelativeLayout iconMyCopypostLayout;
    @BindView(R.id.icon_my_releasepost_textview)
    TextView iconMyReleasepostTextview;
    @BindView(R.id.icon_my_releasepost_layout)
    RelativeLayout iconMyReleasepostLayout;

    /**
     * Post being acted on, passed in under the "topic" extra. initView dereferences it without a
     * null check, so the launching intent must carry it.
     */
    private Topic topic;
    /**
     * Local copies of the post's essence and top state. The toggles flip them on success and
     * onBackPressed sends them back, so the caller can update without reloading.
     */
    private boolean isEssence;
    private boolean isTop;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_minemenu_operation2;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must happen before any bound view is touched below.
        ButterKnife.bind(this);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        isTop = getIntent().getBooleanExtra("topicIsTop", false);
        commonToolbarTitle.setText(R.string.forum_my_operation);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        isEssence = topic.isEssence();
        iconMyProgramTextview.setText(isEssence ? "取消加精" : "加精该帖");


        // A true flag from the caller wins. Otherwise the post counts as top only while its top
        // date is still in the future: a top date one hour ahead gives true, one that has passed
        // gives false, and a null date leaves it false.
        if (!isTop && topic.getTopDate() != null) {
            isTop = topic.getTopDate().getTime() > System.currentTimeMillis();
        }
        iconMyConvertibletopTextview.setText(isTop ? "取消置顶" : "置顶该帖");

        // When the "isCustom" extra is true the transfer row is hidden, so its case in onClick
        // cannot be reached from the screen.
        boolean isCustom = getIntent().getBooleanExtra("isCustom", false);
        if (isCustom) {
            iconMyTransferLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 303 tells the caller to read topicEssence and topicIsTop from the returned
        // intent. The toolbar back icon also takes this path.
        Intent inte = new Intent();
        inte.putExtra("topicEssence", isEssence);
        inte.putExtra("topicIsTop", isTop);
        setResult(303, inte);
        finish();
        super.onBackPressed();
    }

    public static final int REQUEST_DELETE_INTENT = 0xe9;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Delete and transfer share this request code. On success (RESULT_OK) this
        // menu closes with the same code.
        if (requestCode == REQUEST_DELETE_INTENT) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // 0xca is the request code used for the floor-jump screen. Only a positive
            // floor_intent is forwarded, with result 306; a value of 0 or a missing extra leaves
            // this menu open.
            if (requestCode == 0xca && resultCode == RESULT_OK) {
                Intent inte = new Intent();
                int floorIntent = data.getIntExtra("floor_intent", 0);
                if (floorIntent > 0) {
                    inte.putExtra("floor_intent", floorIntent);
                    setResult(306, inte);
                    finish();
                }
            }
        }
    }

    @OnClick({R.id.common_toolbar_icon, R.id.icon_intentfloor_layout, R.id.icon_refresh_layout, R.id.icon_my_program_layout, R.id.icon_my_convertibletop_layout, R.id.icon_my_deletepost_layout, R.id.icon_my_copypost_layout, R.id.icon_my_releasepost_layout, R.id.icon_my_transfer_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                // Goes through onBackPressed so the 303 result with the current state is set
                // before the screen closes.
                onBackPressed();
                break;
            case R.id.icon_intentfloor_layout:
                Intent intfloor = new Intent(this, IntentFloorActivity.class);
                // The topic's floor count comes from this screen's own launching intent and is 0
                // when absent.
                int fc = getIntent().getIntExtra("topicFloor", 0);
                intfloor.putExtra("floorCount", fc);
                startActivityForResult(intfloor, 0xca);
                break;
            case R.id.icon_refresh_layout:
                // Result 302, with no data, is how this row reports its choice to the caller.
                setResult(302);
                finish();
                break;
            case R.id.icon_my_program_layout:
                // Disabling the row blocks a second request while one is pending. Either callback
                // re-enables it 3 s later, and only onComplete flips isEssence and the label.
                iconMyProgramLayout.setEnabled(false);
                // Passes 0 when the post is currently essence and 1 when it is not, so each
                // request asks for the opposite of the current state.
                ToolUtil.essenceMange(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {
                        iconMyProgramLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconMyProgramLayout.setEnabled(true);
                            }
                        }, 3000);
                        isEssence = !isEssence;
                        iconMyProgramTextview.setText(isEssence ? "取消加精" : "加精该帖");
                    }

                    @Override
                    public void onFailure() {
                        iconMyProgramLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconMyProgramLayout.setEnabled(true);
                            }
                        }, 3000);
                    }
                }, isEssence ? 0 : 1, topic.getId());
                break;
            case R.id.icon_my_convertibletop_layout:
                // Here too the row is disabled, and it is re-enabled 3 s after either
                // outcome.
                iconMyConvertibletopLayout.setEnabled(false);
                // Same scheme for top: 0 when the post is currently top, 1 when it is not, and
                // isTop is flipped only on success.
                ToolUtil.topManage(this, new CompleteInterface() {
                    @Override
                    public void onComplete() {
                        iconMyConvertibletopTextview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconMyConvertibletopLayout.setEnabled(true);
                            }
                        }, 3000);
                        isTop = !isTop;
                        iconMyConvertibletopTextview.setText(isTop ? "取消置顶" : "置顶该帖");
                    }

                    @Override
                    public void onFailure() {
                        iconMyConvertibletopTextview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                iconMyConvertibletopLayout.setEnabled(true);
                            }
                        }, 3000);
                    }
                }, isTop ? 0 : 1, topic.getId());
                break;
            case R.id.icon_my_deletepost_layout:
                MobclickAgent.onEvent(this, "Landlord_Delete_Topic");
                // The reason screen is opened with the post id and action "DELETE".
                Intent tmng = new Intent(this, TopManageReasonActivity.class);
                tmng.putExtra("postId", topic.getId());
                tmng.putExtra("action", "DELETE");
                startActivityForResult(tmng, REQUEST_DELETE_INTENT);
                break;
            case R.id.icon_my_transfer_layout:
                Intent intent = new Intent(this, TranspantPostActivity.class);
                intent.putExtra("postId", topic.getId());
                startActivityForResult(intent, REQUEST_DELETE_INTENT);
                break;
            case R.id.icon_my_copypost_layout:
                ClipboardManager cm = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                // Copies the post content as plain text; the first argument is only the clipboard
                // entry's label.
                ClipData mClipData = ClipData.newPlainText("topic copy content",
                        topic.getContent());
                cm.setPrimaryClip(mClipData);
                ToastUtils.ok(this, "已复制");
                break;
            case R.id.icon_my_releasepost_layout:
                // Opens the new-post type dialog, passing the topic's getFid and getSname values.
                DMNewpostDialog.showPostTypeDialog(this, topic.getFid(), topic.getSname());
                break;

            default:
                break;
        }
    }

}
