/*
 * Lets the user edit a remark name of at most 16 characters for one chat contact, identified by
 * the "user_IMID" intent extra. initView loads any saved name from the "UserToken" preferences
 * under that contact's key and prefills the field. It then attaches a watcher that updates the
 * "n/16" counter and cuts any overflow. The save button writes the edited name back under the same
 * key, returns it to the caller as the "remarkname" result extra and closes the screen.
 * ButterKnife binds the views in initView, so no view field may be touched before that call.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.content.SharedPreferences;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;

public class RemarkNameActivity extends SimpleActivity {


    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.publishnewpost_theme_edittext)
    EditText publishnewpostThemeEdittext;
    @BindView(R.id.publishnewpost_theme_edittext_deleteallbutton)
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    @BindView(R.id.publishnewpost_theme_edittext_count)
    TextView publishnewpostThemeEdittextCount;
    @BindView(R.id.operation_confirm_publishpost)
    Button operationConfirmPublishpost;

    /**
     * Watches the remark field: after each edit it shows the new length against the 16-character
     * limit and removes characters past that limit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;//所有输入字符
        private int selectionStart;//光标起始位置
        private int selectionEnd;//光标结束位置


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Keeps the latest text so afterTextChanged can skip trimming when the field has
            // become empty, as after the clear button.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Length in chars, so five typed characters show "5/16".
            int number = s.length();
            publishnewpostThemeEdittextCount.setText(number + "/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + number + ", 最多可输入16个字");

            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();
            if (!TextUtils.isEmpty(temp)) {
                UtilLog.d("temp:" + temp);
                // The characters over the limit just before the cursor are deleted. Typing a 17th
                // character at the end leaves the cursor at 17, so deleting [16, 17) brings the
                // text back to 16.
                if (publishnewpostThemeEdittext.length() > 16) {
                    // Pasting five characters at position 3 of a 14-character text gives 19
                    // characters with the cursor at 8, so 19 - 16 = 3 characters are cut from [5,
                    // 8) and the text is back to 16; Math.max keeps the start from going below
                    // zero.
                    s.delete(Math.max(0, selectionStart - (number - 16)), selectionEnd);
                    // The watcher is detached around setText so that replacing the text does not
                    // call this method again, then reattached for later edits.
                    publishnewpostThemeEdittext.removeTextChangedListener(this);
                    publishnewpostThemeEdittext.setText(s);
                    publishnewpostThemeEdittext.setSelection(s.length());//设置光标在最后
                    ToastUtils.info(RemarkNameActivity.this,"超出楼层限制");
                    publishnewpostThemeEdittext.addTextChangedListener(this);
                }
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_forum_intent_land;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any bound view field is used below.
        ButterKnife.bind(this);
        commonToolbarTitle.setText("修改备注");
        setTitle("修改备注名");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);

        // Remarks are stored in the "UserToken" preferences with the contact's id as the key; an
        // absent key gives an empty string and the empty-field branch.
        SharedPreferences sp = getSharedPreferences("UserToken", MODE_PRIVATE);
        String user_IMID = getIntent().getStringExtra("user_IMID");
        String remarkname = sp.getString(user_IMID, "");

        if (!TextUtils.isEmpty(remarkname)) {
            publishnewpostThemeEdittext.setHint("16个字符以内");
            // The name is prefilled before the watcher is attached, so loading it does not run the
            // length check, and the cursor goes after the last character.
            publishnewpostThemeEdittext.setText(remarkname);
            publishnewpostThemeEdittext.setSelection(remarkname.length());
            publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
            publishnewpostThemeEdittextCount.setText(remarkname.length() + "/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：" + remarkname.length() + "个, 最多可输入16个字");
        } else {
            publishnewpostThemeEdittext.setHint("16个字符以内");
            publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
            publishnewpostThemeEdittextCount.setText("0/16");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数：0, 最多可输入16个字");
        }

        operationConfirmPublishpost.setText("保存");
        publishnewpostThemeEdittext.setInputType(InputType.TYPE_CLASS_TEXT);

    }

    /**
     * One handler serves three views: the back arrow, the clear button and the save button.
     */
    @OnClick({R.id.common_toolbar_icon, R.id.publishnewpost_theme_edittext_deleteallbutton, R.id.operation_confirm_publishpost})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                // Clearing fires the watcher, which resets the counter to "0/16".
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.operation_confirm_publishpost:
                // The stored value is the field text passed through ToolUtil.trimAllSpace, not the
                // raw input.
                String newRemarkName = ToolUtil.trimAllSpace(publishnewpostThemeEdittext.getText().toString());

                SharedPreferences sp = getSharedPreferences("UserToken", MODE_PRIVATE);
                String user_IMID = getIntent().getStringExtra("user_IMID");
                // commit writes synchronously, so the value is stored before the result goes back
                // and the activity finishes.
                sp.edit().putString(user_IMID, newRemarkName).commit();

                Intent intent = new Intent();
                // The caller reads the new name from the "remarkname" extra of a RESULT_OK result.
                intent.putExtra("remarkname",newRemarkName);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
}
