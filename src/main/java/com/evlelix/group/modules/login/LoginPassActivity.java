/*
 * Shows a dialog that cannot be dismissed, saying the account was signed in on another device. The
 * left button switches account by opening LoginActivity. The right button re-initialises
 * IMInitialized with this activity and closes. Either way the dialog is cancelled and the activity
 * finished, so the screen only hosts this prompt.
 */
package com.evlelix.group.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.modules.im.IMInitialized;

public class LoginPassActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingpass);
        ButterKnife.bind(this);
        DMAlertDialog alertDialog = new DMAlertDialog(this) {
            @Override
            public void onLeftClick() {
                this.cancel();
                Intent intent = new Intent(LoginPassActivity.this, LoginActivity.class);
                LoginPassActivity.this.startActivity(intent);
                LoginPassActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                this.cancel();
                IMInitialized.getInstance().init(LoginPassActivity.this);
                LoginPassActivity.this.finish();
            }


        };
        alertDialog.setDialogContent("检测到您的账号在其他设备上登录,是否需要重新登录?");
        alertDialog.setTitle("温馨提示");
        alertDialog.setLeftButtonText("切换账号");
        alertDialog.setRigthbuttonText("重新登录");
        alertDialog.setRightButtonColor(R.color.link);
        alertDialog.setLeftButtonColor(R.color.warn);
        // Outside taps and Back are both blocked, so the user must pick one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.onClickNoCancel();
        alertDialog.show();
    }
}
