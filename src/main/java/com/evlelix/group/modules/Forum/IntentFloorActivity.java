/*
 * Lets the user type a floor number to jump to and returns it to the calling screen. initView
 * reads the largest allowed floor from the "floorCount" extra, sets up the toolbar and attaches
 * textWatcher to the input. textWatcher keeps a "typed/max" counter current and removes the
 * keystroke that pushes the number above the maximum. onClick then checks the lower bound, and if
 * the number passes it finishes with RESULT_OK and the number under "floor_intent".
 */
package com.evlelix.group.modules.Forum;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.UtilLog;

/**
 * 我的跳转页面
 * */
public class IntentFloorActivity extends SimpleActivity {
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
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
     * Largest allowed floor. It defaults to 0 when the extra is absent, and then no number can
     * pass both the watcher and the confirm check.
     */
    private int floorCount;

    @Override
    protected int getContentView() {
        return R.layout.activity_forum_intent_land;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        floorCount = getIntent().getIntExtra("floorCount", 0);
        commonToolbarTitle.setText(R.string.forum_my_intentfloor);
        commonToolbar.setTitle("");
        setTitle(R.string.forum_my_intentfloor);
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Attached only after floorCount is read, because every text change compares against it.
        publishnewpostThemeEdittext.addTextChangedListener(textWatcher);

        UtilLog.d("----IntentFloorActivity--------"+floorCount);
        publishnewpostThemeEdittextCount.setText("0/" + floorCount);
        publishnewpostThemeEdittextCount.setContentDescription("当前输入楼层：0,最大可输入楼层数：" + floorCount);

    }

    @OnClick({ R.id.common_toolbar_icon, R.id.publishnewpost_theme_edittext_deleteallbutton, R.id.operation_confirm_publishpost })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;
            // Accepted values run from 2 to floorCount. Empty input or 0 gets the "cannot be
            // empty" toast, 1 gets the "must be above floor 1" toast, and the watcher has already
            // kept the text at or below floorCount.
            case R.id.operation_confirm_publishpost:
                String publishEdittext = publishnewpostThemeEdittext.getText().toString();
                if (TextUtils.isEmpty(publishEdittext) || Integer.parseInt(publishEdittext) == 0) {
                    ToastUtils.info(this, "跳转楼层不能为空!");
                    return;
                } else if (Integer.parseInt(publishEdittext) == 1) {
                    ToastUtils.info(this,"跳转楼层数应该大于1楼!");
                    return;
                }

                // The caller reads the chosen floor from this result under "floor_intent".
                Intent intent = new Intent();
                intent.putExtra("floor_intent", Integer.parseInt(publishEdittext));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the whole current text for the range check in afterTextChanged.
            temp = s;
        }

        @Override  
        public void afterTextChanged(Editable s) {
            String input = String.valueOf(s);
            publishnewpostThemeEdittextCount.setText(input + "/" + floorCount);
            publishnewpostThemeEdittextCount.setContentDescription("当前输入楼层：" + input + ",最大可输入楼层数：" + floorCount);
            selectionStart = publishnewpostThemeEdittext.getSelectionStart();
            selectionEnd = publishnewpostThemeEdittext.getSelectionEnd();
            // The text is compared as a BigInteger, so a digit string longer than an int still
            // compares without overflow. With floorCount 30, typing 5 after 3 gives 35, which is
            // above 30. The character just before the cursor is then deleted and the text goes
            // back to 3.
            if (!TextUtils.isEmpty(temp) && new BigInteger(String.valueOf(temp)).compareTo(BigInteger.valueOf(floorCount)) > 0) {
                s.delete(selectionStart - 1, selectionEnd);
                // The watcher is detached while the trimmed text is written back, so that write
                // does not run this check again. It is reattached after the cursor has moved to
                // the end and the toast has shown.
                publishnewpostThemeEdittext.removeTextChangedListener(textWatcher);
                publishnewpostThemeEdittext.setText(s);
                publishnewpostThemeEdittext.setSelection(s.length());
                ToastUtils.info(IntentFloorActivity.this, String.format("已超出总楼层，楼层数字应该是1到%s", floorCount));
                publishnewpostThemeEdittext.addTextChangedListener(textWatcher);
            }
        }
    };
}
