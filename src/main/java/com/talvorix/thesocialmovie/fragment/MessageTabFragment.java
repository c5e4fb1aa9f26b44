/*
 * Hosts a four-page message area (chat, greetings, friends, requests) in a ViewPager, with a row
 * of tab labels above it. onCreateView binds the views, builds the pager and its child fragments,
 * then adds badges and click listeners, in that order, because each step uses what the earlier one
 * created. The selected page index is kept in currentTab. Tab clicks and the separate page-change
 * listener both write it, and updateTabColors reads it to paint the labels and the container
 * background. The public refresh, badge and network-bar methods forward work to the child
 * fragments or views, and setupBadges and notifyActivityTabChanged need the host to be a
 * MainActivity.
 */
package com.talvorix.thesocialmovie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.adapter.FragmentTabAdapter;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.BadgeView;
import com.umeng.analytics.MobclickAgent;

/**
 * Tab label clicks are handled here, while swipes go to MessageTabPageListener, which reads and
 * writes currentTab and viewPager directly.
 */
public class MessageTabFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * The four child fragments are created in setupViewPager and stay null until onCreateView has
	 * run, so the refresh, filter and context-menu methods below need the view to exist first.
	 */
	private FragmentChat chatFragment;
	private HelloRequestsFragment greetFragment;
	private FriendFragment friendFragment;
	private FriendRequestFragment requestFragment;
	/**
	 * Only the chat, greeting and request tabs get a badge; the friend tab has none.
	 */
	private BadgeView chatBadge, greetBadge, requestBadge;
	/**
	 * One animation instance is shared by all three badges.
	 */
	private TranslateAnimation badgeAnimation;
	/**
	 * It doubles as the ViewPager item index, which holds because setupViewPager adds the pages in
	 * this same order.
	 */
	int currentTab = 0; // 0: chat, 1:greeting, 2:friend, 3:request
	public TextView chatTab, greetTab, friendTab, requestTab;
	public ViewPager viewPager;
	public LinearLayout tabContainer;
	private RelativeLayout networkBar;

	/**
	 * Binds the views of the tab host
	 * 
	 * @param tabHost
	 */
	private void bindViews(View tabHost) {
		networkBar = (RelativeLayout) tabHost.findViewById(R.id.network_bar);
		viewPager = (ViewPager) tabHost.findViewById(R.id.viewPager);
		tabContainer = (LinearLayout) tabHost.findViewById(R.id.tab_container);

		this.chatTab = (TextView) tabHost.findViewById(R.id.chatTab);
		this.greetTab = (TextView) tabHost.findViewById(R.id.greetTab);
		this.friendTab = (TextView) tabHost.findViewById(R.id.friendTab);
		this.requestTab = (TextView) tabHost.findViewById(R.id.requestTab);
	}

	/**
	 * Sets up the view pager with the chat, friend, greeting, and request tabs
	 */
	private void setupViewPager() {
		chatFragment = new FragmentChat();
		greetFragment = new HelloRequestsFragment();
		friendFragment = new FriendFragment();
		requestFragment = new FriendRequestFragment();
		// Pages are added in tab order, so adapter positions 0 to 3 match the currentTab values.
		// The adapter uses the activity's fragment manager, not this fragment's child manager.
		FragmentTabAdapter adapter = new FragmentTabAdapter(getActivity()
				.getSupportFragmentManager());
		adapter.addFragment(chatFragment, "聊天");
		adapter.addFragment(greetFragment, "打招呼");
		adapter.addFragment(friendFragment, "好友");
		adapter.addFragment(requestFragment, "请求");
		// With four pages, a limit of 3 covers every other page from any position: from page 0,
		// pages 1, 2 and 3 are all within 3.
		this.viewPager.setOffscreenPageLimit(3); // prevents the destruction of
													// views on chat,
													// greeting,
													// friend, and request tabs
		this.viewPager.setAdapter(adapter);
		// Selects currentTab (0 on first creation) and paints the labels by hand, because the
		// listener is attached only on the next lines and so does not fire for this first
		// selection.
		viewPager.setCurrentItem(currentTab);
		updateTabColors();

		viewPager.setOnPageChangeListener(new MessageTabPageListener(this));
	}

	/**
	 * Loads the glowing/animated badge views of each tab
	 */
	private void setupBadges() {
		// show the network bar when offline
		if (!Utils.isConnecting(getActivity())) {
			// The parameter means "connected", so passing false here shows the bar.
			setNetworkBarVisible(false);
		}
		// load badges
		this.chatBadge = new BadgeView(getActivity(), chatTab);
		// Each badge attaches to its tab's TextView, so bindViews must run first. The text is
		// blanked and shrunk so only the glow background shows.
		this.chatBadge.setBackgroundResource(R.drawable.glowred);
		this.chatBadge.setTextSize(1);
		this.chatBadge.setText("");

		this.greetBadge = new BadgeView(getActivity(), greetTab);
		this.greetBadge.setBackgroundResource(R.drawable.glowred);
		this.greetBadge.setTextSize(1);
		this.greetBadge.setText("");

		this.requestBadge = new BadgeView(getActivity(), requestTab);
		this.requestBadge.setBackgroundResource(R.drawable.glowred);
		this.requestBadge.setTextSize(1);
		this.requestBadge.setText("");

		// load badge animation
		this.badgeAnimation = new TranslateAnimation(0, 0, -50, 0);
		// The badge starts 50 px above its resting place (y from -50 to 0) and bounces into place
		// over 800 ms.
		this.badgeAnimation.setInterpolator(new BounceInterpolator());
		this.badgeAnimation.setDuration(800);

		// refresh the unread badges
		((MainActivity) getActivity()).refreshBadges(); // shows badges
	}

	/**
	 * Registers the tab click listeners
	 */
	private void setupClickListeners() {
		// tab click listeners
		this.chatTab.setOnClickListener(this);
		this.greetTab.setOnClickListener(this);
		this.friendTab.setOnClickListener(this);
		this.requestTab.setOnClickListener(this);
	}

	/**
	 * Highlights tab when selected and grays out when not selected
	 */
	final void updateTabColors() {
		// update tab text colors and background
		switch (currentTab) {
		// For each case, exactly one label gets red_white and the rest red_bego. The container
		// background follows the position: left, center-left, center-right, right. Values outside
		// 0 to 3 change nothing.
		case 0: // chat selected
			this.chatTab
					.setTextColor(getResources().getColor(R.color.red_white));
			this.greetTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.friendTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.requestTab
					.setTextColor(getResources().getColor(R.color.red_bego));

			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_left);
			break;
		case 1: // greeting tab selected
			this.chatTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.greetTab
					.setTextColor(getResources().getColor(R.color.red_white));
			this.friendTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.requestTab
					.setTextColor(getResources().getColor(R.color.red_bego));

			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_center_left);
			break;
		case 2: // friend tab selected
			this.chatTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.greetTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.friendTab
					.setTextColor(getResources().getColor(R.color.red_white));
			this.requestTab
					.setTextColor(getResources().getColor(R.color.red_bego));

			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_center_right);
			break;
		case 3: // request tab selected
			this.chatTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.greetTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.friendTab
					.setTextColor(getResources().getColor(R.color.red_bego));
			this.requestTab
					.setTextColor(getResources().getColor(R.color.red_white));

			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_right);
			break;
		}
	}

	/**
	 * Called by the page listener on every page change, so MainActivity can refresh its options
	 * menu for the new tab.
	 */
	final void notifyActivityTabChanged() {
		((MainActivity) getActivity()).refreshOptionsMenu();
	}

	public int getCurrentTab() {
		return this.currentTab;
	}

	/**
	 * Sets the animated badge beside the text of each tab
	 * 
	 * @param tabNumber
	 * @param visible
	 */
	public void setBadgeVisible(int tabNumber, boolean visible) {
		// tabNumber counts from 1 here: 1 is chat, 2 greeting, 3 request. This differs from
		// currentTab, which starts at 0 and includes friends, and any other number does nothing.
		// The isShown check stops a visible badge from replaying its bounce, while hiding is
		// unconditional.
		switch (tabNumber) {
		case 1:
			if (visible) {
				if (!this.chatBadge.isShown()) {
					this.chatBadge.show(this.badgeAnimation);
				}
			} else {
				this.chatBadge.hide();
			}
			break;
		case 2:
			if (visible) {
				if (!this.greetBadge.isShown()) {
					this.greetBadge.show(this.badgeAnimation);
				}
			} else {
				this.greetBadge.hide();
			}
			break;
		case 3:
			if (visible) {
				if (!this.requestBadge.isShown()) {
					this.requestBadge.show(this.badgeAnimation);
				}
			} else {
				this.requestBadge.hide();
			}
			break;
		}
	}

	public void filterFriends(String filter) {
		// Forwards the search text to the friend page, which must already have been created by
		// onCreateView.
		this.friendFragment.searchFriends(filter);
	}

	public void setNetworkBarVisible(boolean isConnected) {
		// the bar is shown only when offline
		if (!isConnected) {
			this.networkBar.setVisibility(View.VISIBLE);
		} else {
			this.networkBar.setVisibility(View.GONE);
		}
	}

	public void refreshChat() {
		this.chatFragment.refreshConversations();
	}

	public void refreshFriends() {
		this.friendFragment.loadLocalFriends();
	}

	public void refreshRequests() {
		// Skips the reload while the page is not attached to an activity, for example before the
		// pager has instantiated it.
		if (requestFragment.isAdded()) {
			requestFragment.loadRequests();
		}
	}

	public void refreshGreetings() {
		if (greetFragment.isAdded()) {
			greetFragment.loadRequests();
		}
	}

	/**
	 * A click moves the pager. When the page actually changes, ViewPager calls the page listener,
	 * which updates currentTab, the text colors and the activity menu. The background is also set
	 * here directly.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chatTab:
			this.currentTab = 0;
			viewPager.setCurrentItem(this.currentTab);
			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_left);
			break;
		case R.id.greetTab:
			this.currentTab = 1;
			viewPager.setCurrentItem(this.currentTab);
			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_center_left);
			break;
		case R.id.friendTab:
			// Only the friend and request tabs log an analytics event on click.
			MobclickAgent.onEvent(getActivity(), "2_1_0Tab_Message_Friend");// 友盟统计
			this.currentTab = 2;
			viewPager.setCurrentItem(this.currentTab);
			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_center_right);
			break;
		case R.id.requestTab:
			MobclickAgent
					.onEvent(getActivity(), "2_2_0Tab_Message_FriendRequest");// 友盟统计
			this.currentTab = 3;
			viewPager.setCurrentItem(this.currentTab);
			this.tabContainer
					.setBackgroundResource(R.drawable.msg_tab_container_bg_right);
			break;
		}

	}

	/**
	 * Item is selected from context menu in the view
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each menu id is forwarded to the page that owns that list. True is returned for every
		// item, unknown ids included, so the event counts as handled here.
		switch (item.getItemId()) {
		// chat
		case R.id.chat_context_menu_delete:
			this.chatFragment.deleteConversation2();
			break;
		// friend
		case R.id.friend_context_menu_delete_friend:
			this.friendFragment.confirmDeleteFriend();
			break;
		// greeting
		case R.id.greeting_context_menu_delete:
			this.greetFragment.deleteSelectedRequest();
			break;
		// request
		case R.id.request_context_menu_delete:
			this.requestFragment.deleteSelectedRequest();
			break;
		}
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: views are bound before the pager and badges use them, and the badges
		// exist before MainActivity is asked to refresh them.
		View tabHost = inflater.inflate(R.layout.fragment_message_tabs,
				container, false);
		bindViews(tabHost);
		setupViewPager();
		setupBadges();
		setupClickListeners();
		return tabHost;
	}

}
