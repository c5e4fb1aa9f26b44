package com.talvorix.thesocialmovie.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView whose header image follows the finger when the page is pulled down at its top, up to
 * the part of the image hidden above its parent (its negative top margin), and slides back on
 * release.
 */
public class PullScrollView extends ScrollView {

    private View header;
    private int maxPull;
    private float lastY;
    private float pull;

    public PullScrollView(Context context) {
        super(context);
    }

    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The view moved down by a pull; its hidden top part is revealed. */
    public void setHeader(View header) {
        this.header = header;
        ViewGroup.LayoutParams params = header.getLayoutParams();
        int hidden = params instanceof MarginLayoutParams ? -((MarginLayoutParams) params).topMargin : 0;
        maxPull = hidden > 0 ? hidden : (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (header != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    if (getScrollY() == 0 && (pull > 0 || dy > 0)) {
                        // Half the finger's travel, so the pull feels heavy.
                        pull = Math.max(0, Math.min(maxPull, pull + dy / 2));
                        header.setTranslationY(pull);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (pull > 0) {
                        pull = 0;
                        header.animate().translationY(0).setDuration(300).start();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
