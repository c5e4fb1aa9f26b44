package com.talvorix.thesocialmovie.view.SwipeBackLayout.app;

import com.talvorix.thesocialmovie.view.SwipeBackLayout.SwipeBackLayout;

/**
 * A screen that can be closed by swiping it to the right from its left edge.
 */
public interface SwipeBackActivityBase {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the screen out to the right and finishes it. */
    void scrollToFinishActivity();
}
