/*
 * Shows a full-window consent dialog that stays open until one of its consent views is clicked,
 * storing the answer in AppPrefs under agreePolicy. DMPolicyDialog_ViewBinding routes four views
 * to onClick: agreeing stores true, sets the SDK permission flag and moves to the location prompt;
 * refusing stores false and finishes all activities; the other two open AnnouncementActivity.
 * showIfAgreed shows the dialog until agreement is stored and otherwise goes straight to
 * showLocationConsent, so the location prompt only appears after agreement.
 */
package com.evlelix.group.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.modules.personalcenter.AnnouncementActivity;
import com.evlelix.group.prefs.AppPrefs;
import com.tencent.tauth.Tencent;

public class DMPolicyDialog extends Dialog {
    private Context context;

    public DMPolicyDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131427463);
        ButterKnife.bind(this);
        setupWindow();
    }

    protected void setupWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);

        // These and the empty onBackPressed below stop back presses and outside taps from closing
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131296502) {
            // Agreement is stored before dismiss, so later showIfAgreed calls skip this dialog and
            // go to the location prompt.
            AppPrefs.getInstance().putBoolean("agreePolicy", true);
            Tencent.setIsPermissionGranted(true);
            dismiss();
            if (context != null) {
                showLocationConsent(context);
            }

        } else if (id == 2131296504) {
            // Refusal is stored as false, so the dialog appears again on the next showIfAgreed
            // call.
            AppPrefs.getInstance().putBoolean("agreePolicy", false);
            Tencent.setIsPermissionGranted(false);
            dismiss();
            DMGroupApp.getInstance().finishAllActivities();

        } else if (id == 2131297072) {
            Intent intent = new Intent(context, AnnouncementActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);

        } else if (id == 2131297073) {
            Intent intent = new Intent(context, AnnouncementActivity.class);
            intent.putExtra("type", 3);
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

    }

    public static void showIfAgreed(Activity ctx) {
        if (ctx == null) {
            return;
        }
        boolean isAgree = AppPrefs.getInstance().getBoolean("agreePolicy", false);
        if (!isAgree) {

            new DMPolicyDialog(ctx).show();

        } else {
            showLocationConsent(ctx);
        }
    }

    private static void showLocationConsent(Context ctx) {
        if (ctx == null) {
            return;
        }
        boolean isLocationAgree = AppPrefs.getInstance().getBoolean("agreeLocation", false);
        if (!isLocationAgree) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(ctx);
            builder.setContent("为了更好的为您提供服务，我们需要获取您的位置信息，是否同意？");
            builder.setLeftCallback(() -> {
                AppPrefs.getInstance().putBoolean("agreeLocation", true);
                DMGroupApp.getInstance().startLocation();
            });
            // Refusing stores false, so every later showIfAgreed call asks again; only agreement
            // stops the prompt and starts location.
            builder.setRightCallback(() -> AppPrefs.getInstance().putBoolean("agreeLocation", false));
            DMAlertDialog dialog = builder.build();
            dialog.show();
        }
    }
}
