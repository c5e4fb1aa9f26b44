/*
 * Records which review row was long-pressed in ReviewFragment.selectedIndex, minus one for the
 * header; for example, position 3 becomes index 2.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReviewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final ReviewFragment reviewFragment;

    ReviewItemLongClickListener(ReviewFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        reviewFragment.selectedIndex = position - 1;
        // Returning false leaves the event unconsumed, so the registered context menu still opens.
        return false;
    }
}
