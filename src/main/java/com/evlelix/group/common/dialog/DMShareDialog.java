/*
 * Full-screen transparent share sheet whose buttons dispatch to five abstract share methods that a
 * subclass supplies; taps on the back view or the dialogSharepost container cancel it. The
 * constructor sets up the window, inflates the layout, binds views through ButterKnife, then runs
 * initWindow. That order matters because initWindow attaches a listener to a bound field.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;

/**
 * The share cases in onClick do not close the dialog, so each implementation decides whether to
 * dismiss after sharing.
 */
public abstract class DMShareDialog extends Dialog {
    /**
     * Bound by DMShareDialog_ViewBinding and reachable from subclasses in this package; of these,
     * only dialogSharepost is touched in this class.
     */
    TextView dialogTitle;
    TextView dialogButtonShareWx;
    TextView dialogButtonSharePyq;
    TextView dialogButtonShareQq;
    TextView dialogButtonShareFriend;
    TextView dialogButtonShareMessage;
    LinearLayout invalidLayoutButtons;
    TextView dialogForBack;
    LinearLayout invalidLineContent;
    LinearLayout dialogSharepost;

    public DMShareDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_share_post);

        ButterKnife.bind(this);

        initWindow();
    }

    private void initWindow() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fills the screen with dimming cleared and no animation, so the layout's own transparent
        // areas show what lies beneath.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);

        // cancel, unlike dismiss, also fires any registered cancel listener before closing.
        dialogSharepost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Reached from the binding class for the six clickable views; any other id falls through and
     * does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_button_share_wx:
                shareToWx();
                break;
            case R.id.dialog_button_share_pyq:
                shareToMoments();
                break;
            case R.id.dialog_button_share_qq:
                shareToQq();
                break;
            case R.id.dialog_button_share_friend:
                shareToFriend();
                break;
            case R.id.dialog_button_share_message:
                shareByMessage();
                break;
            case R.id.dialog_for_back:
                cancel();
                break;
        }
    }

    public abstract void shareToWx();

    public abstract void shareToMoments();

    public abstract void shareToQq();

    public abstract void shareToFriend();

    public abstract void shareByMessage();
}
