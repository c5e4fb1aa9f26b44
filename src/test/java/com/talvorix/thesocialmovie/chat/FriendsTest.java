/*
 * Tests the friend list, friend requests and search by ID on MainActivity's message tab. Users and
 * friendships are made directly in the server's Friends data, under its lock, and friend requests
 * arrive as command messages sent through the chat manager and stored in the app's database.
 * openPage builds MainActivity, opens the message tab, waits for the page fragment's view, then
 * taps the page's tab; rows unwraps the header-wrapped adapter so item positions start at the
 * first real row. Each test sets me before requestFrom or requests runs. ContactsProvider serves
 * fixed rows per authority for the contact lookup test.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.fragment.MessageTabFragment;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.profile.PhotoAlbumTest;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The friend list, friend requests received through chat commands, finding a user by ID. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends ChatTest {
	private int me;
	private MainActivity main;
	private MessageTabFragment tabs;

	/** Opens the main screen's message tab on one of its pages, as taps on the tabs do. */
	private Fragment openPage(int tab, String field) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Marks the window as visible to the app, as a real launch would, before any tab is
		// tapped.
		main.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		main.findViewById(R.id.main_tab_message).performClick();
		// The fragment is a private field of MainActivity and is read by reflection.
		tabs = ReflectionHelpers.getField(main, "messageFragment");
		// The pager and the page's view are made after the tab click, so both are polled for
		// before the page's tab is tapped.
		waitFor(() -> tabs.viewPager != null && ((Fragment) ReflectionHelpers.getField(tabs, field)).getView() != null);
		main.findViewById(tab).performClick();
		return ReflectionHelpers.getField(tabs, field);
	}

	private static ListAdapter rows(Fragment page, int listId) {
		ListView list = (ListView) page.getView().findViewById(listId);
		// The list carries a header view, so its adapter is a HeaderViewListAdapter; the wrapped
		// adapter counts only the rows themselves.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private boolean friends(int a, int b) {
		synchronized (server.state()) {
			return friends().areFriends(a, b);
		}
	}

	private List<FriendRequest> requests() {
		// The app's stored requests for the logged-in user; the checks also accept null when none
		// are stored.
		return DBUtil.getInstace(RuntimeEnvironment.getApplication()).searchAllRequest(String.valueOf(me));
	}

	/** A friend request from another user, sent as UserInfoActivity sends it. */
	private void requestFrom(int asker) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.addBody(new CmdMessageBody("request"));
		message.setFrom("mt" + asker);
		message.setReceipt("mt" + me);
		message.setAttribute("messageType", "FRIENDREQUEST");
		message.setAttribute("state", 1);
		message.setAttribute("type", "request");
		message.setAttribute("fromLoginLocate", "");
		message.setAttribute("date", String.valueOf(System.currentTimeMillis()));
		message.setAttribute("fromUserName", "阿飞");
		message.setAttribute("fromUserHead", "");
		EMChatManager.getInstance().sendMessage(message, null);
		// The request is delivered asynchronously, so the test waits until it is stored before
		// opening a page.
		waitFor(() -> requests() != null && requests().size() == 1);
	}

	@Test
	public void theFriendListComesFromTheServerAndAFriendIsDeleted() {
		me = loginChat("小明");
		int first = newUser("阿强").getIntValue("ID");
		int second = newUser("阿珍").getIntValue("ID");
		synchronized (server.state()) {
			friends().befriend(me, first);
			friends().befriend(me, second);
		}
		Fragment page = openPage(R.id.friendTab, "friendFragment");
		// The friend page is page 2 of the message tab's pager.
		assertEquals(2, tabs.viewPager.getCurrentItem());
		ListAdapter rows = rows(page, R.id.friends_listview);
		waitFor(() -> rows.getCount() == 2);

		// a long press on the second friend (the list's header comes first), then the menu's delete
		ListView list = (ListView) page.getView().findViewById(R.id.friends_listview);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		tabs.onContextItemSelected(new RoboMenuItem(R.id.friend_context_menu_delete_friend));
		// Deleting asks for confirmation in a dialog; the confirm button makes the server drop the
		// friendship.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> !friends(me, second));
		assertTrue(friends(me, first));
		waitFor(() -> rows.getCount() == 1);
		assertEquals("阿强", ((FriendsObject) rows.getItem(0)).getUSERNAME());
		// the last login comes in ms, as the list counts how long ago it was
		long ago = System.currentTimeMillis() - Long.parseLong(((FriendsObject) rows.getItem(0)).getLASTLOGINTIME());
		// For a friend made just now the gap must be under 60000 ms, a check that fails if the
		// time came in seconds.
		assertTrue(ago >= 0 && ago < 60000);
	}

	@Test
	public void friendsAreSearchedByName() {
		me = loginChat("小明");
		for (String name : new String[] { "阿强", "阿珍", "大熊" }) {
			int id = newUser(name).getIntValue("ID");
			synchronized (server.state()) {
				friends().befriend(me, id);
			}
		}
		Fragment page = openPage(R.id.friendTab, "friendFragment");
		ListAdapter rows = rows(page, R.id.friends_listview);
		waitFor(() -> rows.getCount() == 3);
		waitFor(() -> DBUtil.getInstace(main).searchNewAllFriend(me) != null
				&& DBUtil.getInstace(main).searchNewAllFriend(me).size() == 3);
		// The menu is rebuilt and the looper run so that the action_search item's SearchView
		// exists.
		main.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		SearchView box = (SearchView) main.findViewById(R.id.action_search);

		// A one-element array so the observer's anonymous class can change the count.
		int[] redraws = { 0 };
		rows.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				redraws[0]++;
			}
		});

		// online, the stored friends and the server's list both come in; each friend is listed once
		box.setQuery("熊", true);
		waitFor(() -> rows.getCount() == 1);
		assertEquals("大熊", ((FriendsObject) rows.getItem(0)).getUSERNAME());
		redraws[0] = 0;
		box.setQuery("", false);
		// Two data changes are expected, one for the stored friends and one for the server's list.
		waitFor(() -> redraws[0] == 2);
		// names fails if any friend is listed twice after both lists came in.
		assertEquals(3, names(rows).size());

		// offline, clearing the search box lists the stored friends, each once
		box.setQuery("熊", true);
		waitFor(() -> rows.getCount() == 1);
		ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the page treats the device as offline.
		shadowOf(network).setActiveNetworkInfo(null);
		redraws[0] = 0;
		box.setQuery("", false);
		// Offline, only the stored friends are listed, which is one data change.
		waitFor(() -> redraws[0] == 1);
		assertEquals(3, names(rows).size());
	}

	/** The names listed, each once; a name listed twice fails. */
	private static Set<String> names(ListAdapter rows) {
		// add returns false for a name already in the set, so a duplicate fails the assertTrue.
		Set<String> names = new HashSet<>();
		for (int i = 0; i < rows.getCount(); i++) {
			assertTrue(names.add(((FriendsObject) rows.getItem(i)).getUSERNAME()));
		}
		return names;
	}

	@Test
	public void aRequestReceivedInChatIsAcceptedAndBothBecomeFriends() {
		me = loginChat("小明");
		int asker = newUser("阿飞").getIntValue("ID");
		requestFrom(asker);
		Fragment page = openPage(R.id.requestTab, "requestFragment");
		// The request page is page 3 of the pager.
		assertEquals(3, tabs.viewPager.getCurrentItem());
		ListAdapter rows = rows(page, R.id.request_list);
		// The request was stored before the page opened, so its row is there with no wait.
		assertEquals(1, rows.getCount());
		ListView list = (ListView) page.getView().findViewById(R.id.request_list);
		pause();
		rows.getView(0, null, list).findViewById(R.id.btn_agree).performClick();
		// Accepting must befriend both ways on the server, then the request is removed from the
		// app's store.
		waitFor(() -> friends(me, asker) && friends(asker, me));
		waitFor(() -> requests() == null || requests().isEmpty());
	}

	@Test
	public void aRefusedRequestIsDeleted() {
		me = loginChat("小明");
		requestFrom(newUser("阿飞").getIntValue("ID"));
		Fragment page = openPage(R.id.requestTab, "requestFragment");
		ListAdapter rows = rows(page, R.id.request_list);
		ListView list = (ListView) page.getView().findViewById(R.id.request_list);
		// Position 1 is the first request, since the list's header sits at position 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		tabs.onContextItemSelected(new RoboMenuItem(R.id.request_context_menu_delete));
		assertEquals(0, rows.getCount());
		assertTrue(requests() == null || requests().isEmpty());
	}

	/** The phone's contacts (com.android.contacts) and the SIM's (icc), as name and number. */
	public static class ContactsProvider extends PhotoAlbumTest.MediaStoreProvider {
		/**
		 * Rows to serve, keyed by the URI's authority; query returns every row for that authority
		 * under the columns name and number, whatever projection, selection or order is asked for.
		 */
		static final Map<String, String[][]> rows = new HashMap<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "name", "number" });
			for (String[] row : rows.get(uri.getAuthority())) {
				cursor.addRow(row);
			}
			return cursor;
		}
	}

	@Test
	public void everyNumberOnThePhoneAndTheSimIsLookedUpOnce() {
		me = loginChat("小明");
		// The dashed number is expected back as "13800000001", and 13800000002 appears on both
		// phone and SIM, so five rows give four distinct numbers.
		ContactsProvider.rows.put("com.android.contacts", new String[][] { { "阿强", "138-0000-0001" },
				{ "阿珍", "13800000002" }, { "阿飞", "13800000003" } });
		ContactsProvider.rows.put("icc", new String[][] { { "阿珍", "13800000002" }, { "大熊", "13800000004" } });
		Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(ContactsProvider.class, "icc");
		Fragment page = openPage(R.id.requestTab, "requestFragment");
		pause();
		page.getView().findViewById(R.id.contacts_layout).performClick();
		// The page puts the looked-up numbers, joined by commas, in the "phone_friend" extra of
		// the screen it starts.
		String[] numbers = shadowOf(main).getNextStartedActivity().getStringExtra("phone_friend").split(",");
		assertEquals(4, numbers.length);
		assertEquals(new HashSet<>(Arrays.asList("13800000001", "13800000002", "13800000003", "13800000004")),
				new HashSet<>(Arrays.asList(numbers)));
	}

	@Test
	public void aUserIsFoundByIdAndAnUnknownIdIsRefused() {
		me = loginChat("小明");
		JSONObject someone = newUser("大熊");
		Fragment page = openPage(R.id.requestTab, "requestFragment");
		EditText search = (EditText) page.getView().findViewById(R.id.search_edit);

		// The search takes the user's USERNUM, while the profile intent carries the user's ID as
		// "userid".
		search.setText(someone.getString("USERNUM"));
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(someone.getString("ID"), profile.getStringExtra("userid"));

		// No user has this number, so a toast is shown and the main screen stays open.
		search.setText("99999999");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "无此ID，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(main.isFinishing());
	}
}
