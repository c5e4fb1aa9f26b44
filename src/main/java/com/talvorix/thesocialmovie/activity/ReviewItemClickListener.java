package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the review at the clicked row.
 */
class ReviewItemClickListener implements AdapterView.OnItemClickListener { 

	private final ReviewSquareActivity reviewsquareactivity;

	ReviewItemClickListener(ReviewSquareActivity reviewsquareactivity1) {
		super();
		this.reviewsquareactivity = reviewsquareactivity1;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
			// the list has a header row, so shift the position by one
			reviewsquareactivity.onReviewItemClick(arg2-1);
	}

}
