package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.HomeGroupListAdapter;
import com.talvorix.thesocialmovie.pojo.HomeGroupObject;
import com.talvorix.thesocialmovie.pojo.HomeGroupObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest groups: the recommended groups, shown from the cache first and then refreshed
 * from the server. A tap opens the group.
 */
public class GroupActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	SwipeRefreshLayout refreshLayout;
	ListView listView;
	HomeGroupListAdapter adapter;
	List<HomeGroupObject> groups = new ArrayList<HomeGroupObject>();
	ACache cache;

	private void initViews() {
		getSupportActionBar().setTitle("兴趣小组");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.group_refresh_layout);
		listView = (ListView) findViewById(R.id.group_list);
		refreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
	}

	private void loadCache() {
		HomeGroupObjectList cached = JsonUtils.fromJson(cache.getAsString("group_home"),
				HomeGroupObjectList.class);
		if (cached != null && cached.getRecommandedgroups() != null) {
			groups.addAll(cached.getRecommandedgroups());
			adapter = new HomeGroupListAdapter(this, groups);
			listView.setAdapter(adapter);
		}
	}

	private void loadGroups() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.1:8080/mt/interest/group/home", params,
				new GroupHomeResponseHandler(this));
	}

	final void openGroupDetail(int position) {
		if (Utils.isFastDoubleClick()) {
			return;
		}
		Intent intent = new Intent(this, GroupDetailActivity.class);
		intent.putExtra("groupID", groups.get(position).getID());
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		cache = ACache.get(this);
		initViews();
		loadCache();
		loadGroups();
	}

	@Override
	protected void onDestroy() {
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		loadGroups();
	}
}
