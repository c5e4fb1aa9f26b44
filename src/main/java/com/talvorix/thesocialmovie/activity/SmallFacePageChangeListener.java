/*
 * Keeps ChatActivity's small emoji pager, smallFaceIndex and small dots in step on each page
 * change. smallFaceIndex is set to the selected page number minus one, and the dot highlight moves
 * with it.
 */
package com.talvorix.thesocialmovie.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;

class SmallFacePageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatActivity activity;

	SmallFacePageChangeListener(ChatActivity activity) {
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
		activity.smallFaceIndex = arg0 - 1;
		ChatActivity.selectSmallFaceDot(activity, arg0);
		// The first and last pages send the pager one page inward and mark that dot as current;
		// for example, with 4 dots, page 3 moves to page 2 and page 0 moves to page 1.
		if (arg0 == activity.smallFaceDots.size() - 1 || arg0 == 0) {
			if (arg0 == 0) {
				activity.smallFacePager.setCurrentItem(arg0 + 1);
				((ImageView) activity.smallFaceDots.get(1))
						.setBackgroundResource(R.drawable.page_now);
			} else {
				activity.smallFacePager.setCurrentItem(arg0 - 1);
				((ImageView) activity.smallFaceDots.get(arg0 - 1))
						.setBackgroundResource(R.drawable.page_now);
			}
		}
	}
}
