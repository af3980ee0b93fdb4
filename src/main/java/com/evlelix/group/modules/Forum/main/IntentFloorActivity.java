/*
 * Lets the user type a floor number to jump to, bounded by the floorCount extra, and returns it to
 * the caller as the activity result. A TextWatcher updates the typed/maximum counter on every edit
 * and deletes the just-typed character when the value exceeds floorCount. The confirm button
 * rejects empty text, 0 and 1, and otherwise finishes with RESULT_OK and the number in
 * floor_intent.
 */
package com.evlelix.group.modules.Forum.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigInteger;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.toast.ToastUtils;

public class IntentFloorActivity extends SimpleActivity {
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    EditText publishnewpostThemeEdittext;
    TextView publishnewpostThemeEdittextCount;
    Button operationConfirmPublishpost;

    ImageView publishnewpostThemeEdittextDeleteallbutton;
    /**
     * Highest allowed floor, read from the intent in initViews; it is 0 when the extra is absent.
     */
    private int floorCount;

    private TextWatcher textWatcher = new TextWatcher() {
        // The text as last passed to onTextChanged; afterTextChanged parses it for the bound
        // check.
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            lastText = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = String.valueOf(s);
            // The counter shows the raw text over the maximum, for example 12/30.
            publishnewpostThemeEdittextCount.setText(s1 + "/" + floorCount);
            publishnewpostThemeEdittextCount.setContentDescription("当前输入楼层：" + s1 + ",最大可输入楼层数：" + floorCount);

            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();

            //判断输入的数字是否大于最大楼层，如果大于那么删除该数字，并提醒用户总楼层
            if (!TextUtils.isEmpty(lastText) && new BigInteger(String.valueOf(lastText)).compareTo(BigInteger.valueOf(floorCount)) > 0) {
                // Removes the character before the cursor, which is the one just typed. For
                // example, with floorCount 25, typing 6 after 2 gives 26, which is over 25, so the
                // 6 is deleted and 2 remains.
                s.delete((selectionStart - 1), selectionEnd);
                // The watcher is removed while the text is reset so that setText does not re-enter
                // afterTextChanged, and it is added back after the warning.
                publishnewpostThemeEdittext.removeTextChangedListener(textWatcher);
                publishnewpostThemeEdittext.setText(s);
                // Moves the cursor to the end of the trimmed text.
                publishnewpostThemeEdittext.setSelection(s.length());
                ToastUtils.showWarning(String.format("已超出总楼层，楼层数字应该是1到%s", floorCount));
                publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
            }
        }
    };

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                // Clearing the field fires the watcher, which shows an empty count such as /30.
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.operation_confirm_publishpost:
                String text = publishnewpostThemeEdittext.getText().toString();
                // Empty text and 0 both give the "cannot be empty" warning, and 1 gets its own
                // warning, so the smallest accepted floor is 2.
                if (!TextUtils.isEmpty(text)) {
                    if (Integer.parseInt(text) != 0) {
                        if (Integer.parseInt(text) == 1) {
                            ToastUtils.showWarning("跳转楼层数应该大于1楼!");
                            return;
                        }
                        Intent intent = new Intent();
                        // The watcher has already capped the text at floorCount, so the parsed
                        // value fits in an int.
                        intent.putExtra("floor_intent", Integer.parseInt(text));
                        // The result goes to the activity that started this screen for a result,
                        // and finish closes this screen straight after.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showWarning("跳转楼层不能为空!");
                    }
                } else {
                    ToastUtils.showWarning("跳转楼层不能为空!");
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        // Read before the watcher is added, so the first edit is compared against the real limit.
        floorCount = getIntent().getIntExtra("floorCount", 0);
        commonToolbarTitle.setText(R.string.title_go_to_floor);
        commonToolbar.setTitle("");
        setTitle(R.string.title_go_to_floor);
        commonToolbarIcon.setImageResource(R.mipmap.ic_navigate_before_white_24dp);
        publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
        // Initial counter before any typing, for example 0/30 for a thread with 30 floors.
        publishnewpostThemeEdittextCount.setText("0/" + floorCount);
        publishnewpostThemeEdittextCount.setContentDescription("当前输入楼层：0,最大可输入楼层数：" + floorCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_floor;
    }
}
