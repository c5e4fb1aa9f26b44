/*
 * Checks share screens against a share reward set on the server. sharePoints sets the reward, and
 * an After hook removes it so later tests start without one; points reads a user's JIFEN under the
 * server lock. weChatAnswers broadcasts the answer as the app's WeChat entry does and idles the
 * looper, so each screen reacts before the asserts. A done answer with a reward shows the reward
 * text, credits it once and closes; a cancel credits nothing and the screen stays open.
 */
package com.talvorix.thesocialmovie.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MovieShareActivity;
import com.talvorix.thesocialmovie.activity.WriteReviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** Sharing a film or a review, WeChat's answer to the share and the share points. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends ShareBase {
	@After
	public void noSharePoints() {
		synchronized (server.state()) {
			server.state().rewards.remove("share");
		}
	}

	private static void sharePoints(int points) {
		synchronized (server.state()) {
			server.state().rewards.put("share", points);
		}
	}

	private static int points(int uid) {
		synchronized (server.state()) {
			return server.state().user(uid).getIntValue("JIFEN");
		}
	}

	/** The film's share screen as the film page opens it for the WeChat timeline. */
	private static MovieShareActivity filmShare(String poster) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieShareActivity.class);
		intent.putExtra("filmid", "5001").putExtra("title", "星际穿越").putExtra("pic", poster).putExtra("wb_typeid", "2");
		return Robolectric.buildActivity(MovieShareActivity.class, intent).setup().get();
	}

	/** WeChat's answer to a share, as the app's WeChat entry broadcasts it: 1 done, 2 cancelled. */
	private static void weChatAnswers(Activity activity, int type) {
		activity.sendBroadcast(new Intent("com.talvorix.thesocialmovie.wxapi").putExtra("type", type));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFilmSharedToWeChatEarnsTheSharePointsShowsThemAndCloses() {
		int me = login(11, "分享电影的人").getIntValue("ID");
		sharePoints(5);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 60 by 80 PNG is put on the server so the share has a poster file; putFile returns
		// the reference passed as pic.
		Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String poster;
		synchronized (server.state()) {
			poster = server.state().putFile(png.toByteArray());
		}
		MovieShareActivity share = filmShare(poster);
		// The menu item starts the share, and the answer then arrives by broadcast.
		shadowOf(share).clickMenuItem(R.id.onebutton_item);
		weChatAnswers(share, 1);
		// reward_text exists only once the reward view has been added, which is also how the
		// zero-points test knows none was shown.
		waitFor(() -> share.findViewById(R.id.reward_text) != null);
		assertEquals("+5 积分", ((TextView) share.findViewById(R.id.reward_text)).getText().toString());
		assertEquals(5, points(me));
		waitFor(share::isFinishing);
		// Checked again after the screen closes, so closing must not credit the reward a second
		// time.
		assertEquals(5, points(me));
	}

	@Test
	public void aCancelledWeChatShareEarnsNothing() {
		int me = login(12, "取消分享的人").getIntValue("ID");
		sharePoints(5);
		MovieShareActivity share = filmShare("");
		weChatAnswers(share, 2);
		assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
		// A cancel shows its toast, leaves the screen open and leaves the balance at 0.
		assertFalse(share.isFinishing());
		assertEquals(0, points(me));
	}

	@Test
	public void withoutSharePointsTheShareScreenClosesAtOnce() {
		login(13, "没有积分的人");
		sharePoints(0);
		MovieShareActivity share = filmShare("");
		weChatAnswers(share, 1);
		waitFor(share::isFinishing);
		assertEquals(null, share.findViewById(R.id.reward_text));
	}

	/** The editor as the film page opens it for the user's own review. */
	private static WriteReviewActivity ownReview() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteReviewActivity.class);
		intent.putExtra("cid", "0").putExtra("title", "星际穿越").putExtra("msg", "").putExtra("filmid", "5001")
				.putExtra("isUser", true);
		return Robolectric.buildActivity(WriteReviewActivity.class, intent).setup().get();
	}

	@Test
	public void weChatsAnswerToAReviewShareClosesTheEditor() {
		login(14, "分享影评的人");
		WriteReviewActivity editor = ownReview();
		weChatAnswers(editor, 1);
		assertTrue(editor.isFinishing());
		// The editor finishes with RESULT_OK for whoever started it.
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
	}

	@Test
	public void aReviewGoesToWeiboOnlyWithABoundAccount() {
		login(15, "没绑微博的人");
		WriteReviewActivity editor = ownReview();
		// The user from login has no SINAID, so the click is refused with a toast at once, checked
		// without waiting.
		editor.findViewById(R.id.share_weibo).performClick();
		assertEquals("您还没有绑定新浪微博,请先绑定", ShadowToast.getTextOfLatestToast());
	}
}
