/*
 * Draws a ring centred in the padded area: a light grey track with a pink, round-ended arc over it
 * that starts at the top and grows clockwise with progress over maxProgress. The setters store
 * values unchecked and call invalidate, so onDraw clamps them on the next draw.
 */
package com.evlelix.group.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to maxProgress (the music
 * player's position within the track).
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private int maxProgress = 100;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strokes are 3dp wide in pixels, for example 9px at density 3.
        float strokeWidth = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF4081);
    }

    /**
     * Values above maxProgress draw a full ring, values below 0 an empty one.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * A value of 0 or less draws the ring empty, whatever the progress.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the stroke is taken off each side so the stroke stays inside the view; a view too
        // small for the stroke draws nothing.
        float size = Math.min(width, height) - 2 * inset;
        if (size <= 0) {
            return;
        }
        // The ring is centred along the longer side: a 200x100 content box with a 6px stroke gives
        // size 94, left offset 53 and top offset 3.
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        arcBounds.set(left, top, left + size, top + size);
        canvas.drawOval(arcBounds, trackPaint);
        if (maxProgress > 0 && progress > 0) {
            // Progress is capped at maxProgress, so 30 of 120 sweeps 90 degrees clockwise from
            // -90, the top of the ring.
            float sweep = 360f * Math.min(progress, maxProgress) / maxProgress;
            canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        }
    }
}
