/*
 * ListView whose header height grows when the list is pulled down at its top, and whose footer
 * content's bottom margin grows when it is pulled up at its end. That height and that margin are
 * the whole pull state: onTouchEvent changes them on move. On release it starts a refresh or a
 * load when the pull went far enough, and otherwise collapses them. The refreshing and loading
 * flags stop a second request until the listener calls stopRefresh or stopLoadMore, and noMore
 * fixes the footer on its final message. setHeaderHeight and updateFooter set the hints and
 * progress views from these flags.
 */
package com.talvorix.thesocialmovie.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;

/**
 * ListView with a pull-down header that asks its listener to refresh and a footer that asks it to
 * load more, when pulled up or clicked. The listener ends each with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements View.OnClickListener {

	/**
	 * Finger travel is divided by 1.8, so a 90 px move grows the header by 50 px.
	 */
	private static final float PULL_RATIO = 1.8f;
	/**
	 * Footer margin in raw pixels, not scaled by density, past which a release loads more.
	 */
	private static final int LOAD_MORE_DISTANCE = 50;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;

	private final View headerView;
	private final View headerContent;
	private final View headerArrow;
	private final View headerProgress;
	private final TextView headerHint;
	private final TextView headerTime;
	/**
	 * Height the header keeps while refreshing, and the height a pull must exceed to start a
	 * refresh.
	 */
	private final int headerHeight;

	private final View footerView;
	private final View footerContent;
	private final View footerProgress;
	private final TextView footerHint;

	private boolean pullRefreshEnable = true;
	/**
	 * Load more starts off; the footer stays hidden until setPullLoadEnable(true).
	 */
	private boolean pullLoadEnable;
	private boolean refreshing;
	private boolean loading;
	private boolean noMore;
	private boolean footerAdded;
	/**
	 * -1 means no reference point yet; the next move event then takes its own position as the
	 * start.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		// The header starts collapsed at zero height.
		headerView.getLayoutParams().height = 0;
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerArrow = headerView.findViewById(R.id.xlistview_header_arrow);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		// Tapping the footer also loads more, through onClick.
		footerContent.setOnClickListener(this);
		// Applies the starting footer state, which is hidden because loading is off.
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, after any footer the caller added before its adapter.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// INVISIBLE keeps the header's space, unlike GONE.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
		// A refresh already running keeps its header until stopRefresh.
		if (!enable && !refreshing) {
			setHeaderHeight(0);
		}
	}

	/** Enabling clears a "no more" footer; disabling hides the footer unless it says "no more". */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			noMore = false;
		}
		updateFooter();
	}

	/** The footer says there is nothing more to load, and no longer loads. */
	public void noMore() {
		noMore = true;
		pullLoadEnable = false;
		loading = false;
		updateFooter();
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	public void stopRefresh() {
		// A call while no refresh runs does nothing.
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			updateFooter();
		}
	}

	@Override
	public void onClick(View v) {
		if (pullLoadEnable && !loading) {
			startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every action other than down and move, such as up and cancel, ends the pull.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so the reference point does not shift as the list content
			// moves.
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int shown = headerView.getLayoutParams().height;
			int pulled = footerPull();
			// The header grows only at the top, when no refresh runs, and when it is already
			// showing or the finger moves down: shown 40 with deltaY 18 gives 50. Returning true
			// skips super, so the list itself does not scroll.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
				setHeaderHeight((int) (shown + deltaY / PULL_RATIO));
				// Keeps the list pinned to its top while the header grows.
				setSelection(0);
				return true;
			}
			// At the last position, which is the footer, an upward move grows the margin: pulled 0
			// with deltaY -36 gives 20.
			if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1 && (pulled > 0 || deltaY < 0)) {
				setFooterPull((int) (pulled - deltaY / PULL_RATIO));
				return true;
			}
			break;
		default:
			lastY = -1;
			// While refreshing, the header is left at its height; otherwise it refreshes past
			// headerHeight or collapses.
			if (!refreshing && headerView.getLayoutParams().height > 0) {
				if (pullRefreshEnable && headerView.getLayoutParams().height > headerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			if (footerPull() > 0) {
				// Decided before the margin is reset, because setFooterPull(0) clears what
				// footerPull reads.
				boolean load = footerPull() > LOAD_MORE_DISTANCE && pullLoadEnable && !loading;
				setFooterPull(0);
				if (load) {
					startLoadMore();
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderHeight(headerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		loading = true;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights clamp to 0, so pulling back up collapses the header without error.
		headerView.getLayoutParams().height = Math.max(0, height);
		headerView.requestLayout();
		headerArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		if (refreshing) {
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else if (height > headerHeight) {
			headerHint.setText(R.string.xlistview_header_hint_ready);
		} else {
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private int footerPull() {
		// The footer content's params are read as LinearLayout params, so its parent in the footer
		// layout must be a LinearLayout.
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterPull(int pull) {
		((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin = Math.max(0, pull);
		footerContent.requestLayout();
		updateFooter();
	}

	private void updateFooter() {
		// Visible while loading is enabled, or to show the no-more message.
		footerContent.setVisibility(pullLoadEnable || noMore ? View.VISIBLE : View.GONE);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
		footerHint.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
		// The no-more text takes precedence over the pull hints.
		if (noMore) {
			footerHint.setText(R.string.xlistview_footer_hint_nomore);
		} else if (footerPull() > LOAD_MORE_DISTANCE) {
			footerHint.setText(R.string.xlistview_footer_hint_ready);
		} else {
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
