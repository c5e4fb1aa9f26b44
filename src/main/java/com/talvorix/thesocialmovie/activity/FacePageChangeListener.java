/*
 * Keeps ChatActivity's emoji pager, faceIndex and page dots in step as the user swipes. Each
 * selected page sets faceIndex to the page number minus one and moves the dot highlight. Selecting
 * the first or last page moves the pager one page inward and marks that dot as current.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

class FacePageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatActivity activity;

	FacePageChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.faceIndex = arg0 - 1;
		// 改变页码
		ChatActivity.selectFaceDot(activity, arg0);
		// For example, with 5 dots, page 0 moves to page 1 and highlights dot 1, and page 4 moves
		// to page 3 and highlights dot 3.
		if (arg0 == activity.faceDots.size() - 1 || arg0 == 0) {
			if (arg0 == 0) {
				activity.facePager.setCurrentItem(arg0 + 1);
				((ImageView) activity.faceDots.get(1))
						.setBackgroundResource(R.drawable.page_now);
			} else {
				activity.facePager.setCurrentItem(arg0 - 1);
				((ImageView) activity.faceDots.get(arg0 - 1))
						.setBackgroundResource(R.drawable.page_now);
			}
		}
	}
}
