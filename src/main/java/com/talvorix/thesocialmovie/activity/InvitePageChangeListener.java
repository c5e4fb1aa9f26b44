package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the two tab titles and the indicator in step with the page the pager shows.
 */
class InvitePageChangeListener implements ViewPager.OnPageChangeListener {
	final MyInviteActivity activity;

	InvitePageChangeListener(MyInviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTabs(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
