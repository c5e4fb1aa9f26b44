package com.talvorix.thesocialmovie.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (pagers, galleries, horizontal
 * lists inside it): only a drag that is more down than sideways can start a refresh.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private final int touchSlop;
	private float startX;
	private float startY;
	private boolean sideways;

	public CustomSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = ev.getX();
			startY = ev.getY();
			sideways = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - startX);
			float dy = Math.abs(ev.getY() - startY);
			if (!sideways && dx > touchSlop && dx > dy) {
				sideways = true;
			}
			if (sideways) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
