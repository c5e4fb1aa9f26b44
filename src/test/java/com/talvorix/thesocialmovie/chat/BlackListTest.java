/*
 * Tests the black list screen against both the server's black list and the chat contact manager's.
 * openList sets up a user with two blocked users on both lists and opens BlackListActivity, while
 * remove taps a row's remove button and waits for the loading view to hide. The tests cover a
 * removal the server accepts, one it refuses, paging from ten rows to twelve, and blocking from a
 * user's profile.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.BlackListActivity;
import com.talvorix.thesocialmovie.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** The black list, kept on the server and in the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest extends ChatTest {
	/**
	 * Set by openList or at the start of each test; JUnit makes a new instance per test, so
	 * nothing carries over between tests.
	 */
	private int me;
	private int first;
	private int second;
	private BlackListActivity activity;
	private ListAdapter adapter;

	/** The logged-in user has blocked two users, on the server and in chat, and opens the list. */
	private void openList() throws Exception {
		me = loginChat("黑名单主人");
		first = newUser("甲").getIntValue("ID");
		second = newUser("乙").getIntValue("ID");
		// The server's black list is changed directly, under the server state's lock, with no
		// request made.
		synchronized (server.state()) {
			friends().blackList(me).addAll(Arrays.asList(first, second));
		}
		EMContactManager.getInstance().addUserToBlackList("mt" + first, true);
		EMContactManager.getInstance().addUserToBlackList("mt" + second, true);
		activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.blacklist_lv);
		// The list view's adapter wraps the data adapter with header or footer rows, and the
		// wrapped one is the adapter whose count the test waits on.
		adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 2);
	}

	/** Taps the remove button of a row and waits for the server's answer. */
	private void remove(int position) {
		// Clicks the remove button on a fresh row built by getView, not on a row shown in the
		// list.
		adapter.getView(position, null, null).findViewById(R.id.backlist_removeMan).performClick();
		View loading = activity.findViewById(R.id.h5_loading_container);
		// The loading view going GONE is taken as the sign that the server's answer was handled.
		waitFor(() -> loading.getVisibility() == View.GONE);
	}

	@Test
	public void removingTheSecondUserUnblocksItOnTheServerAndInChat() throws Exception {
		openList();
		// Row 1 holds the second blocked user, in the order the users were added.
		assertEquals("乙", ((TextView) adapter.getView(1, null, null).findViewById(R.id.edit_user_nickname)).getText().toString());
		remove(1);
		waitFor(() -> adapter.getCount() == 1);
		synchronized (server.state()) {
			assertEquals(Collections.singletonList(first), friends().blackList(me));
		}
		// Chat user names are mt followed by the user ID.
		assertEquals(Collections.singletonList("mt" + first), EMContactManager.getInstance().getBlackListUsernames());
	}

	@Test
	public void aRemovalTheServerRefusesKeepsTheUserBlockedInChat() throws Exception {
		openList();
		synchronized (server.state()) {
			// The server no longer lists the first user, so removing row 0 is expected to be
			// refused and chat to keep both users blocked.
			friends().blackList(me).remove(Integer.valueOf(first));
		}
		remove(0);
		assertEquals(Arrays.asList("mt" + first, "mt" + second), EMContactManager.getInstance().getBlackListUsernames());
	}

	@Test
	public void theNextPageIsAddedBelowTheFirst() {
		me = loginChat("黑名单主人");
		// Twelve blocked users fill a first page of ten and a second page of two. onLoadMore must
		// append the two after the ten, so row 0 is the first user added and row 11 the last.
		for (int i = 0; i < 12; i++) {
			int blocked = newUser("拉黑" + i).getIntValue("ID");
			synchronized (server.state()) {
				friends().blackList(me).add(blocked);
			}
		}
		activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.blacklist_lv);
		adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> adapter.getCount() == 10);
		activity.onLoadMore();
		waitFor(() -> adapter.getCount() == 12);
		assertEquals("拉黑0", ((TextView) adapter.getView(0, null, null).findViewById(R.id.edit_user_nickname)).getText().toString());
		assertEquals("拉黑11", ((TextView) adapter.getView(11, null, null).findViewById(R.id.edit_user_nickname)).getText().toString());
	}

	@Test
	public void aUserBlockedFromTheProfileIsOnBothBlackLists() {
		me = loginChat("黑名单主人");
		first = newUser("甲").getIntValue("ID");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userid", String.valueOf(first));
		UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		// Tapping the profile's chat button is followed by a confirm dialog, and confirming blocks
		// the user. The test waits on chat before checking the server's list.
		profile.findViewById(R.id.ll_chat).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().contains("mt" + first));
		synchronized (server.state()) {
			assertEquals(Collections.singletonList(first), friends().blackList(me));
		}
	}
}
