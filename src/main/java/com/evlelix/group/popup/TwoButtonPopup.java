/*
 * Base class for a two-button menu whose subclass supplies both click actions. initPopup must run
 * once, to inflate the layout and wire the buttons, before hideSecondaryButton or toggleAtLocation
 * is called. toggleAtLocation measures the content and places the popup centered on the anchor and
 * kept on screen, or closes it if it is already showing.
 */
package com.evlelix.group.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlelix.group.R;

public abstract class TwoButtonPopup {
    private PopupWindow popup;
    private TextView primaryButton;
    private TextView secondaryButton;

    public abstract void onPrimaryClick();

    public abstract void onSecondaryClick();

    /**
     * 隐藏第二个按钮
     */
    public void hideSecondaryButton() {
        secondaryButton.setVisibility(View.GONE);
    }

    /**
     * Each click runs its handler and then dismisses the popup.
     */
    public void initPopup(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.two_button_menu, null);

        primaryButton = (TextView) layout.findViewById(R.id.menu_primary_button);
        secondaryButton = (TextView) layout.findViewById(R.id.menu_secondary_button);

        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        popup.setBackgroundDrawable(colorDrawable);

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrimaryClick();
                popup.dismiss();
            }
        });

        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSecondaryClick();
                popup.dismiss();
            }
        });
    }

    /**
     * 在指定位置显示弹窗
     * @param anchor 锚点视图
     */
    public void toggleAtLocation(View anchor) {
        if (!popup.isShowing()) {
            // 准备测量
            View contentView = popup.getContentView();
            // Passing UNSPECIFIED for both specs lets the content report its natural wrap size
            // before the popup is shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // These sizes feed the clamp below. With a density of 2 the margin is 16 px, so on a
            // 1080 px screen a 400 px popup under an anchor at x 900 that is 100 px wide centers
            // at 750 and is capped at 1080 - 400 - 16 = 664.
            int popupWidth = contentView.getMeasuredWidth();
            int popupHeight = contentView.getMeasuredHeight();

            // 获取锚点位置
            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);

            // 屏幕尺寸
            int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;

            // 8dp 转像素
            int horizontalMargin = (int)(8 * anchor.getResources().getDisplayMetrics().density);

            // 水平居中显示
            int xPos = Math.max(horizontalMargin,
                    Math.min(anchorLocation[0] + (anchor.getWidth() - popupWidth) / 2,
                            screenWidth - popupWidth - horizontalMargin));

            // 在锚点上方显示
            int yPos = anchorLocation[1] - popupHeight - horizontalMargin;

            // 如果上方空间不足，则显示在下方
            if (yPos < horizontalMargin) {
                // Below the anchor, the position is capped so the popup's bottom stays one margin
                // above the screen edge. For example, anchor y 100, popup height 200 and margin 16
                // give 100 - 200 - 16 = -116 above, so the popup moves to 100 plus the anchor
                // height plus 16.
                yPos = Math.min(screenHeight - popupHeight - horizontalMargin,
                        anchorLocation[1] + anchor.getHeight() + horizontalMargin);
            }

            // 使用 showAtLocation 显示弹窗
            popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, xPos, yPos);
        } else {
            popup.dismiss();
        }
    }
}
