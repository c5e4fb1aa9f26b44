/*
 * Keeps the emoji banner pager, its indicator dots and the chat fragment in step as pages are
 * selected. It also moves the pager off the first and last positions so the user settles on a real
 * page.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

class BannerPageChangeListener2 implements OnPageChangeListener {
	final LivingHallActivity activity;

	BannerPageChangeListener2(LivingHallActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The fragment's page index is one less than the pager position, so pager position 1 maps
		// to fragment index 0.
		this.activity.chatFragment.setPageIndex(position - 1);
		this.activity.onEmojiPageSelected(position);
		// The first and last pages are padding pages; bounce back to the neighbouring real page
		if (position == (this.activity.getEmojiIndicators().size() - 1) || position == 0) {
			if (position == 0) {
				this.activity.bannerPager.setCurrentItem(position + 1);
				((ImageView) this.activity.getEmojiIndicators().get(1))
						.setBackgroundResource(R.drawable.banner_point_focused);
			} else {
				// With five indicators the last position is 4, so the pager moves back to 3 and
				// indicator 3 gets the focused dot.
				this.activity.bannerPager.setCurrentItem(position - 1);
				((ImageView) this.activity.getEmojiIndicators().get(position - 1))
						.setBackgroundResource(R.drawable.banner_point_focused);
			}
		}
	}
}
