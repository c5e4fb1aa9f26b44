/*
 * Runs when the card buttons' animation ends. Only then does this listener make the activity the
 * click handler of the album and register buttons, and it then starts the right image's fade.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.Animation;

class CardButtonsAnimationListener implements Animation.AnimationListener {
    final SwipeActivity activity;

    CardButtonsAnimationListener(SwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.albumButton.setOnClickListener(activity);
        activity.registerButton.setOnClickListener(activity);

        activity.rightImage.startAnimation(activity.getFadeAnimation());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
