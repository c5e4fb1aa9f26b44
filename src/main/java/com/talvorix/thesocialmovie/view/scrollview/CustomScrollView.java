/*
 * A ScrollView that limits how far content can be pulled past its vertical edges and reports each
 * scroll position change to one optional listener. Each constructor stores the context and then
 * derives the pixel limit from it. overScrollBy swaps that limit in for the vertical one it
 * receives, and onScrollChanged forwards positions after the base class has handled them.
 */
package com.talvorix.thesocialmovie.view.scrollview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
    private OnScrollChangedListener mOnScrollChangedListener;
    
    /**
     * Vertical overscroll limit in density-independent units, converted to pixels once per view.
     */
    private static final int MAX_Y_OVERSCROLL_DISTANCE = 105;
    
    private Context mContext;
    private int mMaxYOverscrollDistance;
    
    public CustomScrollView(Context context) {
        super(context);
        // Must be set before initBounceListView runs, because that method reads the display
        // metrics through it.
        mContext = context;
        initBounceListView();
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initBounceListView();
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initBounceListView();
    }

    private void initBounceListView() {
        // scale the max overscroll distance by the screen density
        final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        final float density = metrics.density;
        // The cast truncates to whole pixels: density 2.0 gives 210, and density 1.5 gives 157
        // (157.5 cut down).
        mMaxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * density);
    }
    
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnScrollChangedListener != null) mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
    }
    
    @SuppressLint("NewApi")
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is replaced; the horizontal limit from the caller passes through
        // unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
    }
    
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.mOnScrollChangedListener = listener;
    }
}
