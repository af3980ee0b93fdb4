package com.evlelix.group.modules.personalcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * An unread badge: white text on a red pill, at least as wide as it is high, so one digit sits
 * in a circle. With no text it shrinks to a small red dot.
 */
public class MaterialBadgeTextView extends AppCompatTextView {
    private static final int BADGE_COLOR = 0xFFF44336;
    private final GradientDrawable badgeBackground = new GradientDrawable();
    private final int dotSize;

    public MaterialBadgeTextView(Context context) {
        this(context, null);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MaterialBadgeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = Math.round(8 * getResources().getDisplayMetrics().density);
        init();
    }

    /**
     * Applies the badge look: red pill background, white centred text, small side padding.
     */
    public void init() {
        badgeBackground.setShape(GradientDrawable.RECTANGLE);
        badgeBackground.setColor(BADGE_COLOR);
        setBackground(badgeBackground);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setupBadgeStyle() {
        init();
    }

    public void initBadgeStyle() {
        init();
    }

    public void applyBadgeStyle() {
        init();
    }

    /**
     * Shows the count, "99+" above 99. A count of 0 or less hides the badge.
     */
    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }

    /**
     * Turns the badge into a plain dot: an unread mark without a number.
     */
    public void setHighLightMode() {
        setText("");
    }

    /**
     * Shows the badge as a dot.
     */
    public void showBadge() {
        setHighLightMode();
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getText().length() == 0) {
            setMeasuredDimension(dotSize, dotSize);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        if (getMeasuredWidth() < height) {
            setMeasuredDimension(height, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        badgeBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
