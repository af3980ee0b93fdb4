/*
 * Builds the last step, a confirmation screen showing the registered phone number in the
 * info_show_username format string, or a reset message in reset mode, and sets the window title to
 * match. Its click handler ignores one id; for the other it shows a toast and starts MainActivity
 * through GroupUtils.
 */
package com.evlelix.group.modules.register.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.mainview.activity.MainActivity;

import java.text.MessageFormat;

public class RegisterSuccess {

    TextView registerSucessfulTextview;
    TextView registerInfoShowusername;
    Button registerButtonRegistersuccess;

    private Activity activity;
    View view;

    private String phone;

    private boolean isResetPass;

    public RegisterSuccess(Activity activity, ViewGroup viewPanel, Intent intent, boolean isResetPass) {
        this.activity = activity;
        this.isResetPass = isResetPass;

        // Inflated without attaching to the panel, because RegisterActivity adds the returned view
        // itself.
        view = LayoutInflater.from(this.activity).inflate(
                R.layout.layout_register_success, viewPanel, false);

        phone = intent.getStringExtra("KeyPhone");
        intent.getStringExtra("KeyPassword");

        this.activity.setTitle(activity.getString(R.string.register_success_layout_title));

        initView();

    }

    private void initView() {
        ButterKnife.bind(this, view);

        if (isResetPass) {
            registerSucessfulTextview.setText("重置成功");
            activity.setTitle("密码重置成功");
            registerInfoShowusername.setText("密码重置成功, 请登录");
        } else {
            // MessageFormat fills the string's placeholder with the phone number; a null phone is
            // rendered as the text "null".
            registerInfoShowusername.setText(MessageFormat.format(this.activity.getString(R.string.info_show_username), phone));
            activity.setTitle("注册成功");
        }
    }

    public View getView() {
        return this.view;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case 2131297147:
                break;
            case 2131297136:
                // Only MainActivity is started here; neither this activity nor the earlier steps
                // are finished.
                ToastUtils.showSuccess("登录成功");
                GroupUtils.startActivity(activity, MainActivity.class);
                break;
        }
    }
}
