/*
 * Shows the current user's film reviews in a paged XListView inside a pull-to-refresh layout, with
 * an ACache copy so the list can appear before the network answers. onCreateView binds the views,
 * reads uid and the deletable flag from the hosting DynamicActivity, shows any cached data, then
 * requests the first page. ReviewListResponseHandler replaces the list, ReviewMoreResponseHandler
 * appends pages after lastId, and ReviewDeleteResponseHandler removes one row. These handlers and
 * the item listeners work directly on the package-private fields, so reviews, adapter, lastId,
 * selectedIndex and deleteIndex are state shared between them. Long-press and the context menu are
 * wired only when the activity reports the list as deletable.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ReviewAdapter2;
import com.talvorix.thesocialmovie.activity.DynamicActivity;
import com.talvorix.thesocialmovie.activity.ReviewDetailActivity;
import com.talvorix.thesocialmovie.pojo.ReviewObject;
import com.talvorix.thesocialmovie.pojo.ReviewObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ReviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {
    /**
     * Holds the last page-one reply for each user under the key "myReview" plus uid.
     */
    private ACache cache;

    private String uid;

    XListView listView = null;

    private ImageView emptyView;

    SwipeRefreshLayout refreshLayout;

    ReviewAdapter2 adapter = null;
    /**
     * This list backs the adapter. It is cleared and refilled in place, never replaced, because
     * the adapter is built over this same instance.
     */
    List<ReviewObject> reviews = new ArrayList<ReviewObject>();

    /**
     * Holds the row index of the last long-pressed review, already shifted past the list header.
     * deleteReview reads it.
     */
    int selectedIndex;

    /**
     * Holds the ID of the last review shown, sent as moreid so the next page starts after it. It
     * is set only when a page adds rows.
     */
    String lastId;

    /**
     * Holds a snapshot of selectedIndex taken when a delete request is sent.
     * ReviewDeleteResponseHandler removes this row on success.
     */
    int deleteIndex;

    /**
     * Controls whether long-press and the context menu are set up, as reported by the activity's
     * initToolbar.
     */
    private boolean deletable = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_review, container, false);

        // The order matters: the views must exist before loadCache fills them, and uid must be
        // read before it keys the cache and the request.
        initViews(layout);
        initData();
        loadCache();
        // Page one is requested even when cached data was shown, so a cached list is always
        // followed by a fresh load.
        refreshReviews();

        return layout;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh is ignored when gestures come too fast or there is no connection.
        if (!Utils.isFastDoubleClick() && Utils.isConnecting(getActivity())) {
            refreshReviews();
        }
    }

    @Override
    public void onLoadMore() {
        // These are the same guards as onRefresh, applied to loading the next page.
        if (!Utils.isFastDoubleClick() && Utils.isConnecting(getActivity())) {
            loadMoreReviews();
        }
    }

    private void initViews(View layout) {
        listView = (XListView) layout.findViewById(R.id.listview);
        emptyView = (ImageView) layout.findViewById(R.id.empty_view);
        refreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipy_refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh1),
                getResources().getColor(R.color.refresh2),
                getResources().getColor(R.color.refresh3),
                getResources().getColor(R.color.refresh4));
        refreshLayout.setOnRefreshListener(this);
    }

    private void initData() {
        cache = ACache.get(getActivity());
        uid = ((DynamicActivity)getActivity()).getUid();
        // The boolean result of initToolbar decides whether reviews can be deleted from this list.
        deletable = ((DynamicActivity)getActivity()).initToolbar();
    }

    private void loadCache() {
        String content = cache.getAsString("myReview" + uid);
        ReviewObjectList cachedReviews = JsonUtils.fromJson(content, ReviewObjectList.class);
        // A cache hit shows the saved page at once. A miss, or a cached reply whose data is null,
        // shows the refresh spinner until onFinish in ReviewListResponseHandler clears it.
        if (cachedReviews != null && cachedReviews.getData() != null) {
            showReviews(cachedReviews);
        } else {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * Replaces the whole list with one reply and saves that reply to the cache. The adapter is
     * created on first use and only notified after that. lastId becomes the ID of the final row;
     * for example, rows ending with ID 31 give lastId "31".
     */
    void showReviews(ReviewObjectList result) {
        reviews.clear();
        List<ReviewObject> data = result.getData();
        if (data != null && data.size() != 0) {
            reviews.addAll(data);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                adapter = new ReviewAdapter2(getActivity(), reviews);
                listView.setAdapter(adapter);
            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            lastId = String.valueOf(reviews.get(reviews.size() - 1).getID());
        } else {
            // An empty reply still notifies an existing adapter, so the cleared rows leave the
            // screen before the empty image is shown.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            showEmpty();
        }
        // The reply's loadmore flag decides whether the footer keeps offering more pages or shows
        // the no-more state.
        if (result.isLoadmore()) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
            listView.noMore();
        }
        // The reply is stored even when it holds no rows. loadCache shows such a copy unless its
        // data is null.
        cache.put("myReview" + uid, result);
    }

    /**
     * Runs on each successful page-one reply, so the listeners are set again on every refresh.
     * Pull-down on the list itself is turned off because the SwipeRefreshLayout handles refresh.
     */
    final void setupListView() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ReviewItemClickListener(this));
        if (deletable) {
            listView.setOnItemLongClickListener(new ReviewItemLongClickListener(this));
            // A long-press opens the menu built in onCreateContextMenu. The long-click listener
            // returns false, so the press goes on to that menu after selectedIndex is set.
            registerForContextMenu(listView);
        }
    }

    private void refreshReviews() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // A moreid of -1 is sent for the first page, while loadMoreReviews sends lastId. The rows
        // value fixes the page size at 20.
        params.put("moreid", "-1");
        params.put("rows", "20");
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/film/comment/listbyuser", params,
                new ReviewListResponseHandler(this));
    }

    private void loadMoreReviews() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // Pages are requested by the ID of the last shown review rather than by a count, so local
        // deletions do not shift where the next page starts.
        params.put("moreid", lastId);
        params.put("rows", "20");
        SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/film/comment/listbyuser", params,
                new ReviewMoreResponseHandler(this));
    }

    /**
     * Hides the refresh layout, which holds the list, and shows the empty-message image in its
     * place.
     */
    final void showEmpty() {
        refreshLayout.setVisibility(View.GONE);
        emptyView.setBackgroundResource(R.drawable.null_message);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.context_message, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * position has already been shifted past the header by ReviewItemClickListener. The review's
     * ID is passed as the string extra "cid", together with the user's uid.
     */
    void openReview(int position) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), ReviewDetailActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("cid", reviews.get(position).getID() + "");
            startActivity(intent);
        }
    }

    /**
     * Does nothing when offline. It copies selectedIndex to deleteIndex before sending, so the
     * reply removes the row that was asked for.
     */
    public void deleteReview() {
        if (Utils.isConnecting(getActivity())) {
            deleteIndex = selectedIndex;
            RequestParams params = new RequestParams();
            params.put("uid", uid);
            params.put("cid", String.valueOf(reviews.get(selectedIndex).getID()));
            SingletonHttpClient.getInstance(getActivity()).post("http://203.0.113.1:8080/mt/film/comment/delete", params,
                    new ReviewDeleteResponseHandler(this));
        }
    }

    @Override
    public void onPause() {
        // page statistics
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentReview");
        super.onPause();
    }

    @Override
    public void onResume() {
        // page statistics
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentReview");
        super.onResume();
    }
}
