/*
 * Shows the invitations of one user, split into a created page and, only when that user is the
 * signed-in one, a joined page. The user comes from the "userid", "sex" and "isUser" extras.
 * onCreate must read these first, because setupPager compares userId with the signed-in ID, and
 * setupTitle then uses the created fragment built in setupPager. The fragments call the public
 * load methods, which post type "1" (created) or "2" (joined) with 6 rows per page. Reply handlers
 * hand the results back through addCreatedInvites and addJoinedInvites.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.FragmentTabAdapter;
import com.talvorix.thesocialmovie.fragment.MyInviteFragment;
import com.talvorix.thesocialmovie.fragment.MySponsorFragment;
import com.talvorix.thesocialmovie.pojo.MyInviteObject;
import com.talvorix.thesocialmovie.pojo.MyjoinInvitesObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

public class MyInviteActivity extends BaseActivity2 {
	public ViewPager pager;
	public TextView joinedTab, createdTab;
	public FragmentTabAdapter pagerAdapter;
	public LinearLayout tabIndicator;
	private ActionBar actionBar;
	MyInviteFragment joinedFragment;
	MySponsorFragment createdFragment;
	private boolean isUserView;
	String userId;
	private String sex;
	ACache cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invite);
		actionBar = getSupportActionBar();
		readIntentExtras();
		findViews();
		setupPager();
		setupTitle();
		setupTabClicks();
	}

	/**
	 * Colors the two tab labels and swaps the indicator drawable for page 0 or 1; any other
	 * position changes nothing.
	 */
	void updateTabs(final int position) {
		switch (position) {
		case 0:
			joinedTab.setTextColor(getResources().getColor(
					R.color.txt_tab_light));
			createdTab.setTextColor(getResources().getColor(
					R.color.txt_tab_dark));
			tabIndicator.setBackgroundResource(R.drawable.my_invites_tab_one);
			break;
		case 1:
			joinedTab.setTextColor(getResources()
					.getColor(R.color.txt_tab_dark));
			createdTab.setTextColor(getResources().getColor(
					R.color.txt_tab_light));
			tabIndicator.setBackgroundResource(R.drawable.my_invites_tab_two);
			break;
		default:
			break;
		}
	}

	/**
	 * If reading the extras throws, the activity finishes instead of going on.
	 */
	private void readIntentExtras() {
		try {
			userId = getIntent().getStringExtra("userid");
			sex = getIntent().getStringExtra("sex");
			isUserView = getIntent().getBooleanExtra("isUser", false);
		} catch (Exception e) {
			finish();
		}
	}

	private void findViews() {
		pager = (ViewPager) findViewById(R.id.myInvite_pager);
		tabIndicator = (LinearLayout) findViewById(R.id.myInvite_tab_indi);
		joinedTab = (TextView) findViewById(R.id.myInvite_tab_entered);
		createdTab = (TextView) findViewById(R.id.myInvite_tab_created);
	}

	/**
	 * The created fragment is always added, with state 1. When userId equals the signed-in ID
	 * turned into a string (for example "42" against ID 42), it is switched to state 0, the joined
	 * fragment is added, and the tabs are shown. When the signed-in user has unread invites, page
	 * 1 is opened first.
	 */
	private void setupPager() {
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());

		createdFragment = new MySponsorFragment();
		pagerAdapter.addFragment(createdFragment, "我发起的");
		tabIndicator.setVisibility(View.GONE);
		createdFragment.setState(1);
		int inviteCount = UserStateUtil.getInstace(this).getInviteUnreadCount(
				UserStateUtil.getInstace(this).getUserInfo().getID());

		if (userId.equals("" + UserStateUtil.getInstace(this).getUserInfo().getID())) {
			createdFragment.setState(0);
			joinedFragment = new MyInviteFragment();
			pagerAdapter.addFragment(joinedFragment, "我报名的");
			joinedTab.setVisibility(View.VISIBLE);
			actionBar.setTitle("我的勾搭");
			tabIndicator.setVisibility(View.VISIBLE);
		}

		pager.setAdapter(pagerAdapter);
		if (inviteCount > 0) {
			pager.setCurrentItem(1);
			updateTabs(1);
		} else {
			pager.setCurrentItem(0);
			updateTabs(0);
		}

		pager.setOnPageChangeListener(new InvitePageChangeListener(this));

	}

	/**
	 * Labels and analytics events differ between the user's own view and a view of someone else.
	 * In the other view, the pronoun follows the "sex" extra: the male value picks the male form,
	 * and any other value, including null, picks the female form.
	 */
	private void setupTitle() {
		cache = ACache.get(this);

		if (userId.equals("" + UserStateUtil.getInstace(this).getUserInfo().getID())) {
			createdFragment.setUserId("" + UserStateUtil.getInstace(this).getUserInfo().getID());
			com.umeng.analytics.MobclickAgent.onEvent(this, "10011");
			joinedTab.setText("\t我报名的");
			createdTab.setText("\t我发起的");
			actionBar.setTitle("我的勾搭");
		} else {
			createdFragment.setUserId(userId);
			com.umeng.analytics.MobclickAgent.onEvent(this, "10015");
			if ("男".equals(sex)) {
				joinedTab.setText("\t他报名的");
				createdTab.setText("\t他发起的");
				actionBar.setTitle("他的勾搭");
			} else {
				joinedTab.setText("\t她报名的");
				createdTab.setText("\t她发起的");
				actionBar.setTitle("她的勾搭");
			}

		}

	}

	private void setupTabClicks() {
		joinedTab.setOnClickListener(new InviteTabOneClickListener(this));
		createdTab.setOnClickListener(new InviteTabZeroClickListener(this));
	}

	/**
	 * joinedFragment exists only in the user's own view, hence the null check.
	 */
	@Override
	protected void onDestroy() {
		if (joinedFragment != null) {
			joinedFragment.releaseResources();
		}
		if (createdFragment != null) {
			createdFragment.reloadList();
		}

		super.onDestroy();
	}

	/**
	 * 我报名的
	 */
	public void loadJoinedInvites() {
		// toviewid is the signed-in ID when the "isUser" extra was set, otherwise the viewed
		// userId; the first page is start 0, 6 rows.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID()));
		if (isUserView) {
			params.put("toviewid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
					.getID()));
		} else {
			params.put("toviewid", userId);
		}
		params.put("type", "2");
		params.put("start", "0");
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/myInvite", params,
				new MySponsorInviteHandler(this));
	}

	/**
	 * Routes a reply to the created page.
	 */
	public void addCreatedInvites(MyInviteObject pojo) {
		createdFragment.showInvites(pojo);
	}

	/**
	 * Routes a reply to the joined page, which exists only in the user's own view.
	 */
	public void addJoinedInvites(MyjoinInvitesObject pojo) {
		joinedFragment.showInvites(pojo);
	}

	/**
	 * 查看更多我发起的
	 */
	public void loadMoreCreatedInvites(String rows) {
		// start comes from the fragment as text, for example "6" for the second page of 6.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID()));
		if (isUserView) {
			params.put("toviewid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
					.getID()));
		} else {
			params.put("toviewid", userId);
		}
		params.put("type", "1");
		params.put("start", rows);
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/myInvite", params,
				new InviteApplyListHandler(this));
	}

	public void openUserProfile(final String userId, final int type) {
		Utils.goToUserInfoActivity(this, type, userId);
	}

	/**
	 * active: the invitation is still on (STATUS 3, or not expired); the details read "isover".
	 */
	public void openInviteDetail(final String iid, final String uid,
			final boolean active) {
		// The double-click guard stops duplicate detail screens. uid is forwarded only when
		// "isUser" was set; otherwise the viewed userId is sent.
		if (!Utils.isFastDoubleClick()) {
			Intent details = new Intent(this, InviteDetailsActivity.class);
			details.putExtra("iid", iid);
			if (isUserView) {
				details.putExtra("uid", uid);
			} else {
				details.putExtra("uid", userId);
			}
			details.putExtra("isover", !active);
			startActivity(details);
			overridePendingTransition(R.anim.actionbar_slide_in_right,
					R.anim.main_slide_out_left);
		}
	}

	/**
	 * 我发起的
	 */
	public void loadCreatedInvites() {
		// Same request as the other loaders but with type "1", start 0 and 6 rows.
		RequestParams params = new RequestParams();
		if (isUserView) {
			params.put("toviewid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
					.getID()));
		} else {
			params.put("toviewid", userId);
		}
		params.put("type", "1");
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("start", "0");
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/myInvite", params,
				new InviteAppliedHandler(this));
	}

	/**
	 * 查看更多我报名的
	 */
	public void loadMoreJoinedInvites(String rows) {
		// Paged version of loadJoinedInvites, with the offset supplied by the caller.
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
				.getID()));
		if (isUserView) {
			params.put("toviewid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
					.getID()));
		} else {
			params.put("toviewid", userId);
		}

		params.put("type", "2");
		params.put("start", rows);
		params.put("rows", "6");
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/invite/myInvite", params,
				new MySponsorListHandler(this));

	}

}
