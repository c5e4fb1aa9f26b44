/*
 * Keeps one child per adapter item and places them side by side, shifted left by scrollOffset. A
 * data change only sets a flag and requests layout; the next measure or layout rebuilds the
 * children and reuses old children by index as convert views. A GestureDetector fed from
 * dispatchTouchEvent turns sideways scrolls into offset changes. These are clamped so no gap opens
 * at either end. It also turns single taps into item clicks by testing child bounds.
 */
package com.talvorix.thesocialmovie.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * List laid out left to right, scrolled by dragging sideways. It holds a view for every item (for
 * short lists such as a row of visitor heads); a tap on an item goes to the item click listener.
 * Without an exact height it is as tall as its tallest item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/**
	 * Registered on whichever adapter is current and removed from the old one in setAdapter.
	 */
	private final DataSetObserver observer = new ChangeObserver(this);
	private final GestureDetector gestures;
	private ListAdapter adapter;
	/**
	 * Starts true so the first measure builds the children.
	 */
	private boolean dataChanged = true;
	/**
	 * Pixels the content is shifted left; onLayout and scrollItems keep it between 0 and
	 * maxOffset.
	 */
	private int scrollOffset;
	private int contentWidth;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureListener(this));
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		scrollOffset = 0;
		dataChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	final void dataChanged() {
		dataChanged = true;
		requestLayout();
		invalidate();
	}

	private void fillViews() {
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		// Old children are collected before removal so adapter.getView can reuse the child at the
		// same index.
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = adapter.getView(i, i < old.length ? old[i] : null, this);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Children without params get wrap-content width and match-parent height.
				params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillViews();
		int tallest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
					child.getLayoutParams().height);
			// An unspecified width lets each child take its natural width; the height follows the
			// child's params within this view's spec.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			tallest = Math.max(tallest, child.getMeasuredHeight());
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int wanted = tallest + getPaddingTop() + getPaddingBottom();
			// An exact height is kept; otherwise the height is the tallest child plus padding,
			// capped under AT_MOST. For example, tallest 80 with padding 8 + 8 wants 96, and an
			// AT_MOST of 90 gives 90.
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		fillViews();
		contentWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			contentWidth += getChildAt(i).getMeasuredWidth();
		}
		// Clamping here keeps the offset valid after data or size changes.
		scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset()));
		int x = getPaddingLeft() - scrollOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	private int maxOffset() {
		// Content 500 wide in a 300-wide inner area gives 200; content narrower than the area
		// gives 0, so there is nothing to scroll.
		return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children see the event first; the detector always sees it too and, because onDown
		// returns true, reports the gesture as handled.
		return gestures.onTouchEvent(ev) || handled;
	}

	final void scrollItems(float distanceX) {
		// GestureDetector reports distanceX as previous x minus current x, so dragging left gives
		// a positive value and brings later items into view.
		int offset = Math.max(0, Math.min(scrollOffset + Math.round(distanceX), maxOffset()));
		if (offset != scrollOffset) {
			scrollOffset = offset;
			requestLayout();
		}
	}

	final void tapAt(float x, float y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child bounds and event coordinates are both relative to this view, so no scroll
			// offset needs adding.
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}

	static class ChangeObserver extends DataSetObserver {
		final HorizontalListView view;

		ChangeObserver(HorizontalListView view) {
			this.view = view;
		}

		@Override
		public void onChanged() {
			view.dataChanged();
		}

		@Override
		public void onInvalidated() {
			view.dataChanged();
		}
	}

	static class GestureListener extends GestureDetector.SimpleOnGestureListener {
		final HorizontalListView view;

		GestureListener(HorizontalListView view) {
			this.view = view;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true on down is needed for the detector to report the scroll or tap that
			// follows.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			view.scrollItems(distanceX);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			view.tapAt(e.getX(), e.getY());
			return true;
		}
	}
}
