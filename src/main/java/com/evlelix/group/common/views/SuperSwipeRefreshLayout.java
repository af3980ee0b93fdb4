package com.evlelix.group.common.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and push-to-load-more around one scrolling child (the list from the layout).
 * Pulling down while the list is at its top brings in the header view; released past the
 * header's height it calls onRefresh and the header stays until setRefreshing(false). Pushing up
 * while the list is at its end brings in the footer the same way and calls onLoadMore until
 * setLoadMore(false). A disabled layout, or a gesture whose listener is null, does nothing.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 200;
    private static final int DEFAULT_TRIGGER_DP = 64;
    private static final int INVALID_POINTER = -1;
    private static final int DRAG_NONE = 0;
    private static final int DRAG_PULL = 1;
    private static final int DRAG_PUSH = 2;

    private View target;
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullRefreshListener;
    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * How many pixels of the header and of the footer are shown.
     */
    private int pullOffset;
    private int pushOffset;
    private boolean pullOutOfBounds;
    private boolean pushOutOfBounds;
    private ValueAnimator pullAnimator;
    private ValueAnimator pushAnimator;

    private final int touchSlop;
    private final int defaultTrigger;
    private int activePointerId = INVALID_POINTER;
    private float downX;
    private float downY;
    private float dragStartY;
    private int dragMode = DRAG_NONE;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = Math.round(DEFAULT_TRIGGER_DP * getResources().getDisplayMetrics().density);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullRefreshListener = listener;
    }

    /**
     * null switches push-to-load-more off.
     */
    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushLoadMoreListener = listener;
    }

    /**
     * The header is shown above the list, sliding in from the top edge. null removes it.
     */
    public void setHeaderView(View view) {
        headerView = replaceEdgeView(headerView, view);
    }

    /**
     * The footer is shown below the list, sliding in from the bottom edge. null removes it.
     */
    public void setFooterView(View view) {
        footerView = replaceEdgeView(footerView, view);
    }

    private View replaceEdgeView(View oldView, View newView) {
        if (oldView == newView) {
            return oldView;
        }
        ensureTarget();
        if (oldView != null) {
            removeView(oldView);
        }
        if (newView != null) {
            // Added last, so the header and footer draw over the list.
            addView(newView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return newView;
    }

    /**
     * true moves the list along with the header and footer; false leaves it in place and lets them
     * cover it.
     */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
        layoutChildren();
    }

    /**
     * true shows the header as refreshing without calling onRefresh; false hides it again.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        animatePull(refreshing ? pullTrigger() : 0);
    }

    /**
     * true shows the footer as loading without calling onLoadMore; false hides it again.
     */
    public void setLoadMore(boolean loadMore) {
        if (this.loadingMore == loadMore) {
            return;
        }
        this.loadingMore = loadMore;
        animatePush(loadMore ? pushTrigger() : 0);
    }

    private void ensureTarget() {
        if (target != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                target = child;
                return;
            }
        }
    }

    private int pullTrigger() {
        int height = headerView != null ? headerView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultTrigger;
    }

    private int pushTrigger() {
        int height = footerView != null ? footerView.getMeasuredHeight() : 0;
        return height > 0 ? height : defaultTrigger;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        ensureTarget();
        int width = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                int childHeight = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                        child.getLayoutParams().height);
                child.measure(exactWidth, childHeight);
            } else {
                child.measure(exactWidth, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureTarget();
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int shift = targetScrollWithLayout ? pullOffset - pushOffset : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                child.layout(left, top + pullOffset - child.getMeasuredHeight(), right, top + pullOffset);
            } else if (child == footerView) {
                child.layout(left, bottom - pushOffset, right, bottom - pushOffset + child.getMeasuredHeight());
            } else {
                child.layout(left, top + shift, right, bottom + shift);
            }
        }
    }

    private boolean canStartGesture() {
        ensureTarget();
        return isEnabled() && target != null && !refreshing && !loadingMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canStartGesture()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                startDragIfNeeded(ev.getX(index), ev.getY(index));
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DRAG_NONE;
                activePointerId = INVALID_POINTER;
                break;
            default:
                break;
        }
        return dragMode != DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canStartGesture()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragIfNeeded(ev.getX(index), y);
                if (dragMode == DRAG_PULL) {
                    setPullOffset(clampOffset((y - dragStartY) * DRAG_RATE, pullTrigger()));
                } else if (dragMode == DRAG_PUSH) {
                    setPushOffset(clampOffset((dragStartY - y) * DRAG_RATE, pushTrigger()));
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishDrag();
                activePointerId = INVALID_POINTER;
                return false;
            default:
                return true;
        }
    }

    private void startTracking(MotionEvent ev) {
        activePointerId = ev.getPointerId(0);
        downX = ev.getX();
        downY = ev.getY();
        dragMode = DRAG_NONE;
    }

    /**
     * A mainly vertical move past the touch slop starts a pull when the list cannot scroll further
     * up, or a push when it cannot scroll further down.
     */
    private void startDragIfNeeded(float x, float y) {
        if (dragMode != DRAG_NONE) {
            return;
        }
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(x - downX)) {
            return;
        }
        if (dy > 0 && pullRefreshListener != null && !target.canScrollVertically(-1)) {
            dragMode = DRAG_PULL;
            cancel(pullAnimator);
            // Continues from what is already shown, so a header still sliding back does not jump.
            dragStartY = downY + touchSlop - pullOffset / DRAG_RATE;
        } else if (dy < 0 && pushLoadMoreListener != null && !target.canScrollVertically(1)) {
            dragMode = DRAG_PUSH;
            cancel(pushAnimator);
            dragStartY = downY - touchSlop + pushOffset / DRAG_RATE;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == activePointerId) {
            // The remaining finger takes over where the lifted one was.
            int newIndex = pointerIndex == 0 ? 1 : 0;
            float shift = ev.getY(newIndex) - ev.getY(pointerIndex);
            downY += shift;
            dragStartY += shift;
            activePointerId = ev.getPointerId(newIndex);
        }
    }

    /**
     * The drag may go up to twice the trigger distance.
     */
    private static int clampOffset(float offset, int trigger) {
        return (int) Math.max(0, Math.min(offset, 2f * trigger));
    }

    private void finishDrag() {
        int mode = dragMode;
        dragMode = DRAG_NONE;
        if (mode == DRAG_PULL) {
            int trigger = pullTrigger();
            if (pullOffset >= trigger && pullRefreshListener != null) {
                refreshing = true;
                animatePull(trigger);
                pullRefreshListener.onRefresh();
            } else {
                animatePull(0);
            }
        } else if (mode == DRAG_PUSH) {
            int trigger = pushTrigger();
            if (pushOffset >= trigger && pushLoadMoreListener != null) {
                loadingMore = true;
                animatePush(trigger);
                pushLoadMoreListener.onLoadMore();
            } else {
                animatePush(0);
            }
        }
    }

    private void setPullOffset(int offset) {
        pullOffset = offset;
        layoutChildren();
        if (pullRefreshListener != null) {
            pullRefreshListener.onPullDistance(offset);
        }
        boolean outOfBounds = offset >= pullTrigger();
        if (outOfBounds != pullOutOfBounds) {
            pullOutOfBounds = outOfBounds;
            if (pullRefreshListener != null) {
                pullRefreshListener.onPullEnable(outOfBounds);
            }
        }
    }

    private void setPushOffset(int offset) {
        pushOffset = offset;
        layoutChildren();
        if (pushLoadMoreListener != null) {
            pushLoadMoreListener.onPushDistance(offset);
        }
        boolean outOfBounds = offset >= pushTrigger();
        if (outOfBounds != pushOutOfBounds) {
            pushOutOfBounds = outOfBounds;
            if (pushLoadMoreListener != null) {
                pushLoadMoreListener.onPushEnable(outOfBounds);
            }
        }
    }

    private void animatePull(int to) {
        cancel(pullAnimator);
        pullAnimator = ValueAnimator.ofInt(pullOffset, to);
        pullAnimator.setDuration(ANIMATION_DURATION);
        pullAnimator.addUpdateListener(animation -> setPullOffset((Integer) animation.getAnimatedValue()));
        pullAnimator.start();
    }

    private void animatePush(int to) {
        cancel(pushAnimator);
        pushAnimator = ValueAnimator.ofInt(pushOffset, to);
        pushAnimator.setDuration(ANIMATION_DURATION);
        pushAnimator.addUpdateListener(animation -> setPushOffset((Integer) animation.getAnimatedValue()));
        pushAnimator.start();
    }

    private static void cancel(ValueAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Jumps to the resting offsets, so a layout that is attached again shows no half-way header.
        cancel(pullAnimator);
        cancel(pushAnimator);
        pullOffset = refreshing ? pullTrigger() : 0;
        pushOffset = loadingMore ? pushTrigger() : 0;
        layoutChildren();
    }

    /**
     * Pull-down callbacks. The screens name the two progress callbacks in three ways: onPullDistance
     * and onPullEnable are the ones this layout calls, and by default they pass the values on to
     * the other names, so a screen implements whichever pair it knows.
     */
    public interface OnPullRefreshListener {

        /**
         * The header was released past its height.
         */
        void onRefresh();

        /**
         * How many pixels of the header are shown.
         */
        default void onPullDistance(int distance) {
            onPullProgress(distance);
            onHeaderMove(distance);
        }

        /**
         * true once releasing would refresh, false again below that point.
         */
        default void onPullEnable(boolean enable) {
            updateHeaderState(enable);
            onHeaderPull(enable);
        }

        default void onPullProgress(int progress) {
        }

        default void updateHeaderState(boolean outOfBounds) {
        }

        default void onHeaderMove(int distance) {
        }

        default void onHeaderPull(boolean pullDown) {
        }
    }

    /**
     * Push-up callbacks, named like those of OnPullRefreshListener; loadMore is another name for
     * onLoadMore.
     */
    public interface OnPushLoadMoreListener {

        /**
         * The footer was released past its height.
         */
        default void onLoadMore() {
            loadMore();
        }

        /**
         * How many pixels of the footer are shown.
         */
        default void onPushDistance(int distance) {
            onPushProgress(distance);
            onFooterMove(distance);
        }

        /**
         * true once releasing would load more, false again below that point.
         */
        default void onPushEnable(boolean enable) {
            updateFooterState(enable);
            onFooterPull(enable);
        }

        default void loadMore() {
        }

        default void onPushProgress(int progress) {
        }

        default void updateFooterState(boolean outOfBounds) {
        }

        default void onFooterMove(int distance) {
        }

        default void onFooterPull(boolean pullUp) {
        }
    }
}
