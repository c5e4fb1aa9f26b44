/*
 * Runs card-screen updates, chosen by message code, on the thread whose looper it was created on.
 * Code 1 builds a new adapter over movieCards and enables the like and dislike buttons. Code 2
 * shows the prompt, and 3 starts the loading animation and requests recommendations. Code 4
 * refreshes or creates the adapter, enables the buttons and hides refresh; 5 hides the prompt and
 * shows the refresh button. Other codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvorix.thesocialmovie.adapter.MovieCardAdapter;

class SwipeHandler extends Handler {
    final SwipeActivity activity;

    SwipeHandler(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1 :
                activity.movieAdapter = new MovieCardAdapter(activity, activity.movieCards);
                activity.movieCardView.setAdapter(activity.movieAdapter);
                activity.movieCardView.reset();
                activity.dislikeButton.setOnClickListener(activity);
                activity.likeButton.setOnClickListener(activity);
                break;
            case 2 :
                activity.showPrompt();
                break;
            case 3 :
                activity.showLoadingAnimation();
                activity.requestRecommend();
                break;
            case 4 :
                // An existing adapter is refreshed in place; the adapter is set and the view reset
                // only when no adapter exists yet.
                if (activity.movieAdapter != null) {
                    activity.movieAdapter.notifyDataSetChanged();
                } else {
                    activity.movieAdapter = new MovieCardAdapter(activity, activity.movieCards);
                    activity.movieCardView.setAdapter(activity.movieAdapter);
                    activity.movieCardView.reset();
                }
                activity.dislikeButton.setOnClickListener(activity);
                activity.likeButton.setOnClickListener(activity);
                activity.refreshButton.setVisibility(View.GONE);
                break;
            case 5 :
                activity.hidePrompt();
                activity.refreshButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
