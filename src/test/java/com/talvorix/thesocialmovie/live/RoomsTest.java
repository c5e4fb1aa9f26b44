/*
 * Exercises the live tab, room search, room creation and sharing against the stub server under
 * Robolectric. Helpers seed the server under its lock: newUser adds a user with a coin balance,
 * newRoom gives a new owner a room, and rooms().join or leave change membership directly; logIn
 * stores a user locally and logs it in to chat. The UI is driven through the live tab of a built
 * MainActivity or by building the other screens directly, and started reads which activities they
 * launched. Assertions check server membership, room records, coin balances, toasts and the extras
 * of started intents.
 */
package com.talvorix.thesocialmovie.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CreateLiveRoomActivity;
import com.talvorix.thesocialmovie.activity.LiveMovieListActivity;
import com.talvorix.thesocialmovie.activity.LiveSearchActivity;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.activity.LivingShareFriendActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.fragment.FragementLive;
import com.talvorix.thesocialmovie.pojo.LiveRoomList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Friends;
import stubserver.LiveRooms;
import stubserver.State;

/** Browsing and joining live rooms, opening a room, sharing a room with friends. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends AppTest {
	/**
	 * Static and bumped per user, so phones stay distinct across tests; the first user gets phone
	 * 13900001000 and, because the name reads the counter after the increment, a name ending in
	 * 13900001001.
	 */
	private static long nextPhone = 13900001000L;

	private static State state() {
		return server.state();
	}

	private static LiveRooms rooms() {
		return state().data(LiveRooms.class);
	}

	/** A new user with coins on the server. */
	private static int newUser(int coins) {
		synchronized (state()) {
			JSONObject user = state().addUser(String.valueOf(nextPhone++), "pw", "影迷" + nextPhone);
			// The coin balance is the SURPLUSJIFEN field that the create screen shows and that
			// opening a room reduces.
			user.put("SURPLUSJIFEN", coins);
			return user.getIntValue("ID");
		}
	}

	/** Stores the user the way the login handlers do and logs it in to chat as MainActivity does. */
	private static void logIn(int uid) {
		// Only the ID and user name are filled in; the name comes from the server record so local
		// and server agree.
		UserObject user = new UserObject();
		user.setID(uid);
		user.setUSERNAME(state().user(uid).getString("USERNAME"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		EMChatManager.getInstance().login("mt" + uid, "pw", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** A room opened by a new owner; password "" for an open room. */
	private static JSONObject newRoom(String password) {
		int owner = newUser(0);
		synchronized (state()) {
			// Every such room is on film 5003; an empty password makes it open, any other value
			// makes joining ask for it.
			return rooms().newRoom(state(), owner, rooms().film(5003), "", 4, password, System.currentTimeMillis());
		}
	}

	private static boolean inRoom(JSONObject room, int uid) {
		synchronized (state()) {
			// Membership is read from the server, not from the UI.
			return rooms().members(room.getLongValue("ID")).contains(uid);
		}
	}

	private static Intent started(Class<?> screen) {
		// Each getNextStartedActivity call removes the intent it returns, so intents for other
		// screens are dropped on the way and a later call will not see them; null once the queue
		// is empty.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
				return intent;
			}
		}
		return null;
	}

	private static void confirmDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm_button).performClick();
	}

	/** isFastDoubleClick lets one launch through each 500 ms. */
	private static void afterDoubleClickWindow() throws InterruptedException {
		// Sleeps just past the 500 ms window so the next launching click is not swallowed.
		Thread.sleep(510);
	}

	private static FragementLive liveTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The live tab is found among the main activity's fragments by type; if none is found the
		// test fails.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof FragementLive) {
				return (FragementLive) fragment;
			}
		}
		throw new AssertionError("no live tab");
	}

	/** Waits for the room in the live tab's grid and clicks its cover. */
	private static void clickRoom(FragementLive live, JSONObject room) {
		GridView grid = (GridView) live.getView().findViewById(R.id.fragment_live_allGrid);
		// An array lets the polling lambda hand back the index, since captured locals must be
		// effectively final.
		int[] at = { -1 };
		waitFor(() -> {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				Object item = grid.getAdapter().getItem(i);
				// Rows that are not LiveRoomList items are skipped; the room is matched by its
				// numeric ID.
				if (item instanceof LiveRoomList && ((LiveRoomList) item).getID() == room.getLongValue("ID")) {
					at[0] = i;
					return true;
				}
			}
			return false;
		});
		// A fresh row view is built for that position and its cover is clicked.
		grid.getAdapter().getView(at[0], null, grid).findViewById(R.id.room_cover).performClick();
	}

	@Test
	public void joinRoomFromTheList() throws Exception {
		JSONObject room = newRoom("");
		int uid = newUser(0);
		logIn(uid);
		FragementLive live = liveTab();
		clickRoom(live, room);
		afterDoubleClickWindow();
		// Clicking an open room asks for confirmation; confirming joins on the server and then
		// opens the room.
		confirmDialog();
		waitFor(() -> inRoom(room, uid));
		Intent[] intent = { null };
		waitFor(() -> (intent[0] = started(LivingActivity.class)) != null);
		// The room screen receives the room ID as the ROOMID string extra.
		assertEquals(room.getString("ID"), intent[0].getStringExtra("ROOMID"));
	}

	@Test
	public void wrongPasswordIsRefused() {
		JSONObject room = newRoom("1234");
		int uid = newUser(0);
		logIn(uid);
		FragementLive live = liveTab();
		clickRoom(live, room);
		// A password room shows the password input in the tab instead of a dialog.
		assertEquals(View.VISIBLE, live.getView().findViewById(R.id.live_main_fragment_inputLayout).getVisibility());
		((EditText) live.getView().findViewById(R.id.live_main_fragment_passwordText)).setText("9999");
		// 9999 does not match the room's 1234, so the join is refused and the user stays outside.
		live.getView().findViewById(R.id.combo_submit_button).performClick();
		waitFor(() -> "房间密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(inRoom(room, uid));
	}

	@Test
	public void leaveTheRoomYouAreIn() {
		JSONObject room = newRoom("");
		int uid = newUser(0);
		synchronized (state()) {
			// Joined on the server before the tab opens, so the tab shows the room the user is in
			// and its leave button.
			rooms().join(room.getLongValue("ID"), uid);
		}
		logIn(uid);
		FragementLive live = liveTab();
		View leave = live.getView().findViewById(R.id.fragment_live_leaveButton);
		waitFor(() -> leave.getVisibility() == View.VISIBLE);
		leave.performClick();
		confirmDialog();
		waitFor(() -> !inRoom(room, uid));
		// After leaving, the server drops the member and the tab hides the room panel.
		waitFor(() -> live.getView().findViewById(R.id.fragment_live_roomInfoLayout).getVisibility() == View.GONE);
	}

	@Test
	public void joinByRoomNumber() throws Exception {
		JSONObject room = newRoom("");
		int uid = newUser(0);
		logIn(uid);
		LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.room_num_input)).setText(room.getString("ROOMNUM"));
		search.findViewById(R.id.search_button).performClick();
		ListView list = (ListView) search.findViewById(R.id.search_list);
		// Waits until the result list holds rows beyond its header and footer views.
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		list.performItemClick(null, 1, 1);
		afterDoubleClickWindow();
		confirmDialog();
		// Confirming the join closes the search screen and starts the room.
		waitFor(search::isFinishing);
		assertTrue(inRoom(room, uid));
		assertEquals(room.getString("ID"), started(LivingActivity.class).getStringExtra("ROOMID"));
	}

	@Test
	public void unknownRoomNumberIsRefused() {
		logIn(newUser(0));
		LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.room_num_input)).setText("999999");
		search.findViewById(R.id.search_button).performClick();
		// An unknown room number ends in a toast only.
		waitFor(() -> "没有找到该房间".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void openARoomOnAChosenFilm() throws Exception {
		int uid = newUser(30);
		logIn(uid);
		CreateLiveRoomActivity create = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
		// The coin label shows the server balance once loaded; 30 is enough to open a room.
		waitFor(() -> "30".equals(((TextView) create.findViewById(R.id.create_room_coins)).getText().toString()));
		afterDoubleClickWindow();
		create.findViewById(R.id.create_room_film_layout).performClick();
		Intent pick = started(LiveMovieListActivity.class);
		// The film picker is built from the intent the create screen started, so its result can be
		// handed back by hand.
		LiveMovieListActivity films = Robolectric.buildActivity(LiveMovieListActivity.class, pick).setup().get();
		ListView list = (ListView) films.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Position 2 here is the film with ID 5002, as the room record checks below.
		list.performItemClick(null, 2, 2);
		assertTrue(films.isFinishing());
		// The picker's result intent is passed to the create screen under the intent it was
		// started with.
		shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(films).getResultIntent());
		afterDoubleClickWindow();
		create.findViewById(R.id.create_room_submit).performClick();
		Intent[] living = { null };
		waitFor(() -> (living[0] = started(LivingActivity.class)) != null);
		JSONObject room;
		synchronized (state()) {
			room = rooms().roomOf(uid);
			assertEquals(uid, room.getIntValue("OWNER"));
			assertEquals(5002, room.getIntValue("WPWID"));
			// Opening the room takes the balance from 30 to 10.
			assertEquals(10, state().user(uid).getIntValue("SURPLUSJIFEN"));
		}
		assertEquals(room.getString("ID"), living[0].getStringExtra("ROOMID"));
		// The create screen also reports success to its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		// the live tab refreshes its list on this
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(intent -> "com.fragment.live.home".equals(intent.getAction())));
	}

	@Test
	public void openingARoomNeedsTheCoins() {
		int uid = newUser(5);
		logIn(uid);
		CreateLiveRoomActivity create = Robolectric.buildActivity(CreateLiveRoomActivity.class,
				new Intent().putExtra("filmID", "5001").putExtra("filmName", "海上钢琴师")).setup().get();
		waitFor(() -> "5".equals(((TextView) create.findViewById(R.id.create_room_coins)).getText().toString()));
		create.findViewById(R.id.create_room_submit).performClick();
		// A balance of 5 is refused by the screen right away, and no room is made on the server.
		assertEquals("您的硬币余额不足", ShadowToast.getTextOfLatestToast());
		synchronized (state()) {
			assertNull(rooms().roomOf(uid));
		}
	}

	@Test
	public void openARoomAfterLeavingTheOneYouWereIn() {
		JSONObject old = newRoom("");
		int uid = newUser(30);
		synchronized (state()) {
			rooms().join(old.getLongValue("ID"), uid);
		}
		logIn(uid);
		CreateLiveRoomActivity create = Robolectric.buildActivity(CreateLiveRoomActivity.class,
				new Intent().putExtra("filmID", "5001").putExtra("filmName", "海上钢琴师")).setup().get();
		waitFor(() -> "30".equals(((TextView) create.findViewById(R.id.create_room_coins)).getText().toString()));
		create.findViewById(R.id.create_room_submit).performClick();
		// While still a member of another room the submit is refused; the test also waits for the
		// loading view to hide so the retry starts from an idle screen.
		waitFor(() -> "您当前已经开房或者加入过其它房间，只有解散或退出后才可以开房。".equals(ShadowToast.getTextOfLatestToast())
				&& create.findViewById(R.id.loading_container).getVisibility() == View.GONE);
		synchronized (state()) {
			// Leaving on the server, with no UI, makes the same submit succeed.
			rooms().leave(old.getLongValue("ID"), uid);
		}
		create.findViewById(R.id.create_room_submit).performClick();
		Intent[] living = { null };
		waitFor(() -> (living[0] = started(LivingActivity.class)) != null);
		synchronized (state()) {
			assertEquals(rooms().roomOf(uid).getString("ID"), living[0].getStringExtra("ROOMID"));
		}
	}

	@Test
	public void shareTheRoomWithAFriend() throws Exception {
		JSONObject room = newRoom("");
		// The room's owner is the one who shares it.
		int owner = room.getIntValue("OWNER");
		int friend = newUser(0);
		synchronized (state()) {
			state().data(Friends.class).befriend(owner, friend);
		}
		logIn(owner);
		FragementLive live = liveTab();
		// The owner's own room shows in the tab once loaded.
		waitFor(() -> live.getView().findViewById(R.id.fragment_live_roomInfoLayout).getVisibility() == View.VISIBLE);
		afterDoubleClickWindow();
		// the live tab's share panel: friends (影友)
		live.getActivity().findViewById(R.id.main_share_friend).performClick();
		LivingShareFriendActivity share = Robolectric.buildActivity(LivingShareFriendActivity.class,
				started(LivingShareFriendActivity.class)).setup().get();
		ListView list = (ListView) share.findViewById(R.id.friend_search_list);
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		afterDoubleClickWindow();
		list.performItemClick(null, 1, 1);
		// Confirming sends the invitation as a chat message and closes the share screen.
		confirmDialog();
		waitFor(share::isFinishing);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// Logging in as the friend lets the test read the friend's conversations; the one with the
		// owner holds the share.
		logIn(friend);
		EMMessage message = EMChatManager.getInstance().getConversation("mt" + owner).getLastMessage();
		// A room share is marked by messageType ROOMSHARE and carries the room ID in roomId.
		assertEquals("ROOMSHARE", message.getStringAttribute("messageType", ""));
		assertEquals(room.getString("ID"), message.getStringAttribute("roomId", ""));
	}
}
