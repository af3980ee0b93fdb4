/*
 * Horizontal progress bar that draws its own track: a reached line, the percentage text at the
 * current position, then an unreached line. The constructor reads colours and sizes from the
 * FsProgressBar styleable and builds the Paint that measureHeight and onDraw both use. onMeasure
 * stores drawWidth, the track length inside horizontal padding, so drawing depends on a measure
 * pass having run first.
 */
package com.evlelix.group.common.Progressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.evlelix.group.R;

public class FsProgressBar extends ProgressBar {
    private int drawWidth;

    protected int reachedColor = 0xFF007700;
    protected int reachedWidth = dpToPx(2);

    /**
     * uncompleted line color
     */
    protected int unreachedColor = 0xFF000000;
    /**
     * uncompleted line height
     */
    protected int unreachedWidth = dpToPx(2);

    protected int textColor = 0xFF007700;
    protected int textSize = spToPx(16);
    protected int textOffset = dpToPx(2);

    protected Paint paint;

    public FsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    /**
     * EXACTLY keeps the given size, AT_MOST caps the wanted height at it, and UNSPECIFIED uses the
     * wanted height: vertical padding plus the largest of the two line widths and the text height.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = (paint.descent() - paint.ascent());
            int height = (int) (getPaddingBottom() + getPaddingTop() + Math.max(Math.max(reachedWidth, unreachedWidth), Math.abs(textHeight)));
            val = (mode != MeasureSpec.AT_MOST) ? height : Math.min(height, val);
        }

        return val;
    }

    /**
     * Each styled value falls back to the field's default when absent. setIndeterminate(false)
     * keeps the bar determinate, so getProgress drives what onDraw paints.
     */
    protected void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FsProgressBar);

        reachedColor = ta.getColor(3, reachedColor);
        reachedWidth = (int) ta.getDimension(4, reachedWidth);

        unreachedColor = ta.getColor(5, unreachedColor);
        unreachedWidth = (int) ta.getDimension(6, unreachedWidth);

        textColor = ta.getColor(0, textColor);
        textSize = (int) ta.getDimension(2, textSize);

        textOffset = (int) ta.getDimension(1, textOffset);

        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        setIndeterminate(false);
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // The origin moves to the left padding and the vertical middle, so both lines are drawn at
        // y = 0.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        boolean noNeedUnReached = true;

        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = radio * drawWidth;
        String text = getProgress() + "%";

        float textWidth = paint.measureText(text);
        // Negating half of descent plus ascent moves the baseline so the text is centred on y = 0.
        float textHeight = -(paint.descent() + paint.ascent()) / 2;

        // Example: with drawWidth 400 and progress 50 of 100, x is 200. At 100 with text 40 px
        // wide, 400 + 40 exceeds 400, so the text is pinned at 360 and the unreached line is
        // skipped.
        if (progressPosX + textWidth > drawWidth) {
            noNeedUnReached = false;
            progressPosX = drawWidth - textWidth;
        }

        // textOffset / 2 is integer division, so an offset of 5 px leaves a 2 px gap on each side
        // of the text.
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            paint.setColor(reachedColor);
            paint.setStrokeWidth(reachedWidth);
            canvas.drawLine(0, 0, endX, 0, paint);
        }

        // draw text
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        if (textWidth > 0) {
            canvas.drawText(text, progressPosX, textHeight, paint);
        }
        if (noNeedUnReached) {
            float start = progressPosX + textWidth + textOffset / 2;
            paint.setStrokeWidth(unreachedWidth);
            paint.setColor(unreachedColor);
            canvas.drawLine(start, 0, drawWidth, 0, paint);
        }
        canvas.restore();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);

        drawWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

}
