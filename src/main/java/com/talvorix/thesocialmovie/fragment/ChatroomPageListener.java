/*
 * Keeps the chatroom's emoji pager in step with the fragment and LivingActivity. Each page
 * selection updates pageIndex and is reported to the activity. The first and last pager positions
 * act as edges: the pager is moved to the nearest inner page and that page's indicator is
 * highlighted.
 */
package com.talvorix.thesocialmovie.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LivingActivity;

class ChatroomPageListener implements OnPageChangeListener{
	
	final ChatroomFragment chatroom;
	
	ChatroomPageListener(ChatroomFragment ct){
		chatroom = ct;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// pageIndex is the position minus one, so position 1 gives page 0 and edge position 0
		// briefly gives -1.
		chatroom.pageIndex = position - 1;
		((LivingActivity) chatroom.getActivity()).onEmojiPageSelected(position);
		// With 5 indicators, positions 0 and 4 are edges: 0 moves to 1 and highlights indicator 1,
		// and 4 moves to 3 and highlights indicator 3.
		if (position == ((LivingActivity) chatroom.getActivity()).getIndicators()
				.size() - 1 || position == 0) {
			if (position == 0) {
				chatroom.viewPager.setCurrentItem(position + 1);
				((ImageView) ((LivingActivity) chatroom.getActivity()).getIndicators()
						.get(1)).setBackgroundResource(R.drawable.indicator_focused);
			} else {
				chatroom.viewPager.setCurrentItem(position - 1);
				((ImageView) ((LivingActivity) chatroom.getActivity()).getIndicators()
						.get(position - 1)).setBackgroundResource(R.drawable.indicator_focused);
			}
		}

	}

	}
