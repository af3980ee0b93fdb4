/*
 * Screen where a moderator types a reason of at most 30 characters to cancel a pin or essence,
 * reject a pin or essence application, or ban a user. onContentViewSet reads the post id, action
 * and user id extras and sets the title, hint and button text for that action. When confirmed,
 * onClick trims the reason, refuses an empty one, and shows a confirmation dialog. The dialog's
 * callback sends the request with TopReviewCallback or EssenceReviewCallback, which then post an
 * event and close the screen, or bans the user through GroupUtils.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

public class TopManageReasonActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;

    EditText publishnewpostThemeEdittext;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    TextView publishnewpostThemeEdittextCount;
    Button operationConfirmPublishpost;

    /**
     * This field is package-private because the review callbacks read it for their event. It is 0
     * when the extra is absent.
     */
    int postId;

    private String action;
    private int userId;
    /**
     * Keeps the counter label in step with the text and cuts input back to 30 characters.
     */
    TextWatcher reasonTextWatcher = new TextWatcher() {
        // Added to the current length to give the counter; it stays 0 here, so the counter shows
        // just the text length.
        private int previousLength = 0;
        private int selectionStart;
        private int selectionEnd;
        private CharSequence lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text after each change; afterTextChanged tests its length against the limit.
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, with 12 characters typed the label reads "12/30". It is set before any
            // trimming below.
            int count = previousLength + editable.length();
            publishnewpostThemeEdittextCount.setText(count + "/30");
            publishnewpostThemeEdittextCount.setContentDescription("当前已输入字数" + count + "个, 最多可输入30个字");

            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();
            // On overflow, the characters over the limit just before the cursor and any selected
            // text are removed, so a 31st character typed at the cursor disappears again.
            if (lastText.length() > 30) {
                // Typing a 31st character at the caret gives a selection of 31 to 31, so
                // delete(30, 31) removes it. Pasting 5 characters at position 10 into 28 gives 33;
                // the caret is at 15, so delete(12, 15) drops the last 3 pasted.
                editable.delete(Math.max(0, selectionStart - (editable.length() - 30)), selectionEnd);
                // The watcher is detached so that setText does not call back into it, and it is
                // re-attached once the caret is moved.
                publishnewpostThemeEdittext.removeTextChangedListener(reasonTextWatcher);
                publishnewpostThemeEdittext.setText(editable);
                publishnewpostThemeEdittext.setSelection(editable.length());
                ToastUtils.showWarning("字数已达限制");
                publishnewpostThemeEdittext.addTextChangedListener(reasonTextWatcher);
            }
        }
    };

    /**
     * 审核精华
     *
     * @param actionType 0: 取消加精; 1: 拒绝加精申请
     */
    private void reviewEssence(int actionType) {
        // The stored token is sent as the host id of the request.
        String hostId = GroupUtils.getStoredToken();

        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("确定要" + (actionType == 0 ? "取消加精该帖" : "拒绝审核") + "吗？");
        // The reason is read when the dialog button is pressed. The actionType only changes the
        // dialog wording and the callback's toast; the request itself always carries the fixed 0.
        builder.setLeftCallback(() -> {
            HttpMethods.getInstance().operateEssence(this, new EssenceReviewCallback(this, this, actionType), 0, hostId, publishnewpostThemeEdittext.getText().toString(), postId);
        });
        builder.build().show();
    }

    /**
     * Handles the pin case in the same way as reviewEssence: 0 cancels a pin and 1 rejects a pin
     * application.
     */
    private void reviewTop(int actionType) {
        String hostId = GroupUtils.getStoredToken();

        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("确定要" + (actionType == 0 ? "取消置顶" : "拒绝审核") + "吗？");
        builder.setLeftCallback(() -> {
            HttpMethods.getInstance().operateTop(this, new TopReviewCallback(this, this, actionType), 0, hostId, publishnewpostThemeEdittext.getText().toString(), postId);
        });
        builder.build().show();
    }

    /**
     * Shared click handler for the back icon, the clear button and the confirm button, wired up by
     * the view binding.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                finish();
                break;
            case R.id.new_post_theme_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.operation_confirm_publishpost:
                // The trimmed reason is written back, so the field shows exactly the text that
                // will be sent. A reason made only of spaces is therefore refused.
                String reason = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
                publishnewpostThemeEdittext.setText(reason);
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showWarning("请输入正确的格式，不可为空");
                    return;
                }

                // "TOP" and "ESSENCE" cancel, while the "APPLY" variants reject an application.
                // Any other action does nothing after the check.
                if ("TOP".equals(action)) {
                    reviewTop(0);
                } else if ("ESSENCE".equals(action)) {
                    reviewEssence(0);
                } else if ("APPLYESSENCE".equals(action)) {
                    reviewEssence(1);
                } else if ("APPLYTOP".equals(action)) {
                    reviewTop(1);
                } else if ("VSUSER".equals(action)) {
                    DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                    builder.setContent("封号为重要操作，请谨慎使用。若要解除封号，可进入封号管理，选择被封账号手动解除。");
                    builder.setLeftButton("封号", () -> {
                        // The ban uses the userId extra, which is 0 when the opener did not put
                        // it.
                        GroupUtils.setUserBanned(this, reason, userId, 0);
                    });
                    builder.build().show();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topmanagereason;
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        ButterKnife.bind(this);
        publishnewpostThemeEdittext.setInputType(InputType.TYPE_CLASS_TEXT);

        // start always puts action. The switch below needs it to be non-null, because switching on
        // a null String throws.
        postId = getIntent().getIntExtra("postId", 0);
        action = getIntent().getStringExtra("action");
        userId = getIntent().getIntExtra("userId", 0);
        // An unknown action leaves the layout's default title, hint and button text.
        switch (action) {
            case "TOP":
                commonToolbarTitle.setText(R.string.quzhidingli);
                setTitle(R.string.quzhidingli);
                publishnewpostThemeEdittext.setHint("请输入取消置顶理由，不可为空");
                operationConfirmPublishpost.setText("确定取消");
                break;
            case "ESSENCE":
                commonToolbarTitle.setText(R.string.quhjbutton);
                setTitle(R.string.quhjbutton);
                publishnewpostThemeEdittext.setHint("请输入取消加精理由，不可为空");
                operationConfirmPublishpost.setText("确定取消");
                break;
            case "APPLYESSENCE":
            case "APPLYTOP":
                commonToolbarTitle.setText(R.string.jujueshengqingliyou);
                setTitle(R.string.jujueshengqingliyou);
                publishnewpostThemeEdittext.setHint("请输入拒绝通过理由，不可为空");
                operationConfirmPublishpost.setText("确定拒绝");
                break;
            case "VSUSER":
                commonToolbarTitle.setText(R.string.fenghao);
                setTitle(R.string.fenghao);
                publishnewpostThemeEdittext.setHint("请填写封号理由，不可为空");
                operationConfirmPublishpost.setText("确定封号");
                break;
        }

        // The toolbar's own title is blanked because the custom title TextView shows it.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.ic_back_icon);
        publishnewpostThemeEdittextCount.setText("0/30");
        publishnewpostThemeEdittextCount.setContentDescription("当前已输入字数0个, 最多可输入30个字");
        // The watcher is attached last, so setting the initial counter and hint does not trigger
        // it.
        publishnewpostThemeEdittext.addTextChangedListener(reasonTextWatcher);
    }

    /**
     * Opens the screen for a post with one of "TOP", "ESSENCE", "APPLYTOP" or "APPLYESSENCE".
     * "VSUSER" needs the user's "userId" extra, which its opener puts itself.
     */
    public static void start(Context context, int postId, String action) {
        // userId is not put here, so a screen opened through this method bans user 0 for "VSUSER".
        Intent intent = new Intent(context, TopManageReasonActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }
}
