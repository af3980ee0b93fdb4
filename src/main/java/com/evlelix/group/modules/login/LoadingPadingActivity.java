/*
 * Lets the user enter the server address used for login, prefilled with the last saved value.
 * onCreate binds the views and restores the address from the UserToken preferences. The button
 * handler accepts the address only if it has an http or https prefix. It then saves the address
 * under the same key, reinitialises DMGroupApp and moves on to LoadingActivity.
 */
package com.evlelix.group.modules.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.toast.ToastUtils;

public class LoadingPadingActivity extends Activity {

    @BindView(R.id.loading_edittext1)
    EditText loadingEdittext1;
    @BindView(R.id.button_login)
    Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_layout);
        ButterKnife.bind(this);
        SharedPreferences mSharedPreferences = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        String test = mSharedPreferences.getString("SHAREPREFRECE_LOGIN_URL", "");
        // On first launch the stored value is empty, so the field keeps its layout default.
        if (!TextUtils.isEmpty(test)) {
            loadingEdittext1.setText(test);
        }
    }

    @OnClick(R.id.button_login)
    public void onClick() {
        String loginUrl = loadingEdittext1.getText().toString();
        // Only the scheme prefix is checked; without it a toast appears and the user stays on this
        // screen.
        if (!loginUrl.startsWith("http://") && !loginUrl.startsWith("https://")) {
            ToastUtils.info(LoadingPadingActivity.this, "请以“https://”或“http://”开头");
        } else {

            SharedPreferences mSharedPreferences = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
            // commit() writes synchronously, so the new address is already stored when init() runs
            // just after.
            mSharedPreferences.edit().putString("SHAREPREFRECE_LOGIN_URL", loadingEdittext1.getText().toString()).commit();
            DMGroupApp.getInstance().init();
            Intent intent = new Intent(this, LoadingActivity.class);
            startActivity(intent);
            // Finishing takes this screen off the back stack, so Back from LoadingActivity does
            // not return here.
            finish();
        }

    }
}
