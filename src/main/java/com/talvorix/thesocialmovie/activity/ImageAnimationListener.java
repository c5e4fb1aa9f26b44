/*
 * Drives the like animation on ReviewDetailActivity. When the animation starts, the pressed praise
 * icon is swapped in. When it ends, the icon runs the activity's rotateAnimation and the count
 * label shows laudCount.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;
import android.view.animation.Animation;

import com.talvorix.thesocialmovie.utils.image.PicUtil;

class ImageAnimationListener implements Animation.AnimationListener {
    private final ReviewDetailActivity activity;

    ImageAnimationListener(ReviewDetailActivity reviewDetailActivity) {
        activity = reviewDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // laudCount is read here at end time, so it must already hold the new count before this
        // animation finishes.
        activity.laudIcon.startAnimation(activity.rotateAnimation);
        activity.laudCountView.setText(String.valueOf(activity.laudCount));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.laudIcon.setImageBitmap(PicUtil.setImage(activity, activity.bitmapCache,
                R.drawable.ic_praise_topic_pressed));
    }
}
