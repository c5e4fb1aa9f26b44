/*
 * Checks rules from the app's utility classes under Robolectric, using a plain Application so that
 * no app startup code runs. Each test stands alone: timed expiry in ACache, Utils.hasOver on
 * timestamps in seconds, the signature HttpClientAsy adds to request parameters, ParseEmojiMsgUtil
 * turning a tagged code into an image, and DBUtil storing users and greetings.
 */
package com.talvorix.thesocialmovie.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.face.ParseEmojiMsgUtil;
import com.talvorix.thesocialmovie.utils.network.HttpClientAsy;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** The rules the jobs rest on: cache expiry, dates, the request signature, emoji text, the local DB. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RulesTest {

	@Test
	public void cachedTextExpiresAfterItsTime() throws Exception {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		// The third argument is a lifetime in seconds, so this entry lives one second. The sleep
		// below depends on that.
		cache.put("short", "v", 1);
		cache.put("kept", "w");
		assertEquals("v", cache.getAsString("short"));
		// 1100 ms passes the one-second lifetime with a 100 ms margin.
		Thread.sleep(1100);
		assertNull(cache.getAsString("short"));
		// An entry put without a time does not expire.
		assertEquals("w", cache.getAsString("kept"));
	}

	@Test
	public void endTimeInSecondsIsOverOnlyOncePassed() {
		// hasOver takes seconds, so milliseconds are divided by 1000 here.
		long now = System.currentTimeMillis() / 1000;
		assertTrue(Utils.hasOver(now - 60));
		// 30 × 24 × 3600 = 2,592,000 seconds, so this end time is 30 days ahead.
		assertFalse(Utils.hasOver(now + 30L * 24 * 3600));
	}

	@Test
	public void requestIsSignedOverSortedPairsWithTimestampAndKey() throws Exception {
		RequestParams params = new RequestParams();
		params.put("b", "1");
		params.put("a", "2");
		params.put("empty", "");
		// The request's own outcome does not matter, and the handlers do nothing. The test relies
		// on get() writing timestamp and sign into this same params object.
		new HttpClientAsy().get(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/none", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
					}
				});
		Map<String, String> sent = new HashMap<>();
		for (String pair : params.toString().split("&")) {
			// The limit of 2 keeps any '=' inside a value, and a pair with no '=' maps to an empty
			// string.
			String[] kv = pair.split("=", 2);
			sent.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		// The expected signed text lists pairs sorted by key, drops "empty" because its value is
		// empty, then appends the timestamp and the key. Here that gives
		// "a=2&b=1&timestamp=<t>&key=YOUR_SIGN_KEY".
		String signed = "a=2&b=1&timestamp=" + sent.get("timestamp") + "&key=YOUR_SIGN_KEY";
		// Signum 1 keeps the digest positive, and %032x pads it back to 32 hex digits, because
		// BigInteger drops leading zeros.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"))));
		assertEquals(md5.toUpperCase(), sent.get("sign"));
	}

	@Test
	public void emojiCodeInTextBecomesAnImage() {
		SpannableString text = ParseEmojiMsgUtil.getInstance().getExpressionString(
				RuntimeEnvironment.getApplication(), "好[e]1f004[/e]", true);
		// The text holds one [e]…[/e] code, so exactly one ImageSpan is expected.
		assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
	}

	@Test
	public void userAndGreetingAreStoredAndReadBack() {
		DBUtil db = DBUtil.getInstace(RuntimeEnvironment.getApplication());
		UserObject user = new UserObject();
		user.setID(42);
		user.setUSERNAME("影迷");
		db.insertUser(user);
		assertEquals("影迷", db.searchUserById(42).getUSERNAME());

		HelloRequest hello = new HelloRequest();
		hello.setUserId("42");
		hello.setFriendId("7");
		hello.setContent("一起看电影吗");
		db.insertHelloRequest(hello);
		// The same greeting is inserted twice, yet the count below must still be 1 for user 42.
		db.insertHelloRequest(hello);
		assertEquals("一起看电影吗", db.searchHelloRequestById("42", "7").get(0).getContent());
		assertEquals(1, db.searchHelloRequestCount("42"));
		// After this update the count for user 42 drops to 0, so the count only covers greetings
		// in their state from before the update.
		db.updateHelloRequestStateByFriendID("42", "7");
		assertEquals(0, db.searchHelloRequestCount("42"));
	}
}
