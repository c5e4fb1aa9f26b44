/*
 * Lists the users who liked either a comment or a group topic, chosen by the type extra: 0 uses
 * the cid extra, and 1 uses the tid extra. onCreate sets the title, list, swipe refresh, adapter
 * and listeners in that order, then posts for the first page only when a network is present. Swipe
 * refresh asks again from offset 0. The list's pull-up load asks for the next 20 starting at the
 * current size of laudUsers, which the adapter is built over. Separate handler objects receive the
 * refresh and load-more replies.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.LaudListAdapter;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class LaudListActivity extends BaseActivity2 implements OnRefreshListener, IXListViewListener {

	/**
	 * Backing list for the adapter; its size is the start offset for the next page.
	 */
	List<LaudObject> laudUsers = new ArrayList<>();
	private String commentId;
	private String topicId;
	private int type;
	/**
	 * Both loaders overwrite this for type 0 or 1, so the initial value is used only for any other
	 * type.
	 */
	String laudUrl = "http://203.0.113.1:8080/mt/film/comment/laud/users";
	XListView listView;
	SwipeRefreshLayout refreshLayout;
	LaudListAdapter adapter;
	
	private void initToolbar(){
		type = getIntent().getIntExtra("type",0);
		// Any type other than 0 or 1 leaves both ids null.
		if(type == 1){
			topicId = getIntent().getStringExtra("tid");
		}else if(type == 0){
			commentId = getIntent().getStringExtra("cid");
		}
		// The title shows the count extra, defaulting to 1.
		getSupportActionBar().setTitle("点赞的人（" + getIntent().getIntExtra("count",1) + "）");
	}
	
	private void initViews(){
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listView = (XListView)findViewById(R.id.listView);
		View viewHeader = layoutInflater.inflate(R.layout.view_header_line, null);
		listView.addHeaderView(viewHeader);
		
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_progress_1), getResources().getColor(R.color.refresh_progress_2),
				getResources().getColor(R.color.refresh_progress_3), getResources().getColor(R.color.refresh_progress_4));
		refreshLayout.setOnRefreshListener(this);
	}
	
	private void initAdapter(){
		adapter = new LaudListAdapter(this, laudUsers);
		listView.setAdapter(adapter);
	}
	
	private void initListeners(){
		// Pull-up paging is on and the list's own pull-down is off, because the SwipeRefreshLayout
		// handles reloads.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new LaudListItemClickListener(this));
	}
	
	private void loadData(){
		RequestParams params = new RequestParams();
		// Assumes the stored user info is present; its ID is sent with every request.
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		if(type == 0){
			params.put("cid", commentId);
			laudUrl = "http://203.0.113.1:8080/mt/film/comment/laud/users";
		}else if(type == 1){
			params.put("tid", topicId);
			laudUrl = "http://203.0.113.1:8080/mt/interest/group/laud/users";
		}
		// A refresh always restarts at offset 0 with 20 rows.
		params.put("start", "0");
		params.put("rows", "20");
		SingletonHttpClient.getInstance(this).post(laudUrl, params, new LaudListRefreshHandler(this));
	}
	
	private void loadMoreData(){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		if(type == 0){
			params.put("cid", commentId);
			laudUrl = "http://203.0.113.1:8080/mt/film/comment/laud/users";
		}else if(type == 1){
			params.put("tid", topicId);
			laudUrl = "http://203.0.113.1:8080/mt/interest/group/laud/users";
		}
		// The offset is the number already loaded; for example, with 20 users shown, the request
		// is start 20 with rows 20.
		params.put("start", laudUsers.size());
		params.put("rows", "20");
		SingletonHttpClient.getInstance(this).post(laudUrl, params, new LaudListLoadMoreHandler(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_laud_list);
		initToolbar();
		initViews();
		initAdapter();
		initListeners();
		// When offline, the first load is skipped and the refresh spinner is not started.
		if(Utils.isConnecting(this)){
			refreshLayout.setRefreshing(true);
			loadData();
		}
	}
	
	@Override
	protected void onDestroy() {
		adapter.clearLaudList();
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		loadMoreData();		
	}

	@Override
	public void onRefresh() {
		// Swipes that isFastDoubleClick flags as too quick are ignored.
		if(!Utils.isFastDoubleClick()){
			loadData();	
		}
	}
	
}
