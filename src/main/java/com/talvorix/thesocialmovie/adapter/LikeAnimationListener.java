/*
 * Drives the like animation on a square comment row through its SquareCommentClickListener host.
 * When the animation starts, the like icon is swapped to the highlighted like image from the
 * adapter's bitmap cache. When it ends, the icon plays the adapter's unlike animation, the count
 * view shows that comment's LAUDCOUNT, and the adapter's animating flag is cleared.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.animation.Animation;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.SquareComment;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

/**
 * 喜欢动画效果监听器
 */
class LikeAnimationListener implements Animation.AnimationListener {

    final SquareCommentClickListener host;

    LikeAnimationListener(SquareCommentClickListener host) {
        super();
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        host.likeIcon.startAnimation(host.adapter.unlikeAnimation);
        int likeCount = host.adapter.comments.get(host.position).getLAUDCOUNT();
        host.likeCountView.setText(likeCount + "");
        host.adapter.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        host.likeIcon.setImageBitmap(PicUtil.setImage(host.adapter.context,host.adapter.imageCache, R.drawable.icon_btn_like_high));
    }
}
