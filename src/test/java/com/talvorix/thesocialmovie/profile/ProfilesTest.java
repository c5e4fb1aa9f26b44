/*
 * Robolectric tests for my own page in MainActivity, another user's UserInfoActivity, the visitors
 * list and the dynamics screen, all fed by records put straight into server.state() under its
 * lock. Each test logs a user in through ProfileTest, then seeds the server's albums, visits,
 * friends, wants, invites, reviews or topics. It opens the screen and waits for the asynchronous
 * loads to show. The checks then read views, toasts and started intents, and the server data the
 * screens changed: a recorded visit, a friend request or removed friendship, a visit marked seen
 * or a deleted review.
 */
package com.talvorix.thesocialmovie.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ChatActivity;
import com.talvorix.thesocialmovie.activity.DynamicActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;
import com.talvorix.thesocialmovie.activity.UserInfoActivity;
import com.talvorix.thesocialmovie.activity.VisitActivity;
import com.talvorix.thesocialmovie.fragment.FragmentUser;
import com.talvorix.thesocialmovie.fragment.ReviewFragment;
import com.talvorix.thesocialmovie.fragment.TopicFragment;
import com.talvorix.thesocialmovie.pojo.ReviewObject;
import com.talvorix.thesocialmovie.pojo.TopicObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Albums;
import stubserver.FilmComments;
import stubserver.FilmWants;
import stubserver.Friends;
import stubserver.GroupTopics;
import stubserver.InviteArea;
import stubserver.Visits;

