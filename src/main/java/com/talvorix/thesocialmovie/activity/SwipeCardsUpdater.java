package com.talvorix.thesocialmovie.activity;

import java.util.Date;

/**
 * Applies the loaded movie cards to the card list (or marks it as finished when
 * there are none) and stores the list in the cache under today's date.
 */
class SwipeCardsUpdater implements Runnable {
    final SwipeActivity activity;

    SwipeCardsUpdater(SwipeActivity swipeActivity) {
        activity = swipeActivity;
    }

    @Override
    public void run() {
        // Null and empty lists both only flag the list as over; setData is not called then.
        if (activity.movieCards == null || activity.movieCards.size() == 0) {
            activity.movieList.setOver(true);
        } else {
            activity.movieList.setOver(false);
            activity.movieList.setData(activity.movieCards);
        }

        // The key includes today's formatted date, so each day has its own entry; it is written in
        // both branches.
        activity.cache.put("MovieCards"
                + activity.dateFormat.format(new Date()), activity.movieList);
    }
}
