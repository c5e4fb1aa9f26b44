/*
 * Runnable started by MovieDetailHandler that parses the response body into a MovieDetail stored
 * on the activity, then signals the UI handler.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.MovieDetail;
import com.talvorix.thesocialmovie.utils.JsonUtils;

class MovieDetailParser implements Runnable {
    final byte[] body;
    final MovieDetailHandler parent;

    MovieDetailParser(final MovieDetailHandler handler, final byte[] responseBody) {
        this.parent = handler;
        this.body = responseBody;
    }

    @Override
    public void run() {
        parent.activity.movieDetail = JsonUtils.fromJson(new String(body),
                MovieDetail.class);
        // Only a detail with a film counts. It triggers message 1 and is cached under
        // "movieDetails" plus filmId for LocalMovieDetailLoader. Anything else sends 5.
        if ((parent.activity.movieDetail != null) && (parent.activity.movieDetail.getFilm() != null)) {
            parent.activity.uiHandler.sendEmptyMessage(1);
            parent.activity.cache.put("movieDetails" + parent.activity.filmId, parent.activity.movieDetail);
        } else {
            parent.activity.uiHandler.sendEmptyMessage(5);
        }
    }
}
