/*
 * Tests the interest groups against the server's InterestGroups and GroupTopics data. Topics,
 * replies and lauds are seeded or read under the server state's lock, and screens are opened with
 * the extras their callers pass. Each test waits for the app's lists to load before clicking rows,
 * menu items and dialog buttons. topicBy() puts seeded topics in group 2, while the posting tests
 * use group 1. rows() unwraps header adapters so that position 0 is the first topic or reply.
 */
package com.talvorix.thesocialmovie.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GroupActivity;
import com.talvorix.thesocialmovie.activity.GroupDetailActivity;
import com.talvorix.thesocialmovie.activity.GroupNewTopicActivity;
import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.TopicObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import stubserver.GroupTopics;
import stubserver.InterestGroups;

/** The interest groups, their topics, replies and lauds. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends GroupsBase {

	/**
	 * The groups data kept in the server state. Every use of it in these tests holds the state's
	 * lock.
	 */
	private static InterestGroups groups() {
		return InterestGroups.of(server.state());
	}

	/** A topic posted by the user in group 2 (so other tests' topics in group 1 stay apart). */
	private static JSONObject topicBy(JSONObject user, String content) {
		synchronized (server.state()) {
			// Posts to group 2 with an empty picture list. The returned JSON is the server's own
			// topic record, so later reads of it see counts the server updates.
			return groups().addTopic(server.state(), user, 2, content, new ArrayList<>());
		}
	}

	/**
	 * Scans every topic on the server under the lock and returns a new list, so callers can read
	 * it after the lock is released.
	 */
	private static List<JSONObject> topicsOf(int uid) {
		List<JSONObject> mine = new ArrayList<>();
		synchronized (server.state()) {
			for (JSONObject topic : server.state().data(GroupTopics.class).list) {
				if (topic.getIntValue("USERID") == uid) {
					mine.add(topic);
				}
			}
		}
		return mine;
	}

	/**
	 * A ListView with headers or footers hands out a HeaderViewListAdapter, and unwrapping it
	 * makes position 0 the first data row. Any other adapter, or null, is returned as it is.
	 */
	private static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	@Test
	public void theGroupListOpensTheGroupTapped() {
		login("小组新人");
		GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.group_list);
		// Three groups are expected. Position 1 is the second group, which has id 2.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		pause();
		// The clicked view is built from the adapter, so the item listener gets a real row view.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("groupID", 0));
	}

	@Test
	public void aNewTopicIsPostedToTheGroup() {
		int me = login("发帖人").getIntValue("ID");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNewTopicActivity.class);
		intent.putExtra("groupID", 1);
		GroupNewTopicActivity activity = Robolectric.buildActivity(GroupNewTopicActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.new_topic_input)).setText("星际穿越第几遍了");
		pause();
		shadowOf(activity).clickMenuItem(R.id.action_group_post);
		waitFor(activity::isFinishing);
		// The new topic screen finishes with result code 1000 after posting.
		assertEquals(1000, shadowOf(activity).getResultCode());
		List<JSONObject> mine = topicsOf(me);
		assertEquals(1, mine.size());
		// The group id 1 comes from the intent extra.
		assertEquals(1, mine.get(0).getIntValue("GROUPID"));
		assertEquals("星际穿越第几遍了", mine.get(0).getString("CONTENT"));
	}

	@Test
	public void anEmptyTopicIsNotPosted() {
		int me = login("沉默的人").getIntValue("ID");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNewTopicActivity.class);
		intent.putExtra("groupID", 1);
		GroupNewTopicActivity activity = Robolectric.buildActivity(GroupNewTopicActivity.class, intent).setup().get();
		pause();
		// Nothing is typed, so posting is refused with a toast, the screen stays open and no topic
		// reaches the server.
		shadowOf(activity).clickMenuItem(R.id.action_group_post);
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(topicsOf(me).isEmpty());
	}

	@Test
	public void sharingANewTopicToWeiboWithoutAnAccountAsksToAuthorize() {
		login("微博用户");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNewTopicActivity.class);
		intent.putExtra("groupID", 1);
		GroupNewTopicActivity activity = Robolectric.buildActivity(GroupNewTopicActivity.class, intent).setup().get();
		CheckBox weibo = (CheckBox) activity.findViewById(R.id.new_topic_share_weibo);
		// No Weibo account is stored, so checking the box ends in a cancelled authorization and
		// leaves the box unchecked.
		weibo.performClick();
		assertFalse(weibo.isChecked());
		assertEquals("新浪微博授权已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAuthorDeletesATopicFromTheGroup() {
		JSONObject me = login("删帖人");
		JSONObject topic = topicBy(me, "说错话了");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailActivity.class);
		intent.putExtra("groupID", 2);
		GroupDetailActivity activity = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.group_topic_list);
		// Waits until the first row is this topic, since the list is loaded from the server after
		// the screen opens.
		waitFor(() -> rows(list) != null && rows(list).getCount() > 0
				&& ((TopicObject) rows(list).getItem(0)).getID() == topic.getIntValue("ID"));
		View row = rows(list).getView(0, null, list);
		assertEquals("说错话了", ((TextView) row.findViewById(R.id.content_view)).getText().toString());
		// The delete control asks first in a dialog, and the confirm button sends the delete.
		row.findViewById(R.id.delete_text).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> topicsOf(me.getIntValue("ID")).isEmpty());
		// The list refreshes after the server drops the topic: either empty, or led by another
		// topic.
		waitFor(() -> rows(list).getCount() == 0 || ((TopicObject) rows(list).getItem(0)).getID() != topic.getIntValue("ID"));
	}

	@Test
	public void aReplyAndALaudAreKeptOnTheTopic() {
		JSONObject author = newUser("楼主");
		int me = login("回帖人").getIntValue("ID");
		JSONObject topic = topicBy(author, "推荐一部冷门片");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTopicDetailActivity.class);
		// The topic id goes in as the string extra tid.
		intent.putExtra("tid", topic.getString("ID"));
		GroupTopicDetailActivity activity = Robolectric.buildActivity(GroupTopicDetailActivity.class, intent).setup().get();
		TextView content = (TextView) activity.findViewById(R.id.topic_content);
		waitFor(() -> "推荐一部冷门片".equals(content.getText().toString()));
		((EditText) activity.findViewById(R.id.topic_reply_input)).setText("你看过《饮食男女》吗");
		activity.findViewById(R.id.topic_reply_send).performClick();
		ListView list = (ListView) activity.findViewById(R.id.topic_reply_list);
		// The laud is tapped only after the reply row has appeared.
		waitFor(() -> rows(list).getCount() == 1);
		activity.findViewById(R.id.topic_laud_icon).performClick();
		waitFor(() -> {
			synchronized (server.state()) {
				return groups().lauds.containsKey(topic.getIntValue("ID"));
			}
		});
		synchronized (server.state()) {
			JSONObject reply = groups().replies.get(topic.getIntValue("ID")).get(0);
			assertEquals(me, reply.getIntValue("FROMUSERID"));
			assertEquals("你看过《饮食男女》吗", reply.getString("CONTENT"));
			assertTrue(groups().lauds.get(topic.getIntValue("ID")).contains(me));
			// topic is the server's own record, so its LAUDCOUNT shows that the server counted the
			// laud: 1 for one user.
			assertEquals(1, topic.getIntValue("LAUDCOUNT"));
		}
	}

	@Test
	public void aLaudersAvatarOpensThatLaudersPage() {
		JSONObject author = newUser("被赞的楼主");
		login("看谁赞了的人");
		int first = newUser("先赞的").getIntValue("ID");
		int second = newUser("后赞的").getIntValue("ID");
		JSONObject topic = topicBy(author, "谁赞了我");
		synchronized (server.state()) {
			// A topic's lauds are an insertion-ordered set of user ids. Adding the first and then
			// the second user gives two avatars in that order.
			groups().lauds.computeIfAbsent(topic.getIntValue("ID"), k -> new LinkedHashSet<>()).addAll(Arrays.asList(first, second));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTopicDetailActivity.class);
		intent.putExtra("tid", topic.getString("ID"));
		GroupTopicDetailActivity activity = Robolectric.buildActivity(GroupTopicDetailActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.topic_laud_users);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// the grid hands the first avatar's view back for the second
		View reused = grid.getAdapter().getView(0, null, grid);
		// Binding position 1 into the view first bound for position 0 checks that the tap opens
		// the user of the row's current position, not the first one.
		tap(grid.getAdapter().getView(1, reused, grid).findViewById(R.id.iv_movie_d_like_userface));
		assertEquals(String.valueOf(((LaudObject) grid.getAdapter().getItem(1)).getUID()),
				shadowOf(activity).getNextStartedActivity().getStringExtra("userid"));
	}

	@Test
	public void theTopicsAuthorDeletesAReply() {
		JSONObject me = login("楼主二");
		JSONObject other = newUser("捣乱的人");
		JSONObject topic = topicBy(me, "只聊科幻");
		synchronized (server.state()) {
			// A reply by the other user on the logged-in user's topic, so the topic's author can
			// delete it from the row.
			groups().addReply(topic, other, null, "聊点别的吧");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTopicDetailActivity.class);
		intent.putExtra("tid", topic.getString("ID"));
		GroupTopicDetailActivity activity = Robolectric.buildActivity(GroupTopicDetailActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.topic_reply_list);
		waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
		rows(list).getView(0, null, list).findViewById(R.id.btn_reply).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> rows(list).getCount() == 0);
		synchronized (server.state()) {
			assertTrue(groups().replies.get(topic.getIntValue("ID")).isEmpty());
			// The topic record's REPLYCOUNT drops back to 0 once its only reply is removed.
			assertEquals(0, topic.getIntValue("REPLYCOUNT"));
		}
	}

	@Test
	public void aReportOfATopicIsKept() {
		JSONObject author = newUser("被举报的人");
		int me = login("举报人").getIntValue("ID");
		JSONObject topic = topicBy(author, "广告:低价电影票");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupTopicDetailActivity.class);
		intent.putExtra("tid", topic.getString("ID"));
		GroupTopicDetailActivity activity = Robolectric.buildActivity(GroupTopicDetailActivity.class, intent).setup().get();
		TextView content = (TextView) activity.findViewById(R.id.topic_content);
		waitFor(() -> "广告:低价电影票".equals(content.getText().toString()));
		// The report menu item starts the report screen, and its intent is used to build that
		// screen.
		shadowOf(activity).clickMenuItem(R.id.action_topic_report);
		Intent next = shadowOf(activity).getNextStartedActivity();
		SettingsReportActivity report = Robolectric.buildActivity(SettingsReportActivity.class, next).setup().get();
		((RadioButton) report.findViewById(R.id.report_reason_ad)).setChecked(true);
		report.findViewById(R.id.btn_submit).performClick();
		waitFor(report::isFinishing);
		synchronized (server.state()) {
			JSONObject kept = groups().reports.get(groups().reports.size() - 1);
			assertEquals(me, kept.getIntValue("uid"));
			assertEquals(topic.getIntValue("ID"), kept.getIntValue("topicid"));
			assertEquals(author.getIntValue("ID"), kept.getIntValue("touid"));
			// The ad reason is kept with its label text as des.
			assertEquals("广告骚扰", kept.getString("des"));
		}
	}
}
