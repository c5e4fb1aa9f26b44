/*
 * Drives the two-step laud animation on a topic row. When it starts, the laud view switches to the
 * selected image; when it ends, the second animation starts on the same view and the row's count
 * is refreshed from the model.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

class LaudAnimationListener implements Animation.AnimationListener {
    final TopicClickListener owner;

    LaudAnimationListener(TopicClickListener topicClickListener) {
        this.owner = topicClickListener;
    }

    public void onAnimationEnd(Animation animation) {

        this.owner.laudIcon.startAnimation(this.owner.owner.unlaudAnimation);

        this.owner.laudCountText.setText(((TopicObject) this.owner.owner.topics.get(this.owner.position)).getLAUDCOUNT() + "");

        // Clearing the shared flag lets TopicClickListener accept the next laud tap on any row.
        this.owner.owner.animating = false;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.owner.laudIcon.setImageBitmap(PicUtil.setImage(this.owner.owner.context, this.owner.owner.bitmapCache, R.drawable.topic_laud_selected));
    }
}
