package com.talvorix.thesocialmovie.films;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.FilmComments;

/**
 * Base of the films and reviews tests: users on the stand-in server, one of them stored in the app
 * as logged in the way the login handlers leave it (UserStateUtil, DBUtil).
 */
public abstract class FilmTest extends AppTest {
	/** 星际穿越 among the stand-in server's films. */
	protected static final int FILM = 5004;
	private static final AtomicInteger phones = new AtomicInteger(0);

	protected static JSONObject newUser(String name, String sex) {
		synchronized (server.state()) {
			JSONObject user = server.state().addUser(String.format("1370%07d", phones.incrementAndGet()), "123456", name);
			user.put("SEX", sex);
			return user;
		}
	}

	protected static UserObject login(String name) {
		JSONObject record = newUser(name, "男");
		UserObject user = new UserObject();
		user.setID(record.getIntValue("ID"));
		user.setUSERNAME(name);
		user.setSEX("男");
		user.setHEADPIC("");
		user.setHEADPICTHUMB("");
		user.setPHONE(record.getString("PHONE"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveIsLogin(true);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).insertUser(user);
		return user;
	}

	/** A review of the film by the user on the server, as the add path keeps it. */
	protected static JSONObject review(int uid, int filmId, String name, String msg) {
		synchronized (server.state()) {
			JSONObject review = server.state().data(FilmComments.class).add(uid, name, msg);
			review.put("FILMID", filmId);
			return review;
		}
	}

	/** The film page as UserWantActivity and the specials open it: the film id as "dataid". */
	protected static MovieDetailActivity open(int filmId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class);
		intent.putExtra("dataid", String.valueOf(filmId));
		return Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
	}

	/** The page of 星际穿越, once loaded. */
	protected static MovieDetailActivity filmPage() {
		MovieDetailActivity activity = open(FILM);
		waitFor(() -> "星际穿越".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
		return activity;
	}

	/** The index-th header view of the list (0 is XListView's own pull header). */
	protected static View header(ListView list, int index) {
		return ((HeaderViewListAdapter) list.getAdapter()).getView(index, null, list);
	}

	/** The app ignores a tap within 500 ms of the last one (Utils.isFastDoubleClick); a test starts past that. */
	@Before
	public void forgetLastTap() throws Exception {
		Field last = Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.setLong(null, 0L);
	}

	/** Chooses the menu item of the screen, past the app's guard against double taps. */
	protected void menu(Activity activity, int itemId) throws Exception {
		forgetLastTap();
		shadowOf(activity).clickMenuItem(itemId);
	}

	/** Clicks the view as a user would, past the app's guard against double taps. */
	protected void tap(View view) throws Exception {
		forgetLastTap();
		view.performClick();
	}
}
