/*
 * Covers reviews end to end against the server. Reviews are seeded through FilmComments with the
 * base class's review(), and replies, lauds and reports are read from ReviewTalk, mostly under the
 * server state's lock. Each test opens a screen with the extras its callers pass and acts through
 * tap() and menu() so the double-tap guard never swallows a click. It then waits for the app and
 * checks the server records and the screen. writeFromFilmPage() is shared by the editor tests and
 * leaves the editor open for them.
 */
package com.talvorix.thesocialmovie.films;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LaudListActivity;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.activity.ReviewDetailActivity;
import com.talvorix.thesocialmovie.activity.ReviewSquareActivity;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;
import com.talvorix.thesocialmovie.activity.WriteReviewActivity;
import com.talvorix.thesocialmovie.pojo.LaudObject;
import com.talvorix.thesocialmovie.pojo.ReviewMovieObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.FilmComments;
import stubserver.ReviewTalk;

/** Reviews: the review square, writing one, a review's replies and lauds, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest extends FilmTest {
	/**
	 * The server's own list of reviews, not a copy. Tests read its size and last element to find
	 * what they added.
	 */
	private static List<JSONObject> reviews() {
		return server.state().data(FilmComments.class).list;
	}

	private static ReviewTalk talk() {
		return server.state().data(ReviewTalk.class);
	}

	/**
	 * Counts data rows only: the adapter count minus header and footer views, or 0 while no
	 * adapter is set. For example, one header, one footer and an adapter count of 4 give 2.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The film page's button opens the editor, which publishes the review and closes. */
	private ActivityController<WriteReviewActivity> writeFromFilmPage() throws Exception {
		MovieDetailActivity detail = filmPage();
		// Tapping the action control and then the write control makes the page start the editor.
		// The started intent is then used to build a new editor.
		tap(detail.findViewById(R.id.movie_detail_action));
		tap(detail.findViewById(R.id.movie_detail_write));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(WriteReviewActivity.class.getName(), next.getComponent().getClassName());
		// Returns the controller rather than the activity, so a test can later drive the editor
		// through pause, stop and destroy.
		return Robolectric.buildActivity(WriteReviewActivity.class, next).setup();
	}

	@Test
	public void aReviewWrittenFromTheFilmPageIsKeptOnTheServer() throws Exception {
		int me = login("写影评的人").getID();
		ActivityController<WriteReviewActivity> controller = writeFromFilmPage();
		WriteReviewActivity editor = controller.get();
		EditText input = (EditText) editor.findViewById(R.id.comment_input);
		// The editor opens with the film's name as a hashtag and a trailing space already filled
		// in.
		assertEquals("#星际穿越# ", input.getText().toString());
		input.setText("#星际穿越# 五星推荐");
		menu(editor, R.id.action_write_review);
		waitFor(editor::isFinishing);
		synchronized (server.state()) {
			// The test takes the last review in the server list as the one just published.
			JSONObject review = reviews().get(reviews().size() - 1);
			assertEquals(me, review.getIntValue("USERID"));
			assertEquals(FILM, review.getIntValue("FILMID"));
			assertEquals("#星际穿越# 五星推荐", review.getString("MSG"));
		}
		// the closed editor takes no more share results
		controller.pause().stop().destroy();
		// Checked through the application's registered receivers: once the editor is destroyed,
		// none may match the share action.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("com.talvorix.thesocialmovie.wxapi")).isEmpty());
	}

	@Test
	public void anEmptyReviewIsNotSent() throws Exception {
		login("没写完的人");
		WriteReviewActivity editor = writeFromFilmPage().get();
		// The count is taken before sending, so an unchanged size afterwards shows that nothing
		// was added.
		int before = reviews().size();
		((EditText) editor.findViewById(R.id.comment_input)).setText("  ");
		menu(editor, R.id.action_write_review);
		// The toast is checked without waiting, so the refusal is expected at once.
		assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(before, reviews().size());
	}

	@Test
	public void offlineTheReviewStaysInTheEditorAndIsNotSent() throws Exception {
		login("没有网的人");
		WriteReviewActivity editor = writeFromFilmPage().get();
		int before = reviews().size();
		// With no active network the editor must refuse to send, keep the typed text and stay
		// open.
		shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		EditText input = (EditText) editor.findViewById(R.id.comment_input);
		input.setText("#星际穿越# 断网写的");
		menu(editor, R.id.action_write_review);
		assertEquals("当前网络不给力,请重试", ShadowToast.getTextOfLatestToast());
		assertEquals("#星际穿越# 断网写的", input.getText().toString());
		assertFalse(editor.isFinishing());
		assertEquals(before, reviews().size());
	}

	@Test
	public void theReviewSquareListsTheReviewsAndOpensOne() throws Exception {
		login("逛广场的人");
		int author = newUser("影评人", "女").getIntValue("ID");
		// Two reviews by one author for different films. The square is expected to show at least
		// both.
		review(author, 5001, "海上钢琴师", "一生不下船");
		int cid = review(author, FILM, "星际穿越", "爱可以穿越时空").getIntValue("ID");
		ReviewSquareActivity square = Robolectric.buildActivity(ReviewSquareActivity.class).setup().get();
		ListView list = (ListView) square.findViewById(R.id.reviewList);
		// The wait asks for at least two rows, not exactly two, since reviews added by other tests
		// on the same server state may also be listed.
		waitFor(() -> rows(list) >= 2);
		// The first data row opens the review added last, so the square lists the newest review
		// first.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(square).getNextStartedActivity();
		assertEquals(ReviewDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(cid), next.getStringExtra("cid"));
	}

	/** A report as the review lists' report dialogs open it (type 5): the reason is kept as chosen. */
	@Test
	public void aReportOfAReviewIsKeptWithItsReason() throws Exception {
		int me = login("举报影评的人").getID();
		int author = newUser("影评人", "女").getIntValue("ID");
		int cid = review(author, FILM, "星际穿越", "爱可以穿越时空").getIntValue("ID");
		// The reported user and the review id go in as strings.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsReportActivity.class).putExtra("type", 5)
				.putExtra("touid", String.valueOf(author)).putExtra("cid", String.valueOf(cid));
		SettingsReportActivity report = Robolectric.buildActivity(SettingsReportActivity.class, intent).setup().get();
		RadioButton reason = (RadioButton) report.findViewById(R.id.report_reason_fraud);
		reason.setChecked(true);
		tap(report.findViewById(R.id.btn_submit));
		waitFor(report::isFinishing);
		synchronized (server.state()) {
			JSONObject kept = talk().reports.get(talk().reports.size() - 1);
			assertEquals(me, kept.getIntValue("uid"));
			assertEquals(cid, kept.getIntValue("commentid"));
			// The kept reason is the chosen button's own text, so the check follows whatever label
			// the layout gives it.
			assertEquals(reason.getText().toString(), kept.getString("des"));
		}
	}

	@Test
	public void aReplyAndALaudOnAReviewAreKeptOnTheServer() throws Exception {
		int me = login("回复的人").getID();
		int author = newUser("影评人", "女").getIntValue("ID");
		int cid = review(author, FILM, "星际穿越", "爱可以穿越时空").getIntValue("ID");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewDetailActivity.class);
		intent.putExtra("uid", String.valueOf(author));
		intent.putExtra("cid", String.valueOf(cid));
		ReviewDetailActivity detail = Robolectric.buildActivity(ReviewDetailActivity.class, intent).setup().get();
		// Index 1 skips the pull header at index 0 and reaches the review header that holds the
		// content and the laud icon.
		View head = header((ListView) detail.findViewById(R.id.list), 1);
		TextView content = (TextView) head.findViewById(R.id.content);
		// Replying and lauding wait until the review's content has loaded.
		waitFor(() -> "爱可以穿越时空".equals(content.getText().toString()));
		((EditText) detail.findViewById(R.id.comment)).setText("说得好");
		tap(detail.findViewById(R.id.send));
		tap(head.findViewById(R.id.laud_icon));
		// The reply and the laud are sent separately, so the wait holds until both are on the
		// server: one reply for cid, and the user among its lauds.
		waitFor(() -> {
			synchronized (server.state()) {
				return talk().replies(cid).size() == 1 && talk().lauds(cid).containsKey(me);
			}
		});
		assertEquals("说得好", talk().replies(cid).get(0).getString("CONTENT"));
	}

	@Test
	public void deletingOnesOwnReviewFromTheFilmPageRemovesItOnTheServer() throws Exception {
		int me = login("后悔的人").getID();
		// Kept as the server's JSON object, so the later check can look for this very object in
		// the server list.
		JSONObject mine = review(me, FILM, "星际穿越", "删掉这条");
		MovieDetailActivity detail = filmPage();
		ListView list = (ListView) detail.findViewById(R.id.movie_detail_list);
		// The position of the first data row, right after the headers. The user's own review is
		// expected there, with a delete control.
		int row = list.getHeaderViewsCount();
		tap(list.getAdapter().getView(row, null, list).findViewById(R.id.tv_delete));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button));
		// First waits for the server to drop the review, then for the list to refresh without it:
		// either empty, or with another review in the first row.
		waitFor(() -> {
			synchronized (server.state()) {
				return !reviews().contains(mine);
			}
		});
		waitFor(() -> rows(list) == 0 || ((ReviewMovieObject) list.getAdapter().getItem(row)).getCONTENTID() != mine.getIntValue("ID"));
	}

	@Test
	public void theLaudListShowsWhoLaudedTheReviewLatestFirst() {
		login("看赞的人");
		int author = newUser("影评人", "女").getIntValue("ID");
		int first = newUser("先赞", "男").getIntValue("ID");
		int second = newUser("后赞", "女").getIntValue("ID");
		int cid = review(author, FILM, "星际穿越", "爱可以穿越时空").getIntValue("ID");
		synchronized (server.state()) {
			// Lauds map a user id to a value. The second user gets the larger value, 2 against 1,
			// and is expected first in the list.
			talk().lauds(cid).put(first, 1L);
			talk().lauds(cid).put(second, 2L);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaudListActivity.class);
		// The count 2 matches the two lauds seeded, and the title is checked to contain it.
		intent.putExtra("count", 2);
		intent.putExtra("cid", String.valueOf(cid));
		LaudListActivity activity = Robolectric.buildActivity(LaudListActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView);
		waitFor(() -> rows(list) == 2);
		assertEquals("后赞", ((LaudObject) list.getAdapter().getItem(list.getHeaderViewsCount())).getUSERNAME());
		assertTrue(activity.getSupportActionBar().getTitle().toString().contains("2"));
	}
}
