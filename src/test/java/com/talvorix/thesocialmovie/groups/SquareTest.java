/*
 * Drives the square's activity screens under Robolectric against the test server, with each test
 * making its own users and activities so that no test depends on another's data. Activities get
 * fresh AIDs from a counter and are written straight into the server's SquareActivities. The
 * helpers then open SquareDetailsActivity for that AID and wait until its title matches, so later
 * finds and taps run on a loaded page. Taps go through tap, which first sleeps past the double-tap
 * guard. Each test reads or changes server state only while holding the lock on server.state().
 */
package com.talvorix.thesocialmovie.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;
import com.talvorix.thesocialmovie.activity.SquareApplyPageActivity;
import com.talvorix.thesocialmovie.activity.SquareDetailsActivity;
import com.talvorix.thesocialmovie.activity.SquareDetailsCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.SquareActivities;

/** An activity of the square, what people say about it, and applying with an address. */
@RunWith(RobolectricTestRunner.class)
public class SquareTest extends GroupsBase {
	/**
	 * The counter only goes up, so every activity added during one run gets its own AID, even
	 * across tests; the first call returns 101.
	 */
	private static final AtomicInteger aids = new AtomicInteger(100);

	/**
	 * Callers use the returned data only inside a lock on server.state(); this lookup takes no
	 * lock itself.
	 */
	private static SquareActivities square() {
		return SquareActivities.of(server.state());
	}

	/** A new activity on the server; returns its AID. */
	private static int newActivity(int joinType, int daysLeft) {
		// The AID is taken before the lock because the atomic counter alone keeps it unique.
		int aid = aids.incrementAndGet();
		synchronized (server.state()) {
			// joinType and daysLeft are passed through as given: the tests use joinType 1 for an
			// activity that asks for an address, and daysLeft 0 for one that has already ended, as
			// their assertions show.
			square().addActivity(server.state(), aid, "活动" + aid, "说明", 2, daysLeft, joinType, 0);
		}
		return aid;
	}

