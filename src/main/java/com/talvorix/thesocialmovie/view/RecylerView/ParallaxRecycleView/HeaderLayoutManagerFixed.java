package com.talvorix.thesocialmovie.view.RecylerView.ParallaxRecycleView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical LinearLayoutManager for a list whose first item is a header much taller than the rows.
 * The default scroll offset and range assume every item as tall as the ones on screen, so the
 * scroll position jumps once the header leaves; with the header given, both count the header at
 * its own height and the rows at the height of a row.
 */
public class HeaderLayoutManagerFixed extends LinearLayoutManager {

	private View header;

	public HeaderLayoutManagerFixed(Context context) {
		super(context, VERTICAL, false);
	}

	public void setHeaderIncrementFixer(View header) {
		this.header = header;
	}

	@Override
	public int computeVerticalScrollOffset(RecyclerView.State state) {
		if (header == null || getChildCount() == 0) {
			return super.computeVerticalScrollOffset(state);
		}
		View first = getChildAt(0);
		int position = getPosition(first);
		int top = getDecoratedTop(first);
		if (position == 0) {
			return -top;
		}
		return header.getHeight() + (position - 1) * getDecoratedMeasuredHeight(first) - top;
	}

	@Override
	public int computeVerticalScrollRange(RecyclerView.State state) {
		if (header == null || getChildCount() == 0) {
			return super.computeVerticalScrollRange(state);
		}
		View last = getChildAt(getChildCount() - 1);
		return header.getHeight() + (state.getItemCount() - 1) * getDecoratedMeasuredHeight(last);
	}
}
