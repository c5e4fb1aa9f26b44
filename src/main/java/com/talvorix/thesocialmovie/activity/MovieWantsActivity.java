/*
 * Lists the users who want to watch the film whose id arrives in the "filmid" extra. It can narrow
 * them by sex and by time through a popup filter. The list is first filled from a cached JSON copy
 * and then from a first-page request, and more rows come from the list footer. While the popup is
 * open, the filter choices live in boolean flags. On confirm they are written into a FilterObject,
 * which is stored under slot 1 and supplies the sex and datetype parameters of both requests.
 * Server replies go to separate handler objects that take this activity, and the popup's dismiss
 * listener and the fade animations are wired the same way.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.FriendsAdapter3;
import com.talvorix.thesocialmovie.pojo.FilterObject;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.WantsObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.xlistview.XListView;
import com.talvorix.thesocialmovie.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MovieWantsActivity extends BaseActivity2 implements OnRefreshListener,
		IXListViewListener,View.OnClickListener {
	/**
	 * Container of the list; toggleFilterPopup hides it and runs the fade-in animation on it while
	 * the popup is shown.
	 */
	RelativeLayout contentLayout;
	XListView wantUsersListView;
	private PopupWindow filterPopup;
	private RelativeLayout sexAllLayout, sexMaleLayout, sexFemaleLayout,
			timeAllLayout, timeOneLayout, timeTwoLayout, timeThreeLayout;
	private TextView sexAllText, sexMaleText, sexFemaleText, timeAllText,
			timeOneText, timeTwoText,timeThreeText;
	private Button confirmButton;
	// 男，女及各时间筛选项是否被选中的变量
	private boolean sexMaleChecked = false;
	private boolean sexFemaleChecked = false;
	private boolean timeOneChecked = false;
	private boolean timeTwoChecked = false;
     private boolean timeThreeChecked=false;
	/**
	 * Codes held here: sex "" (all), "1" (male row) or "2" (female row); time "" (all), "1", "2"
	 * or "3"; each is sent unchanged as a request parameter.
	 */
	private FilterObject filter;

	String filmId;

	private Animation inAnimation;
	Animation outAnimation;
	FriendsAdapter3 wantUsersAdapter;
	SwipeRefreshLayout refreshLayout;

	/**
	 * One list instance shared with the adapter, so it is cleared and refilled in place rather
	 * than replaced; its size is the paging offset for loading more.
	 */
	List<FriendsObject> wantUsers = new ArrayList<FriendsObject>();

	ACache cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_wants);
		setActionBarTitle();
		initViews();
		initData();
		initFilterPopup();
		initAnimations();
		initListView();
		loadCachedUsers();
		if (Utils.isConnecting(this)) {
			requestWantUsers();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests tied to this activity, so that their handlers do not act on the
		// list after it is cleared below.
		SingletonHttpClient.getInstance(this).cancelRequests(this, true);
		DBUtil.getInstace(this).close();
		wantUsersAdapter.clearList();
		if (wantUsers != null) {
			wantUsers.clear();
		}
		super.onDestroy();
	}

	private void setActionBarTitle() {
		getSupportActionBar().setTitle("想看的人");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.movie_wants, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.action_wants_filter:
			toggleFilterPopup();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.action_wants_filter).setTitle("筛选");
		return true;
	}

	@Override
	public void onRefresh() {
		if (Utils.isConnecting(this)) {
			requestWantUsers();
		} else {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onLoadMore() {
		if (Utils.isConnecting(this)) {
			requestMoreWantUsers();
		}
	}

	/**
	 * The fast-double-click guard stops two chat screens opening for one tap; the chat gets the
	 * tapped user's id, head picture and name.
	 */
	final void openChat(final int position) {
		if (!Utils.isFastDoubleClick()) {
			Intent chat = new Intent(this, ChatActivity.class);
			chat.putExtra("id", wantUsers.get(position).getUSERID());
			chat.putExtra("pic", wantUsers.get(position).getHEADPIC());
			chat.putExtra("name", wantUsers.get(position).getUSERNAME());
			startActivity(chat);
		}
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.movie_wants_refresh_layout);
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.actionbar_color), getResources().getColor(
				R.color.menu_color_attended), getResources().getColor(
				R.color.menu_color_invite), getResources().getColor(
				R.color.menu_color_dating));
		refreshLayout.setOnRefreshListener(this);

		contentLayout = (RelativeLayout) findViewById(R.id.movie_wants_list_layout);
		wantUsersListView = (XListView) findViewById(R.id.movie_wants_list);

	}

	private void initData() {
		// The "filmid" extra is required: getExtras() returning null would throw here.
		filmId = getIntent().getExtras().getString("filmid");
		cache = ACache.get(this);
		wantUsersAdapter = new FriendsAdapter3(this, wantUsers);
		wantUsersListView.setAdapter(wantUsersAdapter);

		// Filter slot 1 belongs to this screen. On first use, empty codes are stored so that later
		// reads return an object and requests send no sex or time limit.
		filter = UserStateUtil.getInstace(this).getFilter(1);
		if (filter == null) {
			filter = new FilterObject();
			filter.setSex("");
			filter.setUsertype("");
			filter.setTime("");
			UserStateUtil.getInstace(this).saveFilter(1, filter);
		}
	}

	/**
	 * A focusable popup with a background drawable and outside touch enabled, so a tap outside
	 * dismisses it.
	 */
	private void initFilterPopup() {
		View filterView = getLayoutInflater().inflate(R.layout.wants_filter,
				null);
		filterPopup = new PopupWindow(filterView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		filterPopup.setTouchable(true);
		filterPopup.setOutsideTouchable(true);
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setAnimationStyle(R.style.FilterPopupHint);

		filterPopup
				.setOnDismissListener(new WantsPopupDismissListener(this));

		sexMaleLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_sex_male_layout);
		sexFemaleLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_sex_female_layout);
		timeAllLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_time_all_layout);
		timeOneLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_time_one_layout);
		timeTwoLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_time_two_layout);
		timeThreeLayout = (RelativeLayout) filterView.findViewById(R.id.wants_time_three_layout);

		sexAllLayout = (RelativeLayout) filterView
				.findViewById(R.id.wants_sex_layout);
		sexAllText = (TextView) filterView
				.findViewById(R.id.wants_sex_all);
		sexFemaleText = (TextView)filterView.findViewById(R.id.wants_sex_female);
		sexMaleText = (TextView) filterView
				.findViewById(R.id.wants_sex_male);
		timeAllText = (TextView) filterView
				.findViewById(R.id.wants_time_all);
		timeOneText = (TextView) filterView
				.findViewById(R.id.wants_time_one);
		timeTwoText = (TextView) filterView
				.findViewById(R.id.wants_time_two);
		timeThreeText =(TextView) filterView.findViewById(R.id.wants_time_three);
		confirmButton = (Button) filterView.findViewById(R.id.wants_confirm);

		String sexState = filter.getSex();
		String timeState = filter.getTime();

		// Restores the highlight and flag from the saved sex code; any other value, including "",
		// leaves the "all" row as laid out.
		if ("1".equals(sexState)) {
			sexMaleChecked = true;
			sexAllText.setTextColor(getResources()
					.getColor(R.color.txt_normal));
			sexMaleText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
		} else if ("2".equals(sexState)) {
			sexFemaleChecked = true;
			sexAllText.setTextColor(getResources()
					.getColor(R.color.txt_normal));
			sexFemaleText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
		}

		// Same restore for the time code, where "1", "2" and "3" map to the three time rows.
		if ("1".equals(timeState)) {
			timeOneChecked = true;
			timeAllText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			timeOneText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
		} else if ("2".equals(timeState)) {
			timeTwoChecked = true;
			timeAllText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			timeTwoText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
		}else if("3".equals(timeState)){
			timeThreeChecked=true;
			timeAllText.setTextColor(getResources().getColor(R.color.txt_normal));
			timeThreeText.setTextColor(getResources().getColor(R.color.txt_filter_sex_selected));
		}

		sexMaleLayout.setOnClickListener(this);
		sexFemaleLayout.setOnClickListener(this);
		timeAllLayout.setOnClickListener(this);
		timeOneLayout.setOnClickListener(this);
		timeTwoLayout.setOnClickListener(this);
		timeThreeLayout.setOnClickListener(this);
		sexAllLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

	}

	private void initAnimations() {
		inAnimation = AnimationUtils.loadAnimation(this,
				R.anim.hint_fade_in);
		inAnimation
				.setAnimationListener(new WantsShowAnimationListener(this));

		outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.hint_fade_out);
		outAnimation
				.setAnimationListener(new WantsHideAnimationListener(this));
	}

	private void initListView() {
		wantUsersListView.setPullLoadEnable(true);
		wantUsersListView.setPullRefreshEnable(false);
		wantUsersListView.setXListViewListener(this);
		wantUsersListView
				.setOnItemClickListener(new WantsItemClickListener(this));
	}

	/**
	 * The cache key is "data_user" plus the film id. If nothing is cached or the JSON does not
	 * parse, the spinner is shown until the network reply arrives. If cached data says there is no
	 * more to load, the footer is disabled and shows its end state.
	 */
	private void loadCachedUsers() {
		String jsonStr = cache.getAsString("data_user" + filmId);
		WantsObjectList pojo = JsonUtils.fromJson(jsonStr,
				WantsObjectList.class);
		if (pojo != null) {
			wantUsers.clear();
			wantUsers.addAll(pojo.getWantusers());
			wantUsersAdapter.notifyDataSetChanged();
			if (pojo.isLoadmore()) {
				wantUsersListView.setPullLoadEnable(true);
			} else {
				wantUsersListView.setPullLoadEnable(false);
				wantUsersListView.noMore();
			}
		} else {
			refreshLayout.setRefreshing(true);
		}
	}

	/**
	 * First page: start 0 and 15 rows, with sex, time code and city. If a stored location
	 * "lat,lng" exists, it is split at the comma; part 0 goes in as latitude and part 1 as
	 * longitud.
	 */
	private void requestWantUsers() {
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("filmid", filmId);
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());

		params.put("datetype", filter.getTime());
		params.put("start", "0");
		params.put("rows", "15");
		if (filter.getSex() != null) {
			params.put("sex", filter.getSex());
		} else {
			params.put("sex", "");
		}
		if (UserStateUtil.getInstace(this).getLocationTemp() != null) {
			String[] locationStr = UserStateUtil.getInstace(this)
					.getLocationTemp().split(",");
			params.put("latitude", locationStr[0]);
			params.put("longitud", locationStr[1]);
		}

		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/wanttowatchusers",
				params, new WantsRefreshHandler(this));
	}

	/**
	 * Turns the popup flags into codes, checked in order: male wins over female and time one over
	 * two over three. With no flag set, the last branch runs and stores "". For example, only
	 * timeTwoChecked gives time "2". The filter is then saved back to slot 1.
	 */
	private void saveFilterState() {
		if (sexMaleChecked) {
			filter.setSex("1");
		} else if (sexFemaleChecked) {
			filter.setSex("2");
		} else if (!(sexFemaleChecked && sexMaleChecked)) {
			filter.setSex("");
		}

		if (timeOneChecked) {
			filter.setTime("1");
		} else if (timeTwoChecked) {
			filter.setTime("2");
		}else if(timeThreeChecked){
			filter.setTime("3");
		} else if (!(timeOneChecked && timeTwoChecked&&timeThreeChecked)) {
			filter.setTime("");
		}

		UserStateUtil.getInstace(this).saveFilter(1, filter);
	}

	/**
	 * Next page: start is the current list size, so with 15 rows shown it sends "15" and asks for
	 * 20 more.
	 */
	private void requestMoreWantUsers() {
		RequestParams params = new RequestParams();

		params.put("uid", String.valueOf(UserStateUtil.getInstace(this)
				.getUserInfo().getID()));
		params.put("filmid", filmId);
		params.put("datetype", filter.getTime());
		params.put("start", String.valueOf(wantUsers.size()));
		params.put("rows", "20");
		if (filter.getSex() != null) {
			params.put("sex", filter.getSex());
		} else {
			params.put("sex", "");
		}
		if (UserStateUtil.getInstace(this).getLocationTemp() != null) {
			String[] locationStr = UserStateUtil.getInstace(this)
					.getLocationTemp().split(",");
			params.put("latitude", locationStr[0]);
			params.put("longitud", locationStr[1]);
		}

		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/film/wanttowatchusers",
				params, new WantsLoadMoreHandler(this));
	}

	/**
	 * Shows the popup below the top content margin and hides the list under it; a second call
	 * while it is showing dismisses it.
	 */
	public void toggleFilterPopup() {
		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
			filterPopup
					.showAtLocation(
							contentLayout,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL,
							0,
							(int) getResources().getDimension(
									R.dimen.activity_content_top_margin));
			contentLayout.startAnimation(inAnimation);
		}
	}

	/**
	 * Opens the profile of the user at that list position, passing their user type and id.
	 */
	public void openUserInfo(final int position) {
		Utils.goToUserInfoActivity(this, wantUsers.get(position).getUSERTYPE(), wantUsers.get(position).getUSERID());
	}

	@Override
	public void onClick(final View view) {
		// Sex and time are each single-choice groups. An "all" row clears every flag in its group,
		// and tapping a row that is already selected changes nothing. The colors mirror the flags,
		// which saveFilterState reads only on confirm.
		switch (view.getId()) {
		case R.id.wants_sex_layout:
			sexMaleChecked = false;
			sexFemaleChecked = false;
			sexAllText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
			sexMaleText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			sexFemaleText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			break;
		case R.id.wants_sex_female_layout:
			if (!sexFemaleChecked) {
				sexMaleChecked = false;
				sexFemaleChecked = true;
				sexAllText
						.setTextColor(getResources().getColor(
								R.color.txt_normal));
				sexMaleText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				sexFemaleText.setTextColor(getResources().getColor(
						R.color.txt_filter_sex_selected));
			}
			break;
		case R.id.wants_sex_male_layout:
			if (!sexMaleChecked) {
				sexMaleChecked = true;
				sexFemaleChecked = false;
				sexAllText
						.setTextColor(getResources().getColor(
								R.color.txt_normal));
				sexMaleText.setTextColor(getResources().getColor(
						R.color.txt_filter_sex_selected));
				sexFemaleText.setTextColor(getResources().getColor(
						R.color.txt_normal));
			}
			break;
		case R.id.wants_time_all_layout:
			timeTwoChecked = false;
			timeThreeChecked=false;
			timeOneChecked = false;
			timeAllText.setTextColor(getResources().getColor(
					R.color.txt_filter_sex_selected));
			timeOneText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			timeTwoText.setTextColor(getResources().getColor(
					R.color.txt_normal));
			timeThreeText.setTextColor(getResources().getColor(R.color.txt_normal));
			break;
		case R.id.wants_time_one_layout:
			if (!timeOneChecked) {
				timeTwoChecked = false;
				timeThreeChecked=false;
				timeOneChecked = true;
				timeAllText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeOneText.setTextColor(getResources().getColor(
						R.color.txt_filter_sex_selected));
				timeTwoText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeThreeText.setTextColor(getResources().getColor(R.color.txt_normal));
			}
			break;
		case R.id.wants_time_two_layout:
			if (!timeTwoChecked) {
				timeTwoChecked = true;
				timeThreeChecked=false;
				timeOneChecked = false;
				timeAllText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeOneText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeTwoText.setTextColor(getResources().getColor(
						R.color.txt_filter_sex_selected));
				timeThreeText.setTextColor(getResources().getColor(R.color.txt_normal));
			}
			break;
		case R.id.wants_time_three_layout:
			if(!timeThreeChecked){
				timeTwoChecked = false;
				timeThreeChecked=true;
				timeOneChecked = false;
				timeAllText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeOneText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeTwoText.setTextColor(getResources().getColor(
						R.color.txt_normal));
				timeThreeText.setTextColor(getResources().getColor(R.color.txt_filter_sex_selected));
			}
			break;
		// The filter must be saved before requesting, since requestWantUsers reads its codes from
		// the filter object.
		case R.id.wants_confirm:
			refreshLayout.setRefreshing(true);
			saveFilterState();
			requestWantUsers();
			filterPopup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the shared context menu before the base class adds its own items.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.common_context_menu, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

}
