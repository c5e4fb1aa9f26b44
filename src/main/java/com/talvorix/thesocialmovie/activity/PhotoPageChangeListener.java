/*
 * Keeps the photo viewer's currentIndex and "n/total" counter in step with the pager. For example,
 * page 0 of 5 photos shows "1/5". The scroll callbacks do nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PhotoPageChangeListener implements OnPageChangeListener {
	final GroupPhotoActivity activity;
	PhotoPageChangeListener(GroupPhotoActivity owner) {
		activity = owner;
		
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.currentIndex = arg0;
		activity.pageCounter.setText((arg0+1)+"/"+activity.photos.size());
	}
}
