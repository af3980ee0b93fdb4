/*
 * An AppCompatImageView that remembers the last image level it set. It forwards a level to the
 * superclass only when that level differs.
 */
package com.evlelix.group.common.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class LoadingImageView extends AppCompatImageView {
    private int imageLevel = 0;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getImageLevel() {
        return imageLevel;
    }

    @Override
    public void setImageLevel(int level) {
        // Equal levels return early. Since imageLevel starts at 0, setImageLevel(0) on a fresh
        // view never reaches super.
        if (imageLevel == level) return;
        super.setImageLevel(level);
        imageLevel = level;
    }

    public void setMaxLevel(int max) {
        // 不做任何处理
    }
}
