/*
 * Gives a RecyclerView a divider drawable read from the theme. getItemOffsets reserves space for
 * it under or beside every item, and onDraw draws it into that space. Any orientation other than
 * vertical is handled as horizontal.
 */
package com.talvorix.thesocialmovie.view.RecylerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider after each row of a RecyclerView: below the rows of a vertical
 * list, right of the columns of a horizontal one (LinearLayoutManager's orientation values).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private final Drawable divider;
	private final int orientation;

	public DividerItemDecoration(Context context, int orientation) {
		// When the theme has no list divider, the drawable is null, size() is 0 and nothing is
		// drawn.
		TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
		divider = a.getDrawable(0);
		a.recycle();
		this.orientation = orientation;
	}

	private int size() {
		if (divider == null) {
			return 0;
		}
		int size = orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
		// A drawable with no intrinsic size reports -1, which this raises to a one-pixel line.
		return Math.max(size, 1);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (divider == null) {
			return;
		}
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			if (orientation == LinearLayoutManager.VERTICAL) {
				// Adding the bottom margin and the translation keeps the divider under the row
				// while the row animates.
				int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
				divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
			} else {
				int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
				divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
			}
			divider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == LinearLayoutManager.VERTICAL) {
			// Each item, the last one included, gets the divider's size as space below it.
			outRect.set(0, 0, 0, size());
		} else {
			outRect.set(0, 0, size(), 0);
		}
	}
}
