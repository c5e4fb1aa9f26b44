/*
 * Runnable that loads the cached movie detail for the activity's filmId into movieDetail. It then
 * sends message 1 (populate views) on a hit or 0 (show loading) on a miss.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.MovieDetail;
import com.talvorix.thesocialmovie.utils.JsonUtils;

class LocalMovieDetailLoader implements Runnable {
    final MovieDetailActivity activity;

    LocalMovieDetailLoader(final MovieDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The key is "movieDetails" plus filmId, the same key MovieDetailParser writes.
        activity.movieDetail = JsonUtils.fromJson(activity.cache.getAsString("movieDetails"
                + activity.filmId), MovieDetail.class);
        if (activity.movieDetail != null) {
            activity.uiHandler.sendEmptyMessage(1);
        } else {
            activity.uiHandler.sendEmptyMessage(0);
        }
    }

}
