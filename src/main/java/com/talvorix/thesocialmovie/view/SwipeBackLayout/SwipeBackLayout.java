/*
 * Wraps an activity's window content so it can be dragged right from the left edge. A
 * ViewDragHelper drives the drag, and its callback stores the content's left offset in
 * contentLeft, which both layout and drawing read. attachToActivity must run before any drag,
 * because capture accepts only the view it installs. A release or scrollToFinishActivity starts a
 * settle that the settle runnable advances once per animation frame. When the content's left
 * reaches the full width, the activity finishes with no transition.
 */
package com.talvorix.thesocialmovie.view.SwipeBackLayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. Dragging from the left edge moves the content right; released past
 * a third of the width (or flung right) it slides out and the activity finishes, else it slides
 * back. The area uncovered is dimmed.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * Used only when a release has zero horizontal velocity: with a width of 1080 px, the content
     * slides out only if its left is past 324 px.
     */
    private static final float FINISH_FRACTION = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    private int contentLeft;
    /**
     * continueSettling(false) moves the view one step and returns true while the settle is still
     * running, so the runnable reposts itself until the target is reached.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, this);
            }
        }
    };

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Only touches that start on the left edge are tracked, which tryCaptureView then checks
        // per pointer.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the window's content into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        // Resource id of the theme's window background, or 0 when the theme has none, in which
        // case the content keeps its own background.
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // A view can have only one parent, so the content leaves the decor before being added
        // here, and this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinishActivity() {
        // With no content attached or no width measured yet there is nothing to slide, so the
        // activity finishes at once.
        if (content == null || getWidth() == 0) {
            finishActivity();
            return;
        }
        // Returns false when the content already sits at the target, and then nothing is posted;
        // otherwise reaching the full width finishes the activity through onViewPositionChanged.
        if (dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
            ViewCompat.postOnAnimation(this, settle);
        }
    }

    private void finishActivity() {
        // Repeated calls after the first finish do nothing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No exit animation, since the content has already slid out of view.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableGesture && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass during a drag keeps the content where the finger put it.
        if (content != null) {
            // super.onLayout puts the content back at 0, so the stored offset is applied again.
            content.offsetLeftAndRight(contentLeft);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == content && contentLeft > 0) {
            // Alpha falls linearly from 0x99 (153) at the left edge to 0 at the full width; at
            // half the width it is 76.
            int alpha = (int) (0x99 * (1 - (float) contentLeft / getWidth()));
            canvas.save();
            // The clip limits the dim to the strip left of the content; alpha << 24 is black at
            // that alpha, and restore removes the clip.
            canvas.clipRect(0, 0, contentLeft, getHeight());
            canvas.drawColor(alpha << 24);
            canvas.restore();
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content, and only when this pointer started on the left edge.
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture horizontal drags and scale settle durations
            // to the width.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between its own place and just off the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Stored for onLayout and drawChild; invalidate redraws the dim for the new position.
            contentLeft = left;
            invalidate();
            if (left >= getWidth()) {
                finishActivity();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling slides out, and any leftward fling slides back even past the
            // threshold; only a still release is judged by position.
            boolean out = xvel > 0 || (xvel == 0 && releasedChild.getLeft() > getWidth() * FINISH_FRACTION);
            // True when the view must still move, in which case the settle runnable carries the
            // animation.
            if (dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0)) {
                ViewCompat.postOnAnimation(SwipeBackLayout.this, settle);
            }
        }
    }
}
