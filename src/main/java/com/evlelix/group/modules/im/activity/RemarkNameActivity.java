/*
 * Lets the user edit the remark name shown for another user, with a limit of 16 characters.
 * initViews fills the input from the "name" extra and attaches nameWatcher, which keeps the
 * counter current and cuts off any text past 16 characters. The confirm button passes the text
 * through GroupUtils.trimFullWidth into saveRemark. saveRemark sends it with the "uid" extra and
 * the stored token through getUserRelation, and on success it posts an IdTextEvent, updates
 * FriendManager under the "imid" extra and closes the screen. start() writes the three extras that
 * initViews and saveRemark read back.
 */
package com.evlelix.group.modules.im.activity;

import android.app.Activity;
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

import com.elvator.group.entity.UserRelation;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.IdTextEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.friend.FriendManager;
import com.mm.response.DataResponse;

public class RemarkNameActivity extends BaseActivity {

    /**
     * These package-private fields are filled in by RemarkNameActivity_ViewBinding, so they are
     * null until binding has run, and initViews depends on that.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    EditText publishnewpostThemeEdittext;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    TextView publishnewpostThemeEdittextCount;
    Button operationConfirmPublishpost;

    //主题输入框输入字数限制器
    private TextWatcher nameWatcher = new TextWatcher() {
        // lastText holds the sequence from the latest onTextChanged; trimming is skipped while it
        // is empty.
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        // The counter is refreshed first, from the length before any trim, so it can briefly show
        // more than 16; a trim then calls setText, which updates it again.
        public void afterTextChanged(Editable s) {
            int len = s.length();
            publishnewpostThemeEdittextCount.setText(len + "/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + len + ", 最多可输入16个字");

            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();
            if (!TextUtils.isEmpty(lastText) && publishnewpostThemeEdittext.length() > 16) {
                // This removes the characters over the limit just before the cursor, up to the
                // selection end. For example, typing a 17th character at the end gives a cursor of
                // 17 and deletes 16..17, which leaves 16 characters.
                s.delete(selectionStart - (len - 16), selectionEnd);
                // The watcher is removed around setText so its own change does not re-enter
                // afterTextChanged; it is added back once the text and cursor are fixed.
                publishnewpostThemeEdittext.removeTextChangedListener(nameWatcher);
                publishnewpostThemeEdittext.setText(s);
                // After a trim the cursor always goes to the end, even if the edit was in the
                // middle.
                publishnewpostThemeEdittext.setSelection(s.length());
                ToastUtils.showWarning("超过字数限制");
                publishnewpostThemeEdittext.addTextChangedListener(nameWatcher);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }
    };

    /**
     * Each case matches one of the three click listeners set in the binding class; clearing the
     * text runs nameWatcher, which resets the counter to 0/16.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comm_toolbar_icon:
                onBackPressed();
                break;
            case R.id.publishnew_post_theme_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.operation_confirm_publishpost:
                // The cleaned text goes to saveRemark as it is, with no check here for empty
                // input.
                String text = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
                saveRemark(text);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        commonToolbarTitle.setText("修改备注");
        // In both branches the watcher is attached after any setText, so the prefill does not run
        // nameWatcher; for that reason the counter is set by hand.
        String name = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(name)) {
            publishnewpostThemeEdittext.setHint("16个字符以内");
            publishnewpostThemeEdittext.setText(name);
            publishnewpostThemeEdittext.setSelection(name.length());
            publishnewpostThemeEdittext.addTextChangedListener(nameWatcher);

            publishnewpostThemeEdittextCount.setText(name.length() + "/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + name.length() + "个, 最多可输入16个字");
        } else {
            publishnewpostThemeEdittext.setHint("16个字符以内");
            publishnewpostThemeEdittext.addTextChangedListener(nameWatcher);

            publishnewpostThemeEdittextCount.setText("0/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + "0, 最多可输入16个字");
        }
        operationConfirmPublishpost.setText("保存");
        publishnewpostThemeEdittext.setInputType(InputType.TYPE_CLASS_TEXT);//输入数字和纯文本
    }

    /**
     * Stores the name, uid and imid extras that initViews and saveRemark read from the intent.
     */
    public static void start(Activity fragment, String name, int uid, String imid) {
        Intent intent = new Intent(fragment, RemarkNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("uid", uid);
        intent.putExtra("imid", imid);
        fragment.startActivity(intent);
    }

    /**
     * Without a "uid" extra the request uses 0. Only onSuccess is overridden, so failures are left
     * to ResponseSubscriber. The event carries the same uid and text that were sent, and
     * FriendManager receives the relation object returned by the server.
     */
    private void saveRemark(final String s) {
        String token = GroupUtils.getStoredToken();
        final int uid = getIntent().getIntExtra("uid", 0);
        HttpMethods.getInstance()
                .getUserRelation(new ResponseSubscriber<DataResponse<UserRelation>>(this) {
                    @Override
                    protected void onSuccess(DataResponse<UserRelation> response) {
                        ToastUtils.showError("备注名修改成功！");
                        RxBus.getInstance().post(new IdTextEvent(uid, s));
                        FriendManager.updateRelationship(getIntent().getStringExtra("imid"), response.getObject());
                        finish();
                    }
                }, uid, s, null, null, token);
    }

    /**
     * The ids bound in RemarkNameActivity_ViewBinding must exist in this layout, because the
     * binding requires each of them.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public String getTitleText() {
        return "修改备注";
    }
}
