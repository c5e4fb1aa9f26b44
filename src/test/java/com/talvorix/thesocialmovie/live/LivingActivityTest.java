/*
 * Runs LivingActivity for a room made in the stub server's LiveRooms data, with an owner and a
 * member both logged into the chat SDK and joined to the room's chat room. roomOf builds that
 * state and sets the network type, and open starts the activity with room extras and waits for its
 * first answer. Tests switch the logged-in user with logIn to read the other side's conversation.
 * They check the video path, the chat list, dialogs, the activity result and the server's
 * membership.
 */
package com.talvorix.thesocialmovie.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.LiveRooms;

/** Watching in a living room, its chat, and leaving or closing it. */
@RunWith(RobolectricTestRunner.class)
public class LivingActivityTest extends AppTest {
	/**
	 * Static so phone numbers stay unique across every test in the run; each newUser call takes
	 * the next one.
	 */
	private static long nextPhone = 13900021000L;

	/**
	 * Set by roomOf and open; controller stays null when a test fails before open, which closeRoom
	 * checks.
	 */
	private int owner;
	private int member;
	private JSONObject room;
	private ActivityController<LivingActivity> controller;
	private LivingActivity activity;

	private static LiveRooms rooms() {
		return server.state().data(LiveRooms.class);
	}

	private static int newUser() {
		synchronized (server.state()) {
			// nextPhone++ gives the old value for the phone and the name then uses the incremented
			// one, so phone 13900021000 pairs with name 影迷13900021001.
			return server.state().addUser(String.valueOf(nextPhone++), "pw", "影迷" + nextPhone).getIntValue("ID");
		}
	}

