/*
 * Tests MessageTabFragment's conversation and greeting pages on MainActivity. Messages are sent
 * through the chat manager to the logged-in user, and the app stores or lists them; then
 * openMessages builds the main screen, taps the message tab and waits for the conversation page's
 * view. Rows are built by hand with createViewHolder and bindViewHolder so their views can be read
 * and clicked, and a click is checked through the ChatActivity intent it starts. openMessages sets
 * main and tabs, which page then reads, so it must run before any page is looked up.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.fragment.FragmentChat;
import com.talvorix.thesocialmovie.fragment.MessageTabFragment;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

/** The message tab's pages, the conversation list and the greetings. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends ChatTest {
	private int me;
	private MainActivity main;
	private MessageTabFragment tabs;

	/** Opens the main screen on its message tab, as a tap on the tab does. */
	private void openMessages() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		main.findViewById(R.id.main_tab_message).performClick();
		tabs = ReflectionHelpers.getField(main, "messageFragment");
		// The pager and the conversation page's view are made after the tab click, so both are
		// polled for.
		waitFor(() -> tabs.viewPager != null && page("chatFragment").getView() != null);
	}

	private Fragment page(String field) {
		// The message tab's pages are private fields, read here by reflection.
		return ReflectionHelpers.getField(tabs, field);
	}

	/** A text from another user, sent through the chat stand-in to the logged-in user. */
	private static void receive(int from, String text) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setFrom("mt" + from);
		// After loginChat the current chat user is "mt" plus the logged-in ID, so the message goes
		// to that user.
		message.setReceipt(EMChatManager.getInstance().getCurrentUser());
		message.addBody(new TextMessageBody(text));
		message.setAttribute("fromUserName", "小红");
		EMChatManager.getInstance().sendMessage(message, null);
	}

	@Test
	public void conversationsShowTheirUnreadCountAndOpenAndDelete() {
		me = loginChat("小明");
		int friend = newUser("小红").getIntValue("ID");
		receive(friend, "在吗");
		receive(friend, "晚上看电影");
		openMessages();
		RecyclerView list = (RecyclerView) page("chatFragment").getView().findViewById(R.id.recyclerview);
		// Two texts from one user make a single conversation row.
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(row, 0);
		// Both texts are still unread, so the row's count shows "2".
		assertEquals("2", ((TextView) row.itemView.findViewById(R.id.tv_unread_count)).getText().toString());

		pause();
		// Tapping the row opens ChatActivity with the friend's ID as a string in "id".
		row.itemView.performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(String.valueOf(friend), chat.getStringExtra("id"));

		// a long press keeps the row for the context menu the list opens
		((FragmentChat) page("chatFragment")).onItemLongClick(row.itemView, 0);
		tabs.onContextItemSelected(new RoboMenuItem(R.id.chat_context_menu_delete));
		// The delete removes the conversation from the chat manager as well as the row from the
		// list.
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		assertEquals(0, list.getAdapter().getItemCount());
	}

	@Test
	public void aGreetingKeptByTheChatManagerIsListedAndOpensTheChat() {
		me = loginChat("小明");
		int stranger = newUser("路人甲").getIntValue("ID");
		EMMessage hello = EMMessage.createSendMessage(EMMessage.Type.CMD);
		hello.addBody(new CmdMessageBody("hello"));
		hello.setFrom("mt" + stranger);
		hello.setReceipt("mt" + me);
		hello.setAttribute("messageType", "HELLO");
		hello.setAttribute("filmId", 7);
		hello.setAttribute("filmName", "霸王别姬");
		hello.setAttribute("helloContent", "你也喜欢霸王别姬吗");
		hello.setAttribute("fromUserName", "路人甲");
		hello.setAttribute("fromUserHead", "");
		hello.setAttribute("fromLoginLocate", "");
		hello.setAttribute("date", String.valueOf(System.currentTimeMillis()));
		// The app stores a HELLO command as a greeting, so the test waits until one is kept for
		// the logged-in user.
		EMChatManager.getInstance().sendMessage(hello, null);
		waitFor(() -> {
			java.util.List<?> kept = DBUtil.getInstace(RuntimeEnvironment.getApplication()).searchAllHelloRequest(String.valueOf(me));
			return kept != null && kept.size() == 1;
		});

		openMessages();
		tabs.greetTab.performClick();
		// The greeting page is page 1 of the pager.
		assertEquals(1, tabs.viewPager.getCurrentItem());
		RecyclerView list = (RecyclerView) page("greetFragment").getView().findViewById(R.id.hello_request_list);
		// The greeting was stored before the page opened, so it is listed with no wait.
		assertEquals(1, list.getAdapter().getItemCount());
		RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
		list.getAdapter().bindViewHolder(row, 0);
		pause();
		row.itemView.performClick();
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(String.valueOf(stranger), chat.getStringExtra("id"));
		// The greeting text goes to ChatActivity in "content_hello", with the stranger's ID in
		// "id".
		assertEquals("你也喜欢霸王别姬吗", chat.getStringExtra("content_hello"));
	}
}
