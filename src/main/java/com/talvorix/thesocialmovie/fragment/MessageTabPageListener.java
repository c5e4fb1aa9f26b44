package com.talvorix.thesocialmovie.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * Object that listens to each view of the viewpager. Decides which fragment
 * loads in response to which viewpager item is selected
 * 
 */
class MessageTabPageListener implements OnPageChangeListener {
	final MessageTabFragment fragment;

	MessageTabPageListener(MessageTabFragment messageTabFragment) {
		fragment = messageTabFragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The code below sets the tabs
		fragment.currentTab = position;
		// currentTab is set first so the menu refresh and the recoloring see the new page. Setting
		// the pager to its already current item changes nothing.
		fragment.notifyActivityTabChanged();
		fragment.viewPager.setCurrentItem(fragment.currentTab);
		fragment.updateTabColors();
	}

}
