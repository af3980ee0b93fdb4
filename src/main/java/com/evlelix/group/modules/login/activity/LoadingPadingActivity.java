/*
 * Lets the user enter the server address used for login. onCreate fills the field with the saved
 * address. onClick checks the scheme, stores the text in the "UserToken" preferences and calls
 * registerPersonalCenter. It then finishes and opens LoadingActivity. The generated binding
 * injects the views.
 */
package com.evlelix.group.modules.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.modules.login.LoadingActivity;

public class LoadingPadingActivity extends Activity {
  Button buttonLogin;
  EditText loadingEdittext1;

  public void onClick() {
    String url = loadingEdittext1.getText().toString();
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      ToastUtils.info(this, "请以“https://”或“http://”开头");
      return;
    }
    // commit() writes synchronously, so the address is stored before registerPersonalCenter and
    // LoadingActivity run.
    getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit().putString("SHAREPREFRECE_LOGIN_URL", loadingEdittext1.getText().toString()).commit();
    DMGroupApp.getInstance().registerPersonalCenter();
    Intent intent = new Intent(this, LoadingActivity.class);
    finish();
    this.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.loading_padingactivity);
    ButterKnife.bind(this);
    String str = getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("SHAREPREFRECE_LOGIN_URL","");
    // An empty default means the field stays blank until an address has been saved once.
    if (!(TextUtils.isEmpty(str))){
      loadingEdittext1.setText(str);
    }
  }
}