	/** The app's stored user (as the login handlers leave it) and the chat login (as MainActivity). */
	private static void logIn(int uid) {
		UserObject user = new UserObject();
		user.setID(uid);
		// USERNAME comes from the server record, so the stored user matches it.
		user.setUSERNAME(server.state().user(uid).getString("USERNAME"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		// Chat ids are "mt" plus the user id, the same form the owner's reply uses as its sender;
		// the callbacks do nothing.
		EMChatManager.getInstance().login("mt" + uid, "pw", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Joins the logged-in user to the room's chat room, as FragementLive does before opening it. */
	private void joinChat() {
		// Joins whichever chat user is logged in, so it must come after logIn.
		EMChatManager.getInstance().joinChatRoom(room.getString("GROUPID"), new EMValueCallBack<EMChatRoom>() {
			public void onSuccess(EMChatRoom value) {
			}

			public void onError(int code, String error) {
			}
		});
	}

	/**
	 * An owner's room showing from showTime, with a member in it on the server and in its chat
	 * room; user (owner or member) is logged in, on WiFi or not.
	 */
	private void roomOf(long showTime, boolean asOwner, boolean wifi) {
		owner = newUser();
		member = newUser();
		synchronized (server.state()) {
			// Room creation and the member's join happen in one locked block, so the member is in
			// the room as soon as it exists.
			room = rooms().newRoom(server.state(), owner, rooms().film(5002), "周末一起看", 0, "", showTime);
			rooms().join(room.getLongValue("ID"), member);
		}
		// Each user logs in and joins in turn, which leaves the member logged in unless asOwner,
		// in which case the owner logs in again last.
		logIn(owner);
		joinChat();
		logIn(member);
		joinChat();
		if (asOwner) {
			logIn(owner);
		}
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is connected, with WiFi or mobile type chosen by the flag; the
		// off-WiFi test relies on the mobile case to get a prompt before playing.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Opens the room with the extras LivingRoomJoinHandler gives after a join, and waits for its info. */
	private void open(long roomId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingActivity.class);
		intent.putExtra("VIDEOURL", room.getString("PLAYURL"));
		intent.putExtra("GROUPNAME", room.getString("NAME"));
		// GROUPID is sent as a long here, while joinChat passes the string form.
		intent.putExtra("GROUPID", room.getLongValue("GROUPID"));
		intent.putExtra("ROOMID", String.valueOf(roomId));
		intent.putExtra("OWNER", owner);
		intent.putExtra("ISFIRSTJOIN", true);
		controller = Robolectric.buildActivity(LivingActivity.class, intent).setup();
		activity = controller.get();
		TextView count = (TextView) activity.findViewById(R.id.living_member_count);
		// Either the member-count text or a dialog ends the wait, since a closed room answers with
		// a dialog instead of a count.
		waitFor(() -> count.getText().length() > 0 || ShadowDialog.getLatestDialog() != null);
	}

	/** A room left open would go on hearing its chat room in the next test. */
	@After
	public void closeRoom() {
		finishRequests();
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static void click(Dialog dialog, int button) {
		dialog.findViewById(button).performClick();
	}

	private String videoPath() {
		return shadowOf((VideoView) activity.findViewById(R.id.living_video)).getVideoPath();
	}

	/** Confirms the members page's close-or-leave button and waits for the server's answer. */
	private void exitFromMembersPage() {
		ListView list = (ListView) activity.findViewById(R.id.list_group_members);
		// Row 0 of the members list carries the exit button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_member_fragment_exit).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
		// Finishing covers a successful exit and a toast covers a refusal, so both outcomes end
		// the wait.
		waitFor(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void aMemberWatchesThePlayingFilmAndChatsWithTheOwner() {
		// Show time a minute in the past, so the film is already playing.
		roomOf(System.currentTimeMillis() - 60000, false, true);
		open(room.getLongValue("ID"));
		// Owner plus member make the two online.
		assertEquals("2人在线", ((TextView) activity.findViewById(R.id.living_member_count)).getText().toString());
		waitFor(() -> room.getString("PLAYURL").equals(videoPath()));

		((EditText) activity.findViewById(R.id.inputEdit)).setText("开场了！");
		activity.findViewById(R.id.title_send).performClick();
		// The reply is built as a chat-room message from the owner's chat id and sent while the
		// member is logged in.
		EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.TXT);
		reply.setFrom("mt" + owner);
		reply.setChatType(EMMessage.ChatType.ChatRoom);
		reply.setReceipt(room.getString("GROUPID"));
		reply.addBody(new TextMessageBody("好看"));
		EMChatManager.getInstance().sendMessage(reply, null);
		ListView chat = (ListView) activity.findViewById(R.id.chat_list);
		// The member's join notice, the member's text and the owner's reply.
		waitFor(() -> chat.getAdapter() != null && chat.getAdapter().getCount() == 3);

		logIn(owner);
		EMConversation ownersChat = EMChatManager.getInstance().getConversation(room.getString("GROUPID"));
		// -1 is the default, so a missing type attribute fails; message 0 carries type 1 and
		// message 1 is the member's text.
		assertEquals(1, ownersChat.getMessage(0).getIntAttribute("type", -1));
		assertEquals("开场了！", ((TextMessageBody) ownersChat.getMessage(1).getBody()).getMessage());
	}

	@Test
	public void offWifiTheFilmStartsOnlyWhenTheMemberAgrees() {
		roomOf(System.currentTimeMillis() - 60000, false, false);
		open(room.getLongValue("ID"));
		// Off WiFi nothing plays until the dialog is confirmed.
		assertNull(videoPath());
		click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
		waitFor(() -> room.getString("PLAYURL").equals(videoPath()));
	}

	@Test
	public void theOwnerStartsAWaitingRoomForEveryone() {
		// Show time an hour ahead, so the room is still waiting when opened.
		roomOf(System.currentTimeMillis() + 3600000, true, true);
		open(room.getLongValue("ID"));
		assertNull(videoPath());
		activity.findViewById(R.id.living_start).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.confirm_button);
		waitFor(() -> room.getString("PLAYURL").equals(videoPath()));
		waitFor(() -> {
			synchronized (server.state()) {
				// SHOWTIME is read under the lock and is expected to move to now or earlier once
				// the owner starts.
				return room.getLongValue("SHOWTIME") <= System.currentTimeMillis();
			}
		});
		logIn(member);
		EMConversation membersChat = EMChatManager.getInstance().getConversation(room.getString("GROUPID"));
		// From the member's side, the last message in the room conversation has type 5 after the
		// start.
		assertEquals(5, membersChat.getLastMessage().getIntAttribute("type", -1));
	}

	@Test
	public void theOwnerClosesTheRoom() {
		roomOf(System.currentTimeMillis(), true, true);
		open(room.getLongValue("ID"));
		exitFromMembersPage();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isQuit", false));
		synchronized (server.state()) {
			// Closing removes the room from the server entirely.
			assertNull(rooms().room(room.getLongValue("ID")));
		}
	}

	@Test
	public void aMemberLeavesTheRoom() {
		roomOf(System.currentTimeMillis(), false, true);
		open(room.getLongValue("ID"));
		exitFromMembersPage();
		assertTrue(activity.isFinishing());
		synchronized (server.state()) {
			assertFalse(rooms().members(room.getLongValue("ID")).contains(member));
			// Only the member leaves; the owner stays.
			assertTrue(rooms().members(room.getLongValue("ID")).contains(owner));
		}
	}

	@Test
	public void leavingARoomTheOwnerClosedMeanwhileIsRefused() {
		roomOf(System.currentTimeMillis(), false, true);
		open(room.getLongValue("ID"));
		synchronized (server.state()) {
			// Closed on the server after open, so the screen still shows the room when the exit
			// request goes out.
			rooms().close(room.getLongValue("ID"));
		}
		exitFromMembersPage();
		assertEquals("此房间不存在或已经被解散", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anEmptyChatMessageIsNotSent() {
		roomOf(System.currentTimeMillis(), false, true);
		open(room.getLongValue("ID"));
		// Counted before the attempt, so an unchanged count afterwards shows nothing was added.
		int sent = EMChatManager.getInstance().getConversation(room.getString("GROUPID")).getMsgCount();
		((EditText) activity.findViewById(R.id.inputEdit)).setText("   ");
		activity.findViewById(R.id.title_send).performClick();
		assertEquals("说点儿什么吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, EMChatManager.getInstance().getConversation(room.getString("GROUPID")).getMsgCount());
	}

	@Test
	public void aRoomThatIsGoneSaysSoAndCloses() {
		roomOf(System.currentTimeMillis(), false, true);
		synchronized (server.state()) {
			// Closed before open, so the activity's first answer is the gone-room dialog.
			rooms().close(room.getLongValue("ID"));
		}
		open(room.getLongValue("ID"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("此房间不存在或已经被解散，去看看别的直播吧！",
				((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		click(dialog, R.id.confirm_button);
		waitFor(activity::isFinishing);
	}
}
