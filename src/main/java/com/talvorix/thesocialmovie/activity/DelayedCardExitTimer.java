/*
 * Fires once, 100 ms after a right swipe, as CardFlingListener creates it. It shows the like users
 * for that card at the current index and then advances the index. Ticks do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.os.CountDownTimer;

import com.talvorix.thesocialmovie.pojo.CardMovieObject;

class DelayedCardExitTimer extends CountDownTimer {
    final CardFlingListener owner;
    final Object card;

    DelayedCardExitTimer(CardFlingListener owner, long millisInFuture, long countDownInterval, Object card) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void onFinish() {
        owner.activity.showLikeUsers((CardMovieObject) card, owner.activity.index);
        owner.activity.index++;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }
}
