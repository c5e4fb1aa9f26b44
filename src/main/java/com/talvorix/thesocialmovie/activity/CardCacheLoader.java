/*
 * Restores today's swipe cards from the activity's cache and reports the result to the activity's
 * handler. Message 3 means nothing was cached, so the loading animation starts and a fresh request
 * is made. Message 2 means the cached list is marked over. Otherwise the cards are appended on the
 * UI thread and message 1 builds the adapter.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.pojo.CardMovieObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.Date;
import java.util.List;

class CardCacheLoader implements Runnable {
    final SwipeActivity activity;

    CardCacheLoader(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The date formatted by dateFormat is part of the key, so a different formatted date
        // misses the cache.
        String json = activity.cache.getAsString("MovieCards"+ activity.dateFormat.format(new Date()));
        CardMovieObjectList movies = JsonUtils.fromJson(json, CardMovieObjectList.class);
        if (movies != null) {
            activity.pageSize = movies.getCount_preload();
            activity.movieList.setCount_preload(activity.pageSize);
            activity.cardCount = movies.getCOUNT_ALL();
            activity.movieList.setCOUNT_ALL(activity.cardCount);
            if (!movies.isOver()) {
                final List<CardMovieObject> cards = movies.getData();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.movieCards.addAll(cards);
                        // index counts the cards already swiped: starting from an empty list,
                        // COUNT_ALL of 20 with 15 cached cards gives index 5.
                        activity.index = activity.cardCount - activity.movieCards.size();
                        // Sent from inside the UI runnable, so the adapter is built only after the
                        // cards are in the list.
                        activity.handler.sendEmptyMessage(1);
                    }
                });
                String json2 = activity.cache.getAsString("UserCards"+ activity.dateFormat.format(new Date()));
                CardMovieObjectList users = JsonUtils.fromJson(json2, CardMovieObjectList.class);
                if (users != null) {
                    activity.movieListCache = users;
                }
            } else {
                activity.handler.sendEmptyMessage(2);
            }
        } else {
            activity.handler.sendEmptyMessage(3);
        }
    }
}
