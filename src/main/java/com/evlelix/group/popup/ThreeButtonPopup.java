/*
 * Base class for a three-button dropdown menu. A subclass supplies the click actions, calls
 * initPopup once to inflate the layout and wire the buttons, and then calls toggleDropDown to open
 * or close the menu. Every button click runs its handler and then dismisses the popup. When the
 * menu opens, the first visible button, checked in the order primary, tertiary, secondary, gets
 * input and accessibility focus after a short delay.
 */
package com.evlelix.group.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlelix.group.R;

public abstract class ThreeButtonPopup {
    private PopupWindow popup;
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView tertiaryButton;

    public abstract void onPrimaryClick();

    /**
     * Optional hook with an empty default, unlike the primary and tertiary actions, which
     * subclasses must implement.
     */
    public void onSecondaryClick() {
    }

    public abstract void onTertiaryClick();

    /**
     * 弹出窗口打开后，自动将焦点设置到第一个可见按钮
     */
    private void focusVisibleButton() {
        View focusTarget;
        if (primaryButton.getVisibility() == View.VISIBLE) {
            focusTarget = primaryButton;
        } else if (tertiaryButton.getVisibility() == View.VISIBLE) {
            focusTarget = tertiaryButton;
        } else {
            // The secondary button is the fallback target whether or not it is visible.
            focusTarget = secondaryButton;
        }

        focusTarget.setFocusable(true);
        focusTarget.setFocusableInTouchMode(true);

        // 保存最终的拷贝
        final View view = focusTarget;

        // 延迟执行，确保PopupWindow完全初始化并且具有窗口焦点
        focusTarget.postDelayed(() -> {
            // These checks skip the focus request if the popup was dismissed or the button was
            // hidden during the delay.
            if (popup != null && popup.isShowing() && view.isShown()) {
                // 请求焦点，然后设置无障碍焦点
                view.requestFocus();
                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
            }
        }, 200); // 延迟200毫秒
    }

    /**
     * 隐藏主按钮
     */
    public void hidePrimaryButton() {
        // Like showSecondaryButton, this needs initPopup to have run first, because the button
        // fields are only assigned there.
        primaryButton.setVisibility(View.GONE);
    }

    /**
     * 显示第二个按钮
     */
    public void showSecondaryButton() {
        secondaryButton.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化弹出菜单
     * @param context 上下文
     */
    public void initPopup(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.three_button_menu, null);

        primaryButton = (TextView) layout.findViewById(R.id.primary_button);
        secondaryButton = (TextView) layout.findViewById(R.id.secondary_button);
        tertiaryButton = (TextView) layout.findViewById(R.id.tertiary_button);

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

        tertiaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTertiaryClick();
                popup.dismiss();
            }
        });

        secondaryButton.setOnClickListener(view -> {
            onSecondaryClick();
            popup.dismiss();
        });
    }

    /**
     * 切换下拉菜单显示/隐藏
     * @param view 要显示下拉菜单的视图
     */
    public void toggleDropDown(View view, int xOff) {
        if (!popup.isShowing()) {
            // The y offset lifts the popup by the anchor's height plus 100 px. For a 60 px anchor
            // the offset is -160, so the popup's top sits 100 px above the anchor's top rather
            // than under its bottom.
            popup.showAsDropDown(view, xOff, -(view.getHeight() + 100));

            // 在菜单显示后自动设置焦点到第一个可见按钮
            focusVisibleButton();
        } else {
            popup.dismiss();
        }
    }
}
