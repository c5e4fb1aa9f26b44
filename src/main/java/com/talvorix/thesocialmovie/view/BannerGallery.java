/*
 * Extends Gallery to show one banner per item through Fresco drawee views and advance them on a
 * timer. start stores the pictures and interval, rebuilds the dot row, and installs an adapter and
 * two listeners; these are static nested classes that call back into the gallery's package-level
 * methods. The timer is one posted Runnable: showNext moves the selection and reposts it, and
 * attaching or detaching the view starts or stops it. Until start runs, count() is 0, so attaching
 * posts nothing.
 */
package com.talvorix.thesocialmovie.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner strip: one picture at a time, turning to the next every interval, with a row of dots
 * that marks the current one. A fling moves one picture. A click reports the picture's index.
 */
public class BannerGallery extends Gallery {

	/**
	 * Receives the index of the tapped banner.
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * One dot per picture, in picture order; markDot indexes it by selection position.
	 */
	private final List<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * A single shared Runnable, so removeCallbacks drops any pending advance and at most one is
	 * ever queued.
	 */
	private final Runnable nextTask = new NextRunnable(this);
	/**
	 * count() takes the longer of urls and imageIds; a position uses its url when present, else
	 * the id at the same index.
	 */
	private String[] urls;
	private int[] imageIds;
	private int interval;
	/**
	 * 0 means no placeholder or failure image is set.
	 */
	private int stubRes;
	private int dotNormal;
	private int dotSelected;
	private MyOnItemClickListener itemClickListener;

	public BannerGallery(Context context) {
		super(context);
	}

	public BannerGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The picture shown while a banner loads or when it fails. */
	public void initDisplayOption(int stubRes) {
		this.stubRes = stubRes;
	}

	/**
	 * Shows the pictures at urls (or, where a url is missing, the drawables in imageIds), turning
	 * every interval ms, with one dot per picture added to dotContainer.
	 */
	public void start(Context context, String[] urls, int[] imageIds, int interval, LinearLayout dotContainer,
			int dotNormal, int dotSelected) {
		this.urls = urls;
		this.imageIds = imageIds;
		this.interval = interval;
		this.dotNormal = dotNormal;
		this.dotSelected = dotSelected;
		// Removes the dots of an earlier start from their container so a second call leaves no
		// stale dots.
		for (ImageView dot : dots) {
			((ViewGroup) dot.getParent()).removeView(dot);
		}
		dots.clear();
		int count = count();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, 5 px on each side.
			params.setMargins(5, 0, 5, 0);
			dotContainer.addView(dot, params);
			dots.add(dot);
		}
		setAdapter(new BannerAdapter(this));
		setOnItemSelectedListener(new DotSelectListener(this));
		setOnItemClickListener(new BannerClickListener(this));
		// Marks the first dot right away, before any selection event arrives.
		markDot(0);
		startTimer();
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void startTimer() {
		// Clearing first keeps repeated calls from queuing more than one advance; with 0 or 1
		// picture nothing is posted.
		removeCallbacks(nextTask);
		if (count() > 1) {
			postDelayed(nextTask, interval);
		}
	}

	public void stopTimer() {
		removeCallbacks(nextTask);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// one picture per fling, like a key press
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts turning when the view comes back on screen.
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stopped before super so no advance runs on a detached view.
		stopTimer();
		super.onDetachedFromWindow();
	}

	final int count() {
		int count = urls != null ? urls.length : 0;
		// For example, 3 urls and 5 ids give 5 items; positions 3 and 4 use ids.
		return Math.max(count, imageIds != null ? imageIds.length : 0);
	}

	final void showNext() {
		int count = count();
		if (count > 0) {
			// Wraps around: with 4 pictures, position 3 goes to (3 + 1) % 4 = 0.
			setSelection((getSelectedItemPosition() + 1) % count, true);
		}
		// Reposts the next advance, which keeps the timer running.
		startTimer();
	}

	final void markDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setImageResource(i == position ? dotSelected : dotNormal);
		}
	}

	final void itemClicked(int position) {
		if (itemClickListener != null) {
			itemClickListener.onItemClick(position);
		}
	}

	final View pictureView(int position, View convertView) {
		// The Gallery may pass a recycled view; only new views get the hierarchy, so stubRes
		// applies to views made after it is set.
		SimpleDraweeView view = (SimpleDraweeView) convertView;
		if (view == null) {
			GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
					.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
			if (stubRes != 0) {
				builder.setPlaceholderImage(stubRes).setFailureImage(stubRes);
			}
			view = new SimpleDraweeView(getContext(), builder.build());
			view.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// If a position has neither a url nor an id, a reused view keeps its previous image.
		if (urls != null && position < urls.length && urls[position] != null) {
			view.setImageURI(Uri.parse(urls[position]));
		} else if (imageIds != null && position < imageIds.length) {
			view.setImageURI(Uri.parse("res:///" + imageIds[position]));
		}
		return view;
	}

	static class BannerAdapter extends BaseAdapter {
		final BannerGallery gallery;

		BannerAdapter(BannerGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public int getCount() {
			return gallery.count();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return gallery.pictureView(position, convertView);
		}
	}

	static class DotSelectListener implements AdapterView.OnItemSelectedListener {
		final BannerGallery gallery;

		DotSelectListener(BannerGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Every selection, whether by timer, fling or key, moves the marked dot.
			gallery.markDot(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	static class BannerClickListener implements AdapterView.OnItemClickListener {
		final BannerGallery gallery;

		BannerClickListener(BannerGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			gallery.itemClicked(position);
		}
	}

	static class NextRunnable implements Runnable {
		final BannerGallery gallery;

		NextRunnable(BannerGallery gallery) {
			this.gallery = gallery;
		}

		@Override
		public void run() {
			// showNext reposts this same Runnable, so each run schedules the next.
			gallery.showNext();
		}
	}
}
