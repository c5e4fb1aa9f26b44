/*
 * Turns taps on a user card's badge and follow icons into dislikeUser and likeUser calls on the
 * adapter's context, which must be a SwipeActivity. Other view ids are ignored.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SwipeActivity;

/**
 * 用户点击事件监听器
 */
class UserCardClickListener implements View.OnClickListener {

	final UserCardAdapter adapter;

    UserCardClickListener(UserCardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.badge_icon:
            //dislike
            ((SwipeActivity)adapter.context).dislikeUser();
			break;
		case R.id.follow_icon:
            //like
            ((SwipeActivity)adapter.context).likeUser();
			break;
		
		}
		
	}
}
