/*
 * Shows a full-screen dialog with an icon and a message. showInfo sets the text and picks the icon
 * from a numeric type, then shows the dialog. Tapping the outer container finishes the host
 * activity and then cancels the dialog.
 */
package com.evlelix.group.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class DMInfoDialog extends Dialog {
    /**
     * Cast to Activity by the tap handler, so the dialog has to be created with an Activity
     * context.
     */
    private Context context;
    public ImageView dialogImage;
    TextView dialogContent;
    LinearLayout dialogShowinfo;

    public DMInfoDialog(Context context) {
        super(context);

        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(2131427466);
        ButterKnife.bind(this);
        setupWindow();
    }

    private void setupWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setWindowAnimations(-1);

        dialogShowinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
                cancel();
            }
        });
    }

    /**
     * Types 0 to 3 each select one drawable; any other value leaves the current image unchanged.
     */
    public void setIconType(int iconType) {
        switch (iconType) {
            case 0:
                dialogImage.setImageResource(2131492893);
                break;
            case 1:
                dialogImage.setImageResource(2131492948);
                break;
            case 2:
                dialogImage.setImageResource(2131492966);
                break;
            case 3:
                dialogImage.setImageResource(2131492950);
                break;
        }
    }

    /**
     * resultId doubles as the icon type, so showInfo(2, text) shows the third drawable. The text
     * is set before the dialog is shown.
     */
    public void showInfo(int resultId, String resultInfo) {
        dialogContent.setText(resultInfo);
        setIconType(resultId);
        show();
    }
}
