/*
 * Shows the current user's stored hello requests in a RecyclerView and lets a tap open a chat with
 * the sender. setupAdapter sets the user id and binds one shared requests list to
 * HelloListAdapter. loadRequests then refills that list from the database and switches between the
 * list and an empty image. Deletions come two ways: from a long press followed by
 * deleteSelectedRequest, or from a "delete_request_message" broadcast handled by
 * DeleteRequestReceiver. Both paths delete the database row and refresh MainActivity's badges. The
 * views, list, adapter and user id are package-visible because the receiver and the empty-state
 * timer change them directly.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.HelloListAdapter;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.view.RecylerView.DividerItemDecoration;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemClickListener;
import com.talvorix.thesocialmovie.view.RecylerView.MyItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class HelloRequestsFragment extends Fragment implements MyItemClickListener, MyItemLongClickListener {

    RecyclerView recyclerView;
    HelloListAdapter adapter;
    /**
     * Loads clear and refill this one list instance in place rather than replacing it, so the
     * adapter and DeleteRequestReceiver keep working on the same object.
     */
    List<HelloRequest> requests = new ArrayList<>();
    ImageView emptyView;
    /**
     * Current user's id as text, set in setupAdapter. It is the owner key for every database
     * search and delete.
     */
    String userId;
    /**
     * Mirrors the last onHiddenChanged value so onResume skips reloading while the fragment is
     * hidden.
     */
    private boolean hidden;
    /**
     * Index from the most recent long click. deleteSelectedRequest reads it, and it is never reset
     * afterwards.
     */
    private int selectedPosition;

    private void initViews(View container) {
        recyclerView = (RecyclerView) container.findViewById(R.id.hello_request_list);
        emptyView = (ImageView) container.findViewById(R.id.no_hello_messages);
        // Registering the RecyclerView lets a long press bring up the context menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(recyclerView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.list_contact_context, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Does nothing when Utils.isFastDoubleClick returns true. Otherwise it copies the sender's id,
     * picture, name, date, location, greeting text and list index from the request at POSITION
     * into the chat intent.
     */
    private void openChat(int POSITION) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("id", requests.get(POSITION).getFriendId());
            intent.putExtra("pic", requests.get(POSITION).getFriendPic());
            intent.putExtra("name", requests.get(POSITION).getFriendName());
            intent.putExtra("date", requests.get(POSITION).getDate());
            intent.putExtra("fromLoginLocate", requests.get(POSITION).getLoginLocate());
            // The list index travels under "pos_selected", the same key DeleteRequestReceiver
            // reads.
            intent.putExtra("pos_selected", POSITION);
            intent.putExtra("content_hello", requests.get(POSITION).getContent());
            startActivity(intent);
        }
    }


    private void setupAdapter() {
        // userId must be set here, before loadRequests runs, because the database search is keyed
        // on it.
        userId = String.valueOf(UserStateUtil.getInstace(getActivity()).getUserInfo().getID());
        adapter = new HelloListAdapter(getActivity(), requests, this);
        adapter.setItemClickListener(this);
        adapter.setItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new d.a.a.a.m());
        // Add and remove animations both last 300 ms. deleteSelectedRequest waits the same 300 ms
        // before swapping in the empty image.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    /**
     * The receiver is registered on the activity, so onDestroy must unregister it from the
     * activity as well.
     */
    private void registerDeleteReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("delete_request_message");
        getActivity().registerReceiver(deleteReceiver, iFilter);
    }

    /**
     * Built when the fragment is constructed, so it exists before registerDeleteReceiver runs in
     * onCreateView.
     */
    private BroadcastReceiver deleteReceiver = new DeleteRequestReceiver(this);

    /**
     * Reads every request for userId on each call. A null or empty result hides the list and shows
     * the empty image; otherwise the reverse. The adapter is notified in both cases, so rows from
     * an earlier load disappear.
     */
    public void loadRequests() {
        List<HelloRequest> historyRequests = DBUtil.getInstace(getActivity()).searchAllHelloRequest(userId);
        requests.clear();
        if (historyRequests != null && historyRequests.size() != 0) {
            requests.addAll(historyRequests);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    public void showRequesterInfo(int position) {
        // Opens the requester's profile, always passing a type of 0 along with the friend id.
        Utils.goToUserInfoActivity(getActivity(), 0, requests.get(position).getFriendId());
    }

    /**
     * Deletes the request at selectedPosition, so it depends on onItemLongClick having run first.
     * The database row goes first, then adapter.removeItem. If the fragment's list is then empty,
     * the empty image appears after the 300 ms timer.
     */
    public void deleteSelectedRequest() {
        DBUtil.getInstace(getActivity()).deleteHelloRequestById(userId, requests.get(selectedPosition).getFriendId());
        adapter.removeItem(selectedPosition);
        if (requests != null && requests.size() == 0) {
            new EmptyStateCountDownTimer(this, 300L, 300L).start();
        }
        ((MainActivity) getActivity()).refreshBadges();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hello_request_fragment, container, false);
        initViews(view);
        setupAdapter();
        loadRequests();
        registerDeleteReceiver();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must match the registration in onCreateView.
        getActivity().unregisterReceiver(deleteReceiver);
        DBUtil.getInstace(getActivity()).close();
        adapter.clearItems();
        if (requests != null)
            requests.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reload is skipped while the fragment is hidden or while MainActivity's conflictOccurred
        // flag is set.
        if (!hidden && !((MainActivity) getActivity()).conflictOccurred) {
            loadRequests();
        }
        // The page start here pairs with the page end in onPause under the same "FragmentHello"
        // name.
        com.umeng.analytics.MobclickAgent.onPageStart("FragmentHello");
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd("FragmentHello");
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Showing a fragment with show/hide does not call onResume, so the reload on becoming
        // visible happens here.
        if (!hidden) loadRequests();
    }

    @Override
    public void onItemClick(View v, int position) {
        openChat(position);
    }

    @Override
    public void onItemLongClick(View v, int position) {
        // A long click only records the position for deleteSelectedRequest.
        selectedPosition = position;
    }

}
