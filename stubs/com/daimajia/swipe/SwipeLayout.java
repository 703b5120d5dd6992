// Stand-in for com.daimajia.swipe.SwipeLayout (daimajia AndroidSwipeLayout), which is not served
// by the Maven registry here. Own code written from the app's calls: a row whose surface slides
// left under the finger to uncover the view(s) behind it, and setSwipeEnabled.
package com.daimajia.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The last child is the surface; the children before it are the bottom views, laid out against the
 * right edge behind the surface. Dragging the surface left uncovers them up to the width of the
 * widest one; on release the row settles open when dragged past half of that, else closed.
 */
public class SwipeLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /** Current left offset of the surface: 0 closed, -getDragDistance() open. */
    private int surfaceOffset = 0;
    /** Whether the surface has moved during the current gesture. */
    private boolean dragged = false;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            // A row that can't be swiped must not stay open (rows are recycled).
            dragHelper.abort();
            surfaceOffset = 0;
            requestLayout();
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getMeasuredWidth());
        }
        return distance;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottomView = getChildAt(i);
            int childWidth = bottomView.getMeasuredWidth();
            bottomView.layout(width - getPaddingRight() - childWidth, bottomView.getTop(),
                    width - getPaddingRight(), bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null && surfaceOffset != 0) {
            surfaceOffset = Math.max(-getDragDistance(), surfaceOffset);
            surface.offsetLeftAndRight(surfaceOffset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragged = false;
        }
        boolean wasDragged = dragged;
        dragHelper.processTouchEvent(event);
        if (!dragged) {
            // No slide yet: an ordinary tap, handled as a click.
            super.onTouchEvent(event);
        } else if (!wasDragged) {
            // The gesture just became a slide: it must not end as a click.
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return swipeEnabled && child == getSurfaceView();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Keep a scrolling parent (the list) from taking the gesture away.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int start = getPaddingLeft();
            return Math.max(start - getDragDistance(), Math.min(left, start));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceOffset = left - getPaddingLeft();
            if (dx != 0) {
                dragged = true;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int distance = getDragDistance();
            boolean open = xvel < 0 || (xvel == 0 && -surfaceOffset > distance / 2);
            dragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? distance : 0), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }
    }
}
