/*
 * Forwards a tap on a review row to ReviewFragment.openReview, with the position converted to an
 * index into the fragment's reviews list, so tapping the first review passes 0.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReviewItemClickListener implements AdapterView.OnItemClickListener {
    private final ReviewFragment reviewFragment;

    ReviewItemClickListener(ReviewFragment reviewFragment) {
        this.reviewFragment = reviewFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list header takes position 0
        reviewFragment.openReview(position - 1);
    }
}