/** My page, another user's page, visitors and dynamics. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest extends ProfileTest {

	/** Another user on the server, with tags and a photo in the album. */
	private static JSONObject other(String name) throws Exception {
		// The tags are put on the record newUser returned, under the lock, and the page later
		// shows them, so the server answers with that same record.
		JSONObject user = newUser(name);
		synchronized (server.state()) {
			user.put("tob", new JSONObject().fluentPut("tags_movie", Arrays.asList("霸王别姬", "花样年华")));
			// Each such user starts with one photo, so their page's grid holds one cell.
			server.state().data(Albums.class).add(server.state(), user.getIntValue("ID"), jpeg(0x3366cc));
		}
		return user;
	}

	private static UserInfoActivity openPage(JSONObject user) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		// The page takes the user's id as a String extra.
		intent.putExtra("userid", user.getString("ID"));
		UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
		String name = user.getString("USERNAME");
		// The nickname appears only once the profile request has answered, so matching it marks
		// the page as loaded.
		waitFor(() -> name.equals(((TextView) page.findViewById(R.id.user_nickname)).getText().toString()));
		return page;
	}

	@Test
	public void myPageShowsWhatTheServerHoldsAndKeepsIt() throws Exception {
		UserObject me = login("本地的名字");
		JSONObject visitor = newUser("来访者");
		synchronized (server.state()) {
			// Changes the name on the server record only, so the app's database still holds the
			// login name when the page opens.
			record(me.getID()).put("USERNAME", "服务器的名字");
			server.state().data(Albums.class).add(server.state(), me.getID(), jpeg(0xcc3333));
			server.state().data(Visits.class).add(me.getID(), visitor.getIntValue("ID"));
		}
		MainActivity main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
		View page = fragment(main, FragmentUser.class).getView();
		// Waits until the server's name has replaced the locally stored one on screen.
		waitFor(() -> "服务器的名字".equals(((TextView) page.findViewById(R.id.user_nickname)).getText().toString()));
		assertEquals(1, ((android.widget.GridView) page.findViewById(R.id.photo_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.albumcontainer).getVisibility());
		assertEquals(1, ((android.widget.AdapterView<?>) page.findViewById(R.id.visit_list)).getAdapter().getCount());
		// The page also writes the server's profile into the local database, overwriting the login
		// name.
		assertEquals("服务器的名字", DBUtil.getInstace(main).searchUserById(me.getID()).getUSERNAME());
	}

	@Test
	public void anotherUsersPageShowsTheirProfileAndKeepsTheVisit() throws Exception {
		UserObject me = login("访客");
		JSONObject user = other("主人");
		synchronized (server.state()) {
			// One film wanted by the user gives a want count of "1部".
			server.state().data(FilmWants.class).add(user.getIntValue("ID"), 5002, 0);
			// One invite with STATUS 0 and an INVITETIME an hour (3600000 ms) ahead is counted as
			// "1个".
			server.state().data(InviteArea.Invites.class).invites.add(new JSONObject().fluentPut("IID", 990001)
					.fluentPut("UID", user.getIntValue("ID")).fluentPut("STATUS", 0)
					.fluentPut("INVITETIME", System.currentTimeMillis() + 3600000));
		}
		UserInfoActivity page = openPage(user);
		// The tags_movie list is shown joined with a comma and a space.
		assertEquals("霸王别姬, 花样年华", ((TextView) page.findViewById(R.id.content_text1)).getText().toString());
		assertEquals("1部", ((TextView) page.findViewById(R.id.user_her_want)).getText().toString());
		assertEquals("1个", ((TextView) page.findViewById(R.id.user_her_invite_counts)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.photo_layout).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.line_layout).getVisibility());
		synchronized (server.state()) {
			// Opening the page records a visit, with me as the visitor at the head of the owner's
			// visit list.
			assertEquals(me.getID(), server.state().data(Visits.class).of(user.getIntValue("ID")).get(0).getIntValue("visitor"));
		}
	}

	@Test
	public void eachOpenPageKeepsItsOwnPhotos() throws Exception {
		login("翻相册的人");
		JSONObject first = other("第一位");
		JSONObject second = other("第二位");
		synchronized (server.state()) {
			// The second user now has two photos against the first user's one.
			server.state().data(Albums.class).add(server.state(), second.getIntValue("ID"), jpeg(0xcc9933));
		}
		GridView firstGrid = (GridView) openPage(first).findViewById(R.id.grid);
		waitFor(() -> firstGrid.getAdapter() != null && firstGrid.getAdapter().getCount() == 1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
		intent.putExtra("userid", second.getString("ID"));
		ActivityController<UserInfoActivity> secondPage = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
		GridView secondGrid = (GridView) secondPage.get().findViewById(R.id.grid);
		waitFor(() -> secondGrid.getAdapter() != null && secondGrid.getAdapter().getCount() == 2);
		// Destroying the second page must leave the first page's grid at one photo, so each page's
		// adapter keeps its own list.
		secondPage.pause().stop().destroy();
		assertEquals(1, firstGrid.getAdapter().getCount());
	}

	@Test
	public void addingAFriendSendsTheRequest() throws Exception {
		login("想加好友的人");
		UserInfoActivity page = openPage(other("被加的人"));
		tap(page.findViewById(R.id.add_friend_layout));
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否加对方为好友？", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		// Confirming sends the request; the button's label turns to "已发送" and a toast follows.
		dialog.findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "已发送".equals(((TextView) page.findViewById(R.id.user_second_balance_money_text)).getText().toString()));
		assertEquals("已发送好友请求,先去和Ta聊一聊吧!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFriendsPageEndsTheFriendship() throws Exception {
		UserObject me = login("老朋友");
		JSONObject user = other("要绝交的人");
		synchronized (server.state()) {
			server.state().data(Friends.class).befriend(me.getID(), user.getIntValue("ID"));
		}
		UserInfoActivity page = openPage(user);
		// The label reflects the friendship held on the server, so a friend's page shows the
		// remove-friend text before any click.
		assertEquals("解除好友", ((TextView) page.findViewById(R.id.user_second_balance_money_text)).getText().toString());
		tap(page.findViewById(R.id.add_friend_layout));
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("是否删除该好友？", ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
		dialog.findViewById(R.id.confirm_button).performClick();
		waitFor(() -> "解除好友成功".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.state()) {
			// After the toast the server no longer counts the two users as friends.
			assertFalse(server.state().data(Friends.class).areFriends(me.getID(), user.getIntValue("ID")));
		}
	}

	@Test
	public void reportingTheUserOpensTheReportScreen() throws Exception {
		login("举报人");
		JSONObject user = other("被举报的人");
		UserInfoActivity page = openPage(user);
		// ll_chat opens a dialog; its cancel button, pressed after the half-second guard, starts
		// the report screen.
		page.findViewById(R.id.ll_chat).performClick();
		Thread.sleep(510);
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		Intent report = shadowOf(page).getNextStartedActivity();
		assertEquals(SettingsReportActivity.class.getName(), report.getComponent().getClassName());
		// The report screen gets type 3 and the reported user's id as touid.
		assertEquals(3, report.getIntExtra("type", 0));
		assertEquals(user.getString("ID"), report.getStringExtra("touid"));
	}

	@Test
	public void theMessageButtonOpensTheChat() throws Exception {
		login("想聊天的人");
		JSONObject user = other("聊天对象");
		UserInfoActivity page = openPage(user);
		tap(page.findViewById(R.id.user_message_layout));
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat screen gets the other user's id and name as extras.
		assertEquals(user.getString("ID"), chat.getStringExtra("id"));
		assertEquals("聊天对象", chat.getStringExtra("name"));
	}

	@Test
	public void visitorsAreListedTheLatestFirstAndSeen() throws Exception {
		UserObject me = login("被访问的人");
		int first = newUser("先来的").getIntValue("ID");
		int second = newUser("后来的").getIntValue("ID");
		synchronized (server.state()) {
			server.state().data(Visits.class).add(me.getID(), first);
			// The second visit is added after the first.
			server.state().data(Visits.class).add(me.getID(), second);
		}
		VisitActivity visits = Robolectric.buildActivity(VisitActivity.class).setup().get();
		ListView list = (ListView) visits.findViewById(R.id.lv_visit);
		waitFor(() -> rows(list).getCount() == 2);
		// The later visit is listed first.
		assertEquals("后来的", ((VisitObject) rows(list).getItem(0)).getUSERNAME());
		assertEquals("先来的", ((VisitObject) rows(list).getItem(1)).getUSERNAME());
		// LASTLOGINTIME is held as milliseconds in text; the test expects a time within the last
		// 60000 ms, that is, from when the visits were added.
		long ago = System.currentTimeMillis() - Long.parseLong(((VisitObject) rows(list).getItem(0)).getLASTLOGINTIME());
		assertTrue(ago >= 0 && ago < 60000);
		synchronized (server.state()) {
			// Loading the list clears isnew on the visit at index 1 of the server's list.
			assertFalse(server.state().data(Visits.class).of(me.getID()).get(1).getBooleanValue("isnew"));
		}
	}

	private static DynamicActivity openDynamics(UserObject user) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class);
		// uid goes as a String and isUser as true; with isUser the title reads "我的动态".
		intent.putExtra("uid", String.valueOf(user.getID()));
		intent.putExtra("isUser", true);
		intent.putExtra("name", user.getUSERNAME());
		// shown() makes the pager create both fragments, whose views are read next.
		return shown(Robolectric.buildActivity(DynamicActivity.class, intent).setup().get());
	}

	@Test
	public void dynamicsListTheUsersReviewsAndTopics() throws Exception {
		UserObject me = login("写影评的人");
		synchronized (server.state()) {
			server.state().data(FilmComments.class).add(me.getID(), "霸王别姬", "风华绝代");
			// Another user's review of the same film must not appear among mine.
			server.state().data(FilmComments.class).add(newUser("别人").getIntValue("ID"), "霸王别姬", "别人的影评");
			server.state().data(GroupTopics.class).add(record(me.getID()), "港片圈", "一起看港片");
		}
		DynamicActivity dynamics = openDynamics(me);
		ListView reviews = (ListView) fragment(dynamics, ReviewFragment.class).getView().findViewById(R.id.listview);
		ListView topics = (ListView) fragment(dynamics, TopicFragment.class).getView().findViewById(R.id.listview);
		// The reviews adapter is null until the first load, so it is checked before rows() is
		// read.
		waitFor(() -> reviews.getAdapter() != null && rows(reviews).getCount() == 1 && rows(topics).getCount() == 1);
		assertEquals("风华绝代", ((ReviewObject) rows(reviews).getItem(0)).getMSG());
		assertEquals("一起看港片", ((TopicObject) rows(topics).getItem(0)).getCONTENT());
		// one page each: the lists say so and load no more
		assertEquals("没有更多了", ((TextView) reviews.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
		assertEquals("没有更多了", ((TextView) topics.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
		assertEquals("我的动态", dynamics.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void myOwnReviewIsDeletedFromItsMenu() throws Exception {
		UserObject me = login("删影评的人");
		JSONObject review;
		synchronized (server.state()) {
			review = server.state().data(FilmComments.class).add(me.getID(), "大话西游", "要删的影评");
		}
		DynamicActivity dynamics = openDynamics(me);
		ListView reviews = (ListView) fragment(dynamics, ReviewFragment.class).getView().findViewById(R.id.listview);
		// The long-click listener is set once the list has loaded, so waiting for it waits for the
		// review row.
		waitFor(() -> reviews.getOnItemLongClickListener() != null);
		// Position 1 is the single review, as the list's positions count a header row at 0; the
		// context menu's delete then acts on that review.
		reviews.getOnItemLongClickListener().onItemLongClick(reviews, null, 1, 1);
		dynamics.onContextItemSelected(new RoboMenuItem(R.id.review_context_menu_delete));
		waitFor(() -> rows(reviews).getCount() == 0);
		synchronized (server.state()) {
			// The server's review list no longer holds that record.
			assertFalse(server.state().data(FilmComments.class).list.contains(review));
		}
	}
}
