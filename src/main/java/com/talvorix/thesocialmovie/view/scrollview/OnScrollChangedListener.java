/*
 * Callback that receives the scroll view with its new and previous scroll offsets.
 */
package com.talvorix.thesocialmovie.view.scrollview;

import android.widget.ScrollView;

public interface OnScrollChangedListener {
    void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
}
