/*
 * Reacts to swipes on the movie cards. Each exit records a like or dislike by WPWID, logs an
 * analytics event, and may prefetch like users for a card further down the stack. The activity's
 * index advances once per swipe. A left swipe advances it at once; a right swipe advances it in a
 * 100 ms timer, after showLikeUsers has read it.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.view.SwipeFlingView.SwipeFlingAdapterView;
import com.umeng.analytics.MobclickAgent;

class CardFlingListener implements SwipeFlingAdapterView.onFlingListener {
    final SwipeActivity activity;

    CardFlingListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The guard keeps an empty list from being removed from, but loadRecommendCards still runs
        // on every call.
        if (activity.movieCards != null && activity.movieCards.size() != 0) {
            activity.movieCards.remove(0);
            activity.movieAdapter.notifyDataSetChanged();
            if (activity.movieCards.size() == 0) {
                activity.showPrompt();
            }
        }
        activity.loadRecommendCards();
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        // Prefetches only when more cards remain than pageSize: with pageSize 5 and 8 cards, the
        // card at position 4 is loaded.
        if (activity.pageSize < activity.movieCards.size() && activity.pageSize > 0) {
            activity.loadLikeUsers(activity.movieCards.get(activity.pageSize - 1).getWPWID(), activity.index);
        }
        activity.index++;
        activity.dislikeMovie(((CardMovieObject)dataObject).getWPWID());
        MobclickAgent.onEvent(activity, "3_2_1Tab_Movielist_MovieDislikeToLeft");
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        if (activity.pageSize < activity.movieCards.size() && activity.pageSize > 0) {
            activity.loadLikeUsers(activity.movieCards.get(activity.pageSize - 1).getWPWID(), activity.index);
        }
        activity.likeMovie(((CardMovieObject)dataObject).getWPWID());
        MobclickAgent.onEvent(activity, "3_2_3Tab_Movielist_MovieLikeToRight");
        new DelayedCardExitTimer(this, 100, 100, dataObject).start();
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
    }

    @Override
    public void onScroll(float scrollProgressPercent) {
        View v = activity.movieCardView.getSelectedView();
        if(v != null) {
            // Negative progress fades in the dislike mark and positive progress the like mark:
            // -0.4 gives dislike 0.4 and like 0.
            float alpha = scrollProgressPercent < 0 ? -scrollProgressPercent : 0;
            v.findViewById(R.id.item_dislike).setAlpha(alpha);
            alpha = scrollProgressPercent > 0 ? scrollProgressPercent : 0;
            v.findViewById(R.id.item_like).setAlpha(alpha);
        }
    }
}
