/*
 * Routes taps on the movie list according to which screen opened MovieSelectActivity. A null or
 * empty fromActivity opens the review writer, PublishActivity selects the movie, and FragmentUser
 * opens its detail.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final MovieSelectActivity activity;

    MovieItemClickListener(final MovieSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions are reduced by one before use, so a tap at position 3 becomes index 2; any
        // other fromActivity value does nothing.
        if ((activity.fromActivity == null) || activity.fromActivity.equals("")) {
            activity.openWriteReview(position - 1);
        } else {
            if (activity.fromActivity.equals("PublishActivity")) {
                activity.selectMovie(position - 1);
            }
            if (activity.fromActivity.equals("FragmentUser")) {
                activity.openMovieDetail(position - 1);
            }
        }
    }
}
