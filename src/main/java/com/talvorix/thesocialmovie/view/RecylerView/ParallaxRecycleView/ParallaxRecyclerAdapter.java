package com.talvorix.thesocialmovie.view.RecylerView.ParallaxRecycleView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * RecyclerView adapter with a header above the rows that scrolls at half speed (parallax). The rows
 * come from the RecyclerAdapterMethods given; their positions start at 0 below the header, so
 * adapter positions are row positions plus one. While the header scrolls away the listener gets
 * how far it has gone (0 to 1 of its height). The data list is the one the rows are bound from.
 */
public class ParallaxRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final float SCROLL_MULTIPLIER = 0.5f;
	private static final int VIEW_TYPE_ITEM = 1;
	private static final int VIEW_TYPE_HEADER = 2;

	public interface RecyclerAdapterMethods {
		void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

		RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

		int getItemCount();
	}

	public interface OnParallaxScroll {
		void onParallaxScroll(float percentage, float offset, View parallax);
	}

	private List<T> data;
	private RecyclerAdapterMethods methods;
	private OnParallaxScroll parallaxScroll;
	private View header;
	private FrameLayout headerContainer;
	private RecyclerView recyclerView;
	private boolean shouldClipView = true;

	public ParallaxRecyclerAdapter(List<T> data) {
		this.data = data;
	}

	public void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public void implementRecyclerAdapterMethods(RecyclerAdapterMethods methods) {
		this.methods = methods;
		notifyDataSetChanged();
	}

	/** Whether the moving header is cut at its own place in the list or may draw past it. */
	public void setShouldClipView(boolean shouldClipView) {
		this.shouldClipView = shouldClipView;
		if (headerContainer != null) {
			headerContainer.setClipChildren(shouldClipView);
		}
	}

	public void setOnParallaxScroll(OnParallaxScroll parallaxScroll) {
		this.parallaxScroll = parallaxScroll;
		translateHeader();
	}

	public void setParallaxHeader(View header, RecyclerView view) {
		this.header = header;
		this.recyclerView = view;
		headerContainer = new FrameLayout(header.getContext());
		headerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		headerContainer.setClipChildren(shouldClipView);
		headerContainer.addView(header);
		view.addOnScrollListener(new HeaderScrollListener(this));
		notifyDataSetChanged();
	}

	/** Moves the header by half the distance it has scrolled and reports the share scrolled. */
	final void translateHeader() {
		if (header == null || recyclerView == null) {
			return;
		}
		RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
		float height = header.getHeight();
		float offset = holder == null ? height : -holder.itemView.getTop();
		header.setTranslationY(offset * SCROLL_MULTIPLIER);
		if (parallaxScroll != null) {
			float percentage = height <= 0 ? 0 : Math.min(1f, Math.max(0f, offset / height));
			parallaxScroll.onParallaxScroll(percentage, offset, header);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return header != null && position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_HEADER) {
			if (headerContainer.getParent() instanceof ViewGroup) {
				((ViewGroup) headerContainer.getParent()).removeView(headerContainer);
			}
			return new HeaderHolder(headerContainer);
		}
		return methods.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (header != null) {
			if (position == 0) {
				return;
			}
			position--;
		}
		methods.onBindViewHolder(holder, position);
	}

	@Override
	public int getItemCount() {
		int rows = methods != null ? methods.getItemCount() : 0;
		return rows + (header != null ? 1 : 0);
	}

	static class HeaderHolder extends RecyclerView.ViewHolder {
		HeaderHolder(View itemView) {
			super(itemView);
		}
	}

	static class HeaderScrollListener extends RecyclerView.OnScrollListener {
		final ParallaxRecyclerAdapter<?> adapter;

		HeaderScrollListener(ParallaxRecyclerAdapter<?> adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			adapter.translateHeader();
		}
	}
}
