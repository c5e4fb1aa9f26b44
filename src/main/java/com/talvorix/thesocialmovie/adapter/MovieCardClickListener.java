/*
 * Handles taps on a movie card's action button: the position captured at bind time picks the movie
 * from the adapter's list, and its WPWID goes to openMovieDetail on the adapter's context, which
 * must be a SwipeActivity or the cast fails.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SwipeActivity;
import com.talvorix.thesocialmovie.pojo.CardMovieObject;

/**
 * 电影点击事件监听器
 */
class MovieCardClickListener implements View.OnClickListener {

    final MovieCardAdapter adapter;
    int position;

    MovieCardClickListener(MovieCardAdapter adapter , int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.action_button:
                int movieId = adapter.movies.get(position).getWPWID();
                ((SwipeActivity)adapter.context).openMovieDetail(movieId);
                break;

        }

    }
}
