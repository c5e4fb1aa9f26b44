/*
 * Reacts to swipes on the user cards. Both exits call checkProfile and log an analytics event. A
 * right swipe also sends a hello message to that user and, when needsProfile is set after the
 * check, shows the user overlay. The first card is dropped from userCards when the view asks, and
 * an empty adapter dismisses the hint.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.CardUserObject;
import com.talvorix.thesocialmovie.view.SwipeFlingView.SwipeFlingAdapterView;
import com.umeng.analytics.MobclickAgent;

class UserFlingListener implements SwipeFlingAdapterView.onFlingListener {
    final SwipeActivity activity;

    UserFlingListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // The guard makes a call with no cards left, or a null list, do nothing.
        if (activity.userCards != null && activity.userCards.size() != 0) {
            activity.userCards.remove(0);
            activity.userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
        activity.checkProfile();
        MobclickAgent.onEvent(activity, "3_3_2Tab_Movielist_PeopleDislikeToLeft");
    }

    @Override
    public void onRightCardExit(Object dataObject) {
        activity.checkProfile();
        activity.sendHelloMessage((CardUserObject) dataObject);
        MobclickAgent.onEvent(activity, "3_3_4Tab_Movielist_PeopleLikeToRight");
        if (activity.needsProfile) {
            activity.showUserOverlay();
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
        // Only a count of zero leaves the user cards. Other counts are ignored.
        switch (itemsInAdapter) {
            case 0 :
                activity.dismissHint();
                break;
        }
    }

    @Override
    public void onScroll(float scrollProgressPercent) {
        View v = activity.userCardView.getSelectedView();
        if(v != null) {
            // Uses the same mapping as the movie cards: a scroll of 0.7 sets like to 0.7 and
            // dislike to 0.
            float alpha = scrollProgressPercent < 0 ? -scrollProgressPercent : 0;
            v.findViewById(R.id.item_dislike).setAlpha(alpha);
            alpha = scrollProgressPercent > 0 ? scrollProgressPercent : 0;
            v.findViewById(R.id.item_like).setAlpha(alpha);
        }
    }
}