	/** The activity's page as the banners and shares open it, once its details are shown. */
	private static SquareDetailsActivity open(int aid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareDetailsActivity.class);
		// The AID goes as a string extra and the picture URL is empty.
		intent.putExtra("aid", String.valueOf(aid));
		intent.putExtra("pic_url", "");
		SquareDetailsActivity activity = Robolectric.buildActivity(SquareDetailsActivity.class, intent).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.square_name);
		// setup returns before the details arrive, so the title is polled until it reads the name
		// newActivity gave, "活动" plus the AID.
		waitFor(() -> ("活动" + aid).equals(name.getText().toString()));
		return activity;
	}

	@Test
	public void joiningAnActivityCountsTheUserIn() {
		int me = login("票根达人").getIntValue("ID");
		int aid = newActivity(0, 30);
		SquareDetailsActivity activity = open(aid);
		TextView join = (TextView) activity.findViewById(R.id.square_join_button);
		TextView count = (TextView) activity.findViewById(R.id.square_join_count);
		// Before the tap the button offers to join; afterwards the count and label change only
		// once the asynchronous request returns, hence the wait on the count.
		assertEquals("参加活动", join.getText().toString());
		tap(join);
		waitFor(() -> "1".equals(count.getText().toString()));
		assertEquals("取消参加", join.getText().toString());
		synchronized (server.state()) {
			// Besides the screen, the server's joined set for this AID must hold the user's ID.
			assertTrue(square().joined.get(aid).contains(me));
		}
	}

	@Test
	public void anEndedActivityTakesNoOne() {
		login("迟到的人");
		// With daysLeft 0 the activity has already ended, so the page shows it as expired and
		// disables the button; no tap is needed.
		SquareDetailsActivity activity = open(newActivity(0, 0));
		TextView join = (TextView) activity.findViewById(R.id.square_join_button);
		assertEquals("活动过期", join.getText().toString());
		assertFalse(join.isEnabled());
	}

	@Test
	public void aCommentIsKeptAndShown() {
		int me = login("影迷甲").getIntValue("ID");
		int aid = newActivity(0, 30);
		SquareDetailsActivity activity = open(aid);
		((EditText) activity.findViewById(R.id.square_comment_input)).setText("这张票根是首映场的");
		tap(activity.findViewById(R.id.square_send_button));
		// The send is asynchronous, so the server is read only after the success toast appears.
		waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		synchronized (server.state()) {
			// The newest comment is taken to be the one just sent; its AID, UID and text are all
			// checked.
			JSONObject comment = square().comments.get(square().comments.size() - 1);
			assertEquals(aid, comment.getIntValue("AID"));
			assertEquals(me, comment.getIntValue("UID"));
			assertEquals("这张票根是首映场的", comment.getString("CONTENT"));
		}
		// a second comment, written after the first was published, is sent too
		ShadowToast.reset();
		// ShadowToast.reset above clears the first toast, so the wait below can only pass once the
		// second comment is published.
		tap(activity.findViewById(R.id.square_comment_input));
		((EditText) activity.findViewById(R.id.square_comment_input)).setText("第二条评论");
		tap(activity.findViewById(R.id.square_send_button));
		waitFor(() -> "发布成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		synchronized (server.state()) {
			assertEquals("第二条评论", square().comments.get(square().comments.size() - 1).getString("CONTENT"));
		}
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		login("影迷乙");
		int aid = newActivity(0, 30);
		SquareDetailsActivity activity = open(aid);
		// With the input empty, the prompt toast is already there when the tap returns, so no wait
		// is needed.
		tap(activity.findViewById(R.id.square_send_button));
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		synchronized (server.state()) {
			// No comment on the server may carry this activity's AID.
			for (JSONObject comment : square().comments) {
				assertFalse(comment.getIntValue("AID") == aid);
			}
		}
	}

	@Test
	public void anActivityAskingForAnAddressIsJoinedOnTheApplyPage() {
		JSONObject me = login("邮寄达人");
		// joinType 1 makes the join tap open the apply page instead of joining at once.
		int aid = newActivity(1, 10);
		synchronized (server.state()) {
			JSONObject address = new JSONObject();
			address.put("address", "北京市朝阳区一号");
			address.put("phonenum", "13700000001");
			// The address is stored under the user's ID before the page opens, so the apply page
			// can fill its fields from the server.
			square().addresses.put(me.getIntValue("ID"), address);
		}
		SquareDetailsActivity details = open(aid);
		tap(details.findViewById(R.id.square_join_button));
		// Robolectric records the started intent without launching it, so the test builds the
		// apply page from that intent.
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(SquareApplyPageActivity.class.getName(), next.getComponent().getClassName());
		SquareApplyPageActivity apply = Robolectric.buildActivity(SquareApplyPageActivity.class, next).setup().get();
		EditText phone = (EditText) apply.findViewById(R.id.apply_phone);
		// The phone field fills only after the server answers; once it has, the address is checked
		// as well.
		waitFor(() -> "13700000001".equals(phone.getText().toString()));
		assertEquals("北京市朝阳区一号", ((EditText) apply.findViewById(R.id.apply_address)).getText().toString());
		tap(apply.findViewById(R.id.apply_submit));
		// The submit tap shows a confirm dialog, and the application is sent only when it is
		// confirmed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm_button).performClick();
		// The page finishes with RESULT_OK once the server has taken the application.
		waitFor(apply::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
		synchronized (server.state()) {
			// The join is recorded in two places: the joined set and a new application with the
			// same AID and address.
			assertTrue(square().joined.get(aid).contains(me.getIntValue("ID")));
			JSONObject application = square().applications.get(square().applications.size() - 1);
			assertEquals(aid, application.getIntValue("aid"));
			assertEquals("北京市朝阳区一号", application.getString("address"));
		}
	}

	@Test
	public void applyingWithoutAnAddressIsStopped() {
		login("没有地址");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareApplyPageActivity.class);
		intent.putExtra("aid", String.valueOf(newActivity(1, 10)));
		SquareApplyPageActivity apply = Robolectric.buildActivity(SquareApplyPageActivity.class, intent).setup().get();
		// Typing waits until the loading view hides, so the server's answer cannot overwrite the
		// typed phone number.
		waitFor(() -> apply.findViewById(R.id.apply_loading).getVisibility() != android.view.View.VISIBLE);
		((EditText) apply.findViewById(R.id.apply_phone)).setText("13700000002");
		// The latest dialog is kept so the check below can show that submit opened no confirm
		// dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		tap(apply.findViewById(R.id.apply_submit));
		assertEquals("请填写邮寄地址", ShadowToast.getTextOfLatestToast());
		// A reference comparison: if the same dialog object is still the latest, no new one was
		// shown.
		assertTrue(ShadowDialog.getLatestDialog() == before);
		assertFalse(apply.isFinishing());
	}

	@Test
	public void aReplyToACommentIsKeptOnItsPage() {
		// The author exists only on the server; the logged-in user is the one who replies.
		JSONObject author = newUser("发言人");
		int me = login("回复人").getIntValue("ID");
		int arid;
		synchronized (server.state()) {
			// addComment returns the comment's ID, which the page receives as its cid extra.
			arid = square().addComment(newActivity(0, 30), author.getIntValue("ID"), "首映场真热闹");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareDetailsCommentActivity.class);
		intent.putExtra("cid", String.valueOf(arid));
		intent.putExtra("uid", author.getString("ID"));
		intent.putExtra("usertype", 0);
		SquareDetailsCommentActivity page = Robolectric.buildActivity(SquareDetailsCommentActivity.class, intent).setup().get();
		TextView content = (TextView) page.findViewById(R.id.content);
		// The page is ready once the comment text loaded from the server is shown.
		waitFor(() -> "首映场真热闹".equals(content.getText().toString()));
		tap(page.findViewById(R.id.comment_entry));
		((EditText) page.findViewById(R.id.et_comment)).setText("我也在场");
		tap(page.findViewById(R.id.send_button));
		waitFor(() -> {
			synchronized (server.state()) {
				// The size check comes first so that an empty list is never indexed at -1.
				return square().replies.size() > 0 && square().replies.get(square().replies.size() - 1).getIntValue("ARID") == arid;
			}
		});
		synchronized (server.state()) {
			JSONObject reply = square().replies.get(square().replies.size() - 1);
			assertEquals(me, reply.getIntValue("FROMUSERID"));
			assertEquals("我也在场", reply.getString("CONTENT"));
		}
	}

	@Test
	public void aReportOfACommentIsKept() {
		JSONObject author = newUser("乱说话的人");
		int me = login("看不下去的人").getIntValue("ID");
		int aid = newActivity(0, 30);
		int arid;
		synchronized (server.state()) {
			arid = square().addComment(aid, author.getIntValue("ID"), "加我微信买票");
		}
		SquareDetailsActivity activity = open(aid);
		ListView list = (ListView) activity.findViewById(R.id.square_comment_list);
		// The ListView has header views, so its adapter is a HeaderViewListAdapter; the wrapped
		// adapter counts only the comment rows.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() == 1);
		// another activity's page, opened on top, leaves this page's comments as they are
		int otherAid = newActivity(0, 30);
		synchronized (server.state()) {
			square().addComment(otherAid, author.getIntValue("ID"), "另一个活动");
		}
		// A second details page is opened and loaded, and only then is the first page's row used.
		ListView otherList = (ListView) open(otherAid).findViewById(R.id.square_comment_list);
		waitFor(() -> ((HeaderViewListAdapter) otherList.getAdapter()).getWrappedAdapter().getCount() == 1);
		// The report button of the first page's only comment is clicked, and its confirm dialog is
		// accepted.
		rows.getView(0, null, list).findViewById(R.id.rl_share_reviewsquare).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		// The report screen is taken from the first activity's started intents, tying the report
		// to its comment.
		Intent next = shadowOf(activity).getNextStartedActivity();
		SettingsReportActivity report = Robolectric.buildActivity(SettingsReportActivity.class, next).setup().get();
		((RadioButton) report.findViewById(R.id.report_reason_ad)).setChecked(true);
		report.findViewById(R.id.btn_submit).performClick();
		waitFor(report::isFinishing);
		synchronized (server.state()) {
			JSONObject kept = square().reports.get(square().reports.size() - 1);
			assertEquals(me, kept.getIntValue("uid"));
			// The report must name the first activity's comment and its author, not the comment
			// added to the other activity.
			assertEquals(arid, kept.getIntValue("replyid"));
			assertEquals(author.getIntValue("ID"), kept.getIntValue("touid"));
		}
	}
}
