/*
 * Shows a small centred loading dialog, styled by the theme passed to Dialog, with a progress bar
 * and tip text bound by ButterKnife.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DMProgressDialog extends Dialog {
    ProgressBar loadingbar;
    TextView loadingtips;

    public DMProgressDialog(Context context) {
        super(context, 2131689656);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // FLAG_NOT_FOCUSABLE keeps key input, including back, with the window behind, and Android
        // then treats the dialog as not touch modal, so touches outside it reach the screen
        // underneath.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setContentView(2131427464);
        ButterKnife.bind(this);
        setupWindow();
    }

    private void setupWindow() {
        // No dim and a wrap-content size leave the screen visible around the box.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);
    }
}
