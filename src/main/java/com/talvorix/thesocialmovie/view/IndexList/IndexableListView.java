/*
 * Draws the index bar and a large section letter on top of the list's own drawing, reading
 * sections from the adapter and looking through a header wrapper if there is one. A down press
 * inside the bar strip is intercepted from the children and starts tracking. While tracking, each
 * down or move maps the finger's height to a section, scrolls there and redraws. Up or cancel ends
 * tracking and clears the letter. Outside tracking, touches get normal ListView handling.
 */
package com.talvorix.thesocialmovie.view.IndexList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.talvorix.thesocialmovie.R;

/**
 * ListView with an index bar down its right edge listing the sections of its SectionIndexer
 * adapter. Touching or sliding along the bar jumps to the section under the finger, whose name is
 * shown large in the middle of the list meanwhile. setFastScrollEnabled turns the bar on and off.
 */
public class IndexableListView extends ListView {

    /**
     * setFastScrollEnabled only sets this flag and does not call ListView's own version.
     */
    private boolean indexEnabled;
    private boolean tracking;
    /**
     * -1 means no letter is shown; a section is set only while tracking.
     */
    private int currentSection = -1;
    /**
     * Created on the first draw and reused; its colour and size are reset on each draw.
     */
    private Paint paint;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        indexEnabled = enabled;
        invalidate();
    }

    private SectionIndexer getIndexer() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Null when the adapter gives no sections, which hides the bar and turns off its touches.
        return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    private float barWidth() {
        // 24 dp, or 48 px at density 2, measured in from the right edge.
        return 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionIndexer indexer = getIndexer();
        if (!indexEnabled || indexer == null || indexer.getSections() == null) {
            return;
        }
        Object[] sections = indexer.getSections();
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        float density = getResources().getDisplayMetrics().density;
        float x = getWidth() - barWidth() / 2;
        // The height is split evenly among sections; Math.max keeps an empty section array from
        // dividing by zero.
        float step = (float) getHeight() / Math.max(1, sections.length);
        paint.setTextSize(12 * density);
        paint.setColor(getResources().getColor(R.color.index_bar_text));
        for (int i = 0; i < sections.length; i++) {
            // Places each baseline about half a text height below its slot's centre so the letters
            // look centred.
            canvas.drawText(String.valueOf(sections[i]), x, step * i + (step + paint.getTextSize()) / 2, paint);
        }
        if (currentSection >= 0 && currentSection < sections.length) {
            // An 80 dp square in the middle of the view.
            float half = 40 * density;
            paint.setColor(getResources().getColor(R.color.index_bg));
            canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half, getWidth() / 2f + half, getHeight() / 2f + half, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(40 * density);
            canvas.drawText(String.valueOf(sections[currentSection]), getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onBar(ev)) {
            // Taking the down from the children sends the whole gesture to onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean onBar(MotionEvent ev) {
        return indexEnabled && getIndexer() != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() >= getWidth() - barWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onBar(ev)) {
            tracking = true;
        }
        if (!tracking) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                SectionIndexer indexer = getIndexer();
                Object[] sections = indexer.getSections();
                if (sections != null && sections.length > 0) {
                    // The finger's fraction of the height times the section count: height 1000, 26
                    // sections and y 500 give 13; a finger above or below the view is clamped to
                    // the first or last section.
                    int section = (int) (ev.getY() / getHeight() * sections.length);
                    currentSection = Math.max(0, Math.min(sections.length - 1, section));
                    // getPositionForSection counts within the wrapped adapter, so the header count
                    // is added to get a list position.
                    setSelection(indexer.getPositionForSection(currentSection) + getHeaderViewsCount());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                currentSection = -1;
                invalidate();
                break;
        }
        return true;
    }
}
