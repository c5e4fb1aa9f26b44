/*
 * Drives ChatActivity under Robolectric against the test server and chat manager that ChatTest
 * logs in to. Each test logs in a user and opens the chat through an intent carrying id, name and
 * pic, then waits until the activity holds its conversation. Actions are clicks on the activity's
 * views or results handed back to it as if from the screens it started. Checks poll the message
 * list's adapter count and read the last message of the conversation the chat manager keeps for
 * the friend. startChat sets the fields me, friend, activity and list, and every helper reads
 * them, so startChat or openChat must run first in each test.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.QuickReplyActivity;
import com.talvorix.thesocialmovie.service.VoicePlayClickListener;
import com.talvorix.thesocialmovie.utils.face.ChatFaceUtil;
import com.talvorix.thesocialmovie.utils.face.FaceConversionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Chatting with a user through the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends ChatTest {
	/**
	 * Chat ID of the logged-in user; the chat manager knows this user as "mt" plus this number.
	 */
	private int me;
	private int friend;
	private ChatActivity activity;
	/**
	 * The activity's message list; its adapter count is what the tests poll after each send.
	 */
	private ListView list;

	/** The logged-in user opens the chat with a user, as the friend list does. */
	private void openChat() {
		// A user the server knows is used here, so the card can arrive; the test for an unknown ID
		// calls startChat(false) and skips this wait, since friendInfo then stays null.
		startChat(true);
		// the friend's card has come from the server
		waitFor(() -> activity.friendInfo != null);
	}

	/** Opens a chat with 小红, a user the server knows or an ID it does not, and waits for the conversation. */
	private void startChat(boolean known) {
		// getFileText is called with the application before the activity is built, so whatever it
		// loads is in place when the activity sets up its views.
		ChatFaceUtil.getInstace().getFileText(RuntimeEnvironment.getApplication());
		me = loginChat("小明");
		// For an unknown user the ID is the logged-in user's plus 1000, so for me = 5 it is 1005;
		// the test for that case relies on friendInfo staying null with it.
		friend = known ? newUser("小红").getIntValue("ID") : me + 1000;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		// The ID goes in as a string, the same form the conversation list puts in its "id" extra
		// (MessagesTest checks it there).
		intent.putExtra("id", String.valueOf(friend));
		intent.putExtra("name", "小红");
		intent.putExtra("pic", "");
		// setup() takes the activity through create, start and resume before get() returns it.
		activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		list = (ListView) activity.findViewById(R.id.message_list);
		// The conversation field is private and is set asynchronously, so it is read by reflection
		// and polled.
		waitFor(() -> ReflectionHelpers.getField(activity, "conversation") != null);
	}

	/** Sends the first big face of the face panel's second tab. */
	private void sendFirstBigFace() {
		activity.findViewById(R.id.ic_face_btn).performClick();
		activity.findViewById(R.id.face_tab_right).performClick();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.face_tabpager);
		// instantiateItem builds page 1 of the pager directly to get its GridView; clicking item 0
		// then sends that page's first face.
		GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 1);
		page.performItemClick(null, 0, 0);
	}

	/** The stand-in's copy of the conversation with the friend. */
	private EMConversation conversation() {
		// The chat manager keys conversations by "mt" plus the user ID, the name ChatTest logs in
		// with, so friend 42 gives "mt42".
		return EMChatManager.getInstance().getConversation("mt" + friend);
	}

	private EMMessage lastSent() {
		// The last message in the conversation, whether sent or received.
		return conversation().getLastMessage();
	}

	private void sendText(String text) {
		((EditText) activity.findViewById(R.id.input_et)).setText(text);
		activity.findViewById(R.id.send_btn).performClick();
	}

	private View row(int position) {
		// A new row view for the position with no recycled view, so it shows the adapter's current
		// item.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void aTextIsSentAndKeptAndAReplyShows() {
		openChat();
		sendText("晚上一起看电影吗");
		// Sending is asynchronous, so the list is polled until the message row appears.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(EMMessage.Status.SUCCESS, lastSent().status);
		assertEquals("晚上一起看电影吗", ((TextMessageBody) lastSent().getBody()).getMessage());
		assertEquals("", ((EditText) activity.findViewById(R.id.input_et)).getText().toString());

		// The reply is built as a send message with the friend as sender and the logged-in user as
		// receipt, so the chat manager files it as a received message in this conversation.
		EMMessage reply = EMMessage.createSendMessage(EMMessage.Type.TXT);
		reply.setFrom("mt" + friend);
		reply.setReceipt("mt" + me);
		reply.addBody(new TextMessageBody("好啊"));
		EMChatManager.getInstance().sendMessage(reply, null);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("好啊", ((TextView) row(1).findViewById(R.id.received_text)).getText().toString());
		assertEquals(2, conversation().getAllMessages().size());
	}

	@Test
	public void aMessageThatFailedIsSentAgainFromItsResendIcon() {
		openChat();
		// Logging out first makes the send fail, which leaves the message with status FAIL and the
		// resend icon showing.
		EMChatManager.getInstance().logout();
		sendText("在吗");
		waitFor(() -> list.getAdapter().getCount() == 1);
		EMMessage failed = (EMMessage) list.getAdapter().getItem(0);
		assertEquals(EMMessage.Status.FAIL, failed.status);
		View resend = row(0).findViewById(R.id.status_icon);
		assertEquals(View.VISIBLE, resend.getVisibility());

		// After logging in again, the click resends the same message object in place, so its ID
		// matches the conversation's last message.
		chatLogin(me);
		resend.performClick();
		waitFor(() -> failed.status == EMMessage.Status.SUCCESS);
		assertEquals(failed.getMsgId(), lastSent().getMsgId());
	}

	@Test
	public void aQuickReplyIsSavedChosenAndSent() throws Exception {
		openChat();
		pause();
		activity.findViewById(R.id.ic_quick_reply_btn).performClick();
		// The intent ChatActivity passed to startActivityForResult is reused both to build the
		// quick reply screen and to route its result back.
		Intent replyIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(QuickReplyActivity.class.getName(), replyIntent.getComponent().getClassName());

		QuickReplyActivity replies = Robolectric.buildActivity(QuickReplyActivity.class, replyIntent).setup().get();
		// The first topic_add click gives the list row 1 to edit; the second click, made after its
		// text is set, saves it.
		shadowOf(replies).clickMenuItem(R.id.topic_add);
		ListView replyList = (ListView) replies.findViewById(R.id.quickreply_listview);
		((EditText) replyList.getAdapter().getView(1, null, replyList).findViewById(R.id.et_quick_reply_content)).setText("今晚有空吗");
		shadowOf(replies).clickMenuItem(R.id.topic_add);

		// A second quick reply screen built from the same intent has to show the reply that was
		// saved, at position 1.
		QuickReplyActivity again = Robolectric.buildActivity(QuickReplyActivity.class, replyIntent).setup().get();
		ListView savedList = (ListView) again.findViewById(R.id.quickreply_listview);
		pause();
		savedList.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
		// Hands the chosen reply to ChatActivity as if the quick reply screen had finished, and
		// ChatActivity then sends it.
		shadowOf(activity).receiveResult(replyIntent, Activity.RESULT_OK, shadowOf(again).getResultIntent());
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("今晚有空吗", ((TextMessageBody) lastSent().getBody()).getMessage());
	}

	@Test
	public void aVoiceIsRecordedSentAndPlayedBack() throws Exception {
		openChat();
		activity.findViewById(R.id.ic_audio_btn).performClick();
		View record = activity.findViewById(R.id.voice_record_btn);
		assertEquals(View.VISIBLE, record.getVisibility());
		record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Advancing the main looper's clock by 3 seconds between down and up gives the recording a
		// length of 3, which the check below expects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		record.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
		waitFor(() -> list.getAdapter().getCount() == 1);
		EMMessage voice = lastSent();
		assertEquals(EMMessage.Type.VOICE, voice.getType());
		assertEquals(3, ((VoiceMessageBody) voice.getBody()).getLength());

		// the recorder stand-in writes no sound: the file and its length are made here
		String path = ((VoiceMessageBody) voice.getBody()).getLocalUrl();
		new FileOutputStream(path).close();
		// A duration of 3000 ms is registered for the file so that the media player can prepare
		// and start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
		row(0).findViewById(R.id.sent_voice_layout).performClick();
		assertTrue(VoicePlayClickListener.isPlaying);
		// While the voice plays, pendingTitle holds the playing message's ID.
		assertEquals(voice.getMsgId(), activity.pendingTitle);
	}

	@Test
	public void aPictureAndALocationAreSent() throws Exception {
		openChat();
		File picture = new File(activity.getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// An 840 by 840 PNG is written to the cache dir as the photo the album returns.
			Bitmap.createBitmap(840, 840, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		pause();
		activity.findViewById(R.id.photo_btn).performClick();
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		ArrayList<String> paths = new ArrayList<>();
		paths.add(picture.getAbsolutePath());
		// The album's result is a string list under "paths", here holding the one photo.
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(EMMessage.Type.IMAGE, lastSent().getType());
		assertEquals(EMMessage.Status.SUCCESS, lastSent().status);

		pause();
		activity.findViewById(R.id.loc_btn).performClick();
		Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The map screen's result gives a snapshot file, an address and a location string; the
		// sent message marks it with the messageType attribute LOCATION.
		shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("filePath", picture.getAbsolutePath())
				.putExtra("address", "北京市朝阳区").putExtra("location", "39.915,116.404"));
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("LOCATION", lastSent().getStringAttribute("messageType", ""));
		assertEquals("北京市朝阳区", lastSent().getStringAttribute("address", ""));
	}

	@Test
	public void aBigFaceIsSentFromTheFacePanel() {
		openChat();
		sendFirstBigFace();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("FACE", lastSent().getStringAttribute("messageType", ""));
		assertEquals(EMMessage.Status.SUCCESS, lastSent().status);
	}

	@Test
	public void theDeleteKeyRemovesAClosingBracketWithNoFaceBeforeIt() {
		// FaceConversionUtil's getFileText is called as well, before the chat opens, for the face
		// pager used here.
		FaceConversionUtil.getInstace().getFileText(RuntimeEnvironment.getApplication());
		openChat();
		EditText input = (EditText) activity.findViewById(R.id.input_et);
		input.setText("ok]");
		// The cursor goes after the bracket, at index 3 of "ok]".
		input.setSelection(3);
		activity.findViewById(R.id.ic_face_btn).performClick();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.face_pager);
		GridView page = (GridView) pager.getAdapter().instantiateItem(pager, 1);
		// The last item of the face page is the delete key; with no face before the cursor, one
		// press removes only the "]", so "ok]" becomes "ok".
		page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
		assertEquals("ok", input.getText().toString());
	}

	@Test
	public void aBigFaceIsSentToAUserWhoseCardNeverCame() {
		startChat(false);
		// No card arrives for this ID, so no wait for friendInfo is made here.
		assertNull(activity.friendInfo);
		sendFirstBigFace();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("FACE", lastSent().getStringAttribute("messageType", ""));
		assertEquals(EMMessage.Status.SUCCESS, lastSent().status);
	}
}
