package com.talvorix.thesocialmovie.view.floataction;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener for a scrolling list: the floating view hides while the finger moves up (the list
 * scrolls on) and shows again while it moves down. It never consumes the touch.
 */
public class ShowHideOnScroll implements View.OnTouchListener {

    private final View view;
    private final int slop;
    private float lastY;

    public ShowHideOnScroll(View view) {
        this.view = view;
        this.slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > slop) {
                    int visibility = dy > 0 ? View.VISIBLE : View.GONE;
                    if (view.getVisibility() != visibility) {
                        view.setVisibility(visibility);
                    }
                    lastY = event.getY();
                }
                break;
        }
        return false;
    }
}
