// Stand-in for the tag-list library's (com.custom.vg.list) CustomListView: a view group that lays
// its adapter's item views out in a flow, left to right and wrapping onto new rows, dividerWidth
// apart in a row and dividerHeight apart between rows. A tap on an item goes to the item click
// listener with its position.
package com.custom.vg.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomListView extends ViewGroup {

	private a_2 adapter;
	private OnItemClickListener itemClickListener;
	private int dividerWidth;
	private int dividerHeight;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(a_2 adapter) {
		if (this.adapter != null) {
			this.adapter.detach(this);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.attach(this);
		}
		fill();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		requestLayout();
	}

	public void setDividerHeight(int height) {
		dividerHeight = height;
		requestLayout();
	}

	/** Rebuilds the item views, handing the old view at each position back for reuse. */
	void fill() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViews();
		int count = adapter == null ? 0 : adapter.a();
		for (int i = 0; i < count; i++) {
			View child = adapter.a(i, i < old.size() ? old.get(i) : null, this);
			child.setOnClickListener(new ItemClick(i));
			addView(child);
		}
		requestLayout();
		invalidate();
	}

	private class ItemClick implements OnClickListener {
		private final int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			if (itemClickListener != null) {
				itemClickListener.onItemClick(null, view, position, position);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, available),
				available == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int x = 0;
		int rowHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int w = child.getMeasuredWidth();
			if (x > 0 && x + w > available) {
				height += rowHeight + dividerHeight;
				x = 0;
				rowHeight = 0;
			}
			x += w + dividerWidth;
			widest = Math.max(widest, x - dividerWidth);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		height += rowHeight;
		int width = widest + getPaddingLeft() + getPaddingRight();
		height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int available = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > 0 && x + w > available) {
				y += rowHeight + dividerHeight;
				x = 0;
				rowHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
			x += w + dividerWidth;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
