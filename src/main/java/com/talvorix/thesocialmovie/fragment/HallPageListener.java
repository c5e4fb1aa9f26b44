/*
 * Keeps the hall's emoji pager in step with the fragment and LivingHallActivity. Each selection
 * updates pageIndex and is reported to the activity. The first and last positions act as edges:
 * the pager moves to the nearest inner page and highlights that page's indicator.
 */
package com.talvorix.thesocialmovie.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;

class HallPageListener implements OnPageChangeListener{
	
	final HallChatFragment hallChat;
	
	HallPageListener(HallChatFragment ht){
		hallChat = ht;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Position 1 maps to page 0, and edge position 0 briefly gives -1 before the pager moves.
		hallChat.pageIndex = position - 1;
		((LivingHallActivity) hallChat.getActivity()).onEmojiPageSelected(position);
		// With 6 emoji indicators, positions 0 and 5 are edges: 0 moves to 1 and highlights
		// indicator 1, and 5 moves to 4 and highlights indicator 4.
		if (position == ((LivingHallActivity) hallChat.getActivity()).getEmojiIndicators()
				.size() - 1 || position == 0) {
			if (position == 0) {
				hallChat.viewPager.setCurrentItem(position + 1);
				((ImageView) ((LivingHallActivity) hallChat.getActivity()).getEmojiIndicators()
						.get(1)).setBackgroundResource(R.drawable.indicator_focused);
			} else {
				hallChat.viewPager.setCurrentItem(position - 1);
				((ImageView) ((LivingHallActivity) hallChat.getActivity()).getEmojiIndicators()
						.get(position - 1)).setBackgroundResource(R.drawable.indicator_focused);
			}
		}
	}
	}
