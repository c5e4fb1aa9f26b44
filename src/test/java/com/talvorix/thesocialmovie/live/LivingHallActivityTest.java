/*
 * Drives LivingHallActivity under Robolectric against the stub server's live rooms. Each test
 * first calls joinHall, which adds a fresh user, picks the hall record and joins it on the server,
 * saves the user locally, then logs in to chat and joins the hall's chat room. open starts the
 * activity with a room ID, and openLoaded waits until the program line has text. Tests then act
 * through views and the chat manager and check the conversation, toasts, dialogs or server
 * membership. closeHall ends the activity's lifecycle after every test so it stops listening to
 * the chat room.
 */
package com.talvorix.thesocialmovie.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.LiveRooms;

/**
 * Living hall: the official hall opened from the live list (after the join there) plays its
 * programs and chats in its chat room; a member leaves it from the members page.
 */
@RunWith(RobolectricTestRunner.class)
public class LivingHallActivityTest extends AppTest {
	/**
	 * Static, so it keeps counting across tests in one run and each joined user gets a distinct
	 * phone and name; after the fifth increment the phone is 13900000005.
	 */
	private static int users;

	private JSONObject hall;
	private UserObject user;
	private ActivityController<LivingHallActivity> controller;

	/**
	 * A user logged in (stored as the login handlers store one, and in the chat) who joined the
	 * hall as the live list does before it opens the hall: on the server, then its chat room.
	 */
	private void joinHall() {
		LiveRooms rooms = server.state().data(LiveRooms.class);
		// Server state is read and changed only under its own lock, the same lock the other
		// helpers take while requests may be served.
		synchronized (server.state()) {
			JSONObject record = server.state().addUser("1390000" + String.format("%04d", ++users), "123456", "观众" + users);
			user = JsonUtils.fromJson(record.toJSONString(), UserObject.class);
			// If several rooms have TYPE 2, the last one iterated becomes the hall.
			for (JSONObject room : rooms.rooms.values()) {
				if (room.getIntValue("TYPE") == 2) {
					hall = room;
				}
			}
			// Membership on the server comes before the activity opens, as the live list joins
			// first.
			rooms.join(hall.getLongValue("ID"), user.getID());
		}
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		// Chat accounts are the user ID prefixed with mt; the callbacks are empty, so a failed
		// login is not reported here.
		EMChatManager.getInstance().login("mt" + user.getID(), "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		EMChatManager.getInstance().joinChatRoom(groupId(), new EMValueCallBack<EMChatRoom>() {
			public void onSuccess(EMChatRoom room) {
			}

			public void onError(int code, String message) {
			}
		});
	}

	private String groupId() {
		return hall.getString("GROUPID");
	}

	/** As FragementLive.jumpToRoom opens it. */
	private LivingHallActivity open(String roomId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingHallActivity.class);
		intent.putExtra("ROOMID", roomId);
		intent.putExtra("isNewType ", true);
		// setup drives the activity through create, start and resume; the controller is kept so
		// closeHall can end the lifecycle.
		controller = Robolectric.buildActivity(LivingHallActivity.class, intent).setup();
		return controller.get();
	}

	/** A hall left open would go on hearing the chat room in the next test. */
	@After
	public void closeHall() {
		// Requests still in flight are settled before the activity is paused, stopped and
		// destroyed.
		finishRequests();
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	private static String text(LivingHallActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private LivingHallActivity openLoaded() {
		LivingHallActivity activity = open(hall.getString("ID"));
		// A non-empty program line is the sign that the hall's details have loaded.
		waitFor(() -> text(activity, R.id.hall_program_text).length() > 0);
		// the program page's own list comes too, and sets the hall's film status again
		finishRequests();
		return activity;
	}

	private void send(LivingHallActivity activity, String message) {
		((EditText) activity.findViewById(R.id.inputEdit)).setText(message);
		activity.findViewById(R.id.title_send).performClick();
	}

	private EMMessage lastMessage() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(groupId());
		// Index count minus one is the newest message in the hall's conversation.
		return conversation.getMessage(conversation.getMsgCount() - 1);
	}

	@Test
	public void watchesTheCurrentProgramAndChats() {
		joinHall();
		LivingHallActivity activity = openLoaded();
		assertEquals("官方大房", text(activity, R.id.hall_title));
		assertEquals("正在播放：海上钢琴师", text(activity, R.id.hall_program_text));
		// After opening, the newest message in the conversation carries type attribute 1.
		assertEquals(1, lastMessage().getIntAttribute("type", -1));

		send(activity, "一起看吧");

		EMMessage sent = lastMessage();
		assertEquals("一起看吧", ((TextMessageBody) sent.getBody()).getMessage());
		assertEquals(EMMessage.Status.SUCCESS, sent.status);
		// The sender's user name travels as the fromUserName attribute.
		assertEquals(user.getUSERNAME(), sent.getStringAttribute("fromUserName", ""));
		// Two rows: the type 1 message from entering and the one just sent.
		waitFor(() -> ((ListView) activity.findViewById(R.id.chat_list)).getAdapter().getCount() == 2);
	}

	@Test
	public void theEndOfAProgramAnnouncesTheNext() {
		joinHall();
		LivingHallActivity activity = openLoaded();
		// Simulates the end of a program: a chat room text message with type 8, sent as mt1 to the
		// hall's group, after which the program line should name the next film.
		EMMessage notice = EMMessage.createSendMessage(EMMessage.Type.TXT);
		notice.setChatType(EMMessage.ChatType.ChatRoom);
		notice.setReceipt(groupId());
		notice.setFrom("mt1");
		notice.addBody(new TextMessageBody("The End"));
		notice.setAttribute("type", 8);
		EMChatManager.getInstance().sendMessage(notice, null);
		waitFor(() -> text(activity, R.id.hall_program_text).equals("即将播放：天堂电影院"));
		assertEquals("天堂电影院", text(activity, R.id.hall_waiting_name));
	}

	@Test
	public void leavesTheHallFromTheMembersPage() {
		joinHall();
		LivingHallActivity activity = openLoaded();
		// Opening the members tab loads the member list; the tab title gains an online count once
		// it has loaded.
		activity.findViewById(R.id.hall_tab_members).performClick();
		waitFor(() -> text(activity, R.id.hall_tab_members).startsWith("在线成员("));
		ListView list = (ListView) activity.findViewById(R.id.list_group_members);
		// The exit button lives in one of the list's header views, so each header is built and the
		// one that has the button is clicked.
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			View exit = list.getAdapter().getView(i, null, list).findViewById(R.id.btn_member_fragment_exit);
			if (exit != null) {
				exit.performClick();
			}
		}
		// Confirms the leave dialog; the activity then finishes with isQuit set in its result.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(activity::isFinishing);
		synchronized (server.state()) {
			assertFalse(server.state().data(LiveRooms.class).members(hall.getLongValue("ID")).contains(user.getID()));
		}
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isQuit", false));
	}

	@Test
	public void aHallThatIsGoneIsReported() {
		joinHall();
		// No room has this ID, so opening it ends in a dialog instead of a loaded hall.
		LivingHallActivity activity = open("999999");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("此房间不存在或已经被解散，去看看别的直播吧！",
				((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();
		waitFor(activity::isFinishing);
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		joinHall();
		LivingHallActivity activity = openLoaded();
		// Count taken before sending; a blank message must raise a toast and add nothing to the
		// conversation.
		int count = EMChatManager.getInstance().getConversation(groupId()).getMsgCount();
		send(activity, "  ");
		assertEquals("说点儿什么吧！", ShadowToast.getTextOfLatestToast());
		assertEquals(count, EMChatManager.getInstance().getConversation(groupId()).getMsgCount());
	}

	@Test
	public void speakingAgainWithinTheIntervalIsRefused() {
		joinHall();
		synchronized (server.state()) {
			// hall is the very record held in the server's room map, so this sets an interval of
			// 30 that the server returns; finally removes it so later tests see the hall without
			// it.
			hall.put("SPEAKINTERVAL", 30);
		}
		try {
			LivingHallActivity activity = openLoaded();
			send(activity, "第一句");
			// The second message follows at once, inside the interval, so it is refused and the
			// first stays newest.
			send(activity, "第二句");
			assertEquals("发言太频繁了，请稍后再试", ShadowToast.getTextOfLatestToast());
			assertEquals("第一句", ((TextMessageBody) lastMessage().getBody()).getMessage());
		} finally {
			synchronized (server.state()) {
				hall.remove("SPEAKINTERVAL");
			}
		}
	}
}
