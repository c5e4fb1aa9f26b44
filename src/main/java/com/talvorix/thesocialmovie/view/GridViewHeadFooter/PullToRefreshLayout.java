/*
 * Turns vertical drags at the content's ends into pull-to-refresh and pull-to-load gestures, using
 * a state machine that goes IDLE, PULLING, then REFRESHING or LOADING, then back to IDLE.
 * onInterceptTouchEvent watches only while idle. It takes the gesture once the finger passes the
 * touch slop toward an end the content cannot scroll past. onTouchEvent then moves the content and
 * the hint, and on release it either holds the content open at the hint height and calls the
 * listener, or closes. While refreshing or loading, touches go to the content as usual.
 */
package com.talvorix.thesocialmovie.view.GridViewHeadFooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;

/**
 * Wraps one scrolling view (its last child). Pulled down while that view is at its top, or up
 * while it is at its bottom, the view follows at half the finger's travel and a hint shows in the
 * uncovered strip. Released past the hint's height it stays open and the listener's onRefresh or
 * onLoadMore runs, until refreshFinish or loadmoreFinish closes it; released earlier it closes at
 * once. A result of 0 means success.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int SUCCEED = 0;
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING = 3;

    private final TextView headHint;
    private final TextView footHint;
    /**
     * Sixty density-independent pixels, for example 120 px at density 2; both the strip height and
     * the pull distance that triggers an action.
     */
    private final int hintHeight;
    private final int touchSlop;
    private OnRefreshListener listener;
    private int state = IDLE;
    private float downY;
    /**
     * Current translation of the content: positive when pulled down, negative when pulled up.
     */
    private float offset;
    private boolean pullDown;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        hintHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Added in the constructor, before any inflated children, so the two hints are children 0
        // and 1 and the content comes after them.
        headHint = addHint(Gravity.TOP);
        footHint = addHint(Gravity.BOTTOM);
    }

    private TextView addHint(int gravity) {
        TextView hint = new TextView(getContext());
        hint.setGravity(Gravity.CENTER);
        hint.setTextColor(getResources().getColor(R.color.pull_hint_text));
        hint.setVisibility(View.INVISIBLE);
        addView(hint, new LayoutParams(LayoutParams.MATCH_PARENT, hintHeight, gravity));
        return hint;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private View content() {
        // With only the two hints there is no content, and the touch methods then do nothing of
        // their own.
        return getChildCount() > 2 ? getChildAt(getChildCount() - 1) : null;
    }

    public void refreshFinish(int result) {
        headHint.setText(result == SUCCEED ? "刷新成功" : "刷新失败");
        // The result text shows in the strip while the content slides back, then the strip hides.
        close();
    }

    public void loadmoreFinish(int result) {
        footHint.setText(result == SUCCEED ? "加载成功" : "加载失败");
        close();
    }

    private void close() {
        state = IDLE;
        moveTo(0);
    }

    private void moveTo(float target) {
        offset = target;
        View content = content();
        if (content != null) {
            // Animates over 200 ms, while offset takes the target at once so the touch logic sees
            // it immediately.
            content.animate().translationY(target).setDuration(200).start();
        }
        if (target == 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rechecked after the animation because a new pull may have moved the content
                    // meanwhile; the hints then stay visible.
                    if (offset == 0) {
                        headHint.setVisibility(View.INVISIBLE);
                        footHint.setVisibility(View.INVISIBLE);
                    }
                }
            }, 200);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // No new pull starts while one is active or an action is running.
        if (content == null || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag down counts only when the content cannot scroll further up, and a drag up
                // only when it cannot scroll further down; a drag inside the slop does nothing.
                if ((dy > touchSlop && !content.canScrollVertically(-1))
                        || (dy < -touchSlop && !content.canScrollVertically(1))) {
                    state = PULLING;
                    pullDown = dy > 0;
                    // Resetting the origin makes the pull start from zero rather than jump by the
                    // slop distance.
                    downY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || state == REFRESHING || state == LOADING) {
            return super.onTouchEvent(event);
        }
        if (state == IDLE) {
            // The touch reached this layout because nothing under it took it: a pull may start here.
            onInterceptTouchEvent(event);
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull keeps the direction it started in.
                offset = (event.getY() - downY) / 2;
                offset = pullDown ? Math.max(0, offset) : Math.min(0, offset);
                content.setTranslationY(offset);
                TextView hint = pullDown ? headHint : footHint;
                hint.setVisibility(View.VISIBLE);
                if (pullDown) {
                    hint.setText(offset >= hintHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    hint.setText(-offset >= hintHeight ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a pull that reached hintHeight starts an action; the sign of offset tells
                // which one.
                if (offset >= hintHeight) {
                    state = REFRESHING;
                    headHint.setText("正在刷新...");
                    // Holds the content open by exactly the strip height until refreshFinish
                    // closes it.
                    moveTo(hintHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (-offset >= hintHeight) {
                    state = LOADING;
                    footHint.setText("正在加载...");
                    moveTo(-hintHeight);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else {
                    close();
                }
                break;
        }
        return true;
    }
}
