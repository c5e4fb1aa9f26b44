/*
 * Exercises the nearby-people screen and the film-card screen, each opened from MainActivity's
 * tabs the way a user reaches them. The stub server's state is read and changed only inside
 * synchronized blocks on server.state(). The nearby tests place users at coordinates around the
 * device's saved location and check ordering, the sex filter and the failure toast. The card tests
 * press like or pass, let the main looper run the fly-out, and then check the server's
 * NearbyArea.Cards sets.
 */
package com.talvorix.thesocialmovie.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.NearByPeopleActivity;
import com.talvorix.thesocialmovie.activity.SwipeActivity;
import com.talvorix.thesocialmovie.groups.GroupsBase;
import com.talvorix.thesocialmovie.pojo.CardMovieObject;
import com.talvorix.thesocialmovie.pojo.CardMovieObjectList;
import com.talvorix.thesocialmovie.pojo.CardUserObject;
import com.talvorix.thesocialmovie.pojo.NearByObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.view.SwipeFlingView.SwipeFlingAdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import stubserver.NearbyArea;

/** People nearby with their filters, and the film cards liked or passed. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends GroupsBase {

	/** A user on the server, last seen at "lat,lng". */
	private static int placed(String name, String sex, String coord) {
		JSONObject user = newUser(name);
		// SEX and LASTCOORD are written under the same server.state() lock the other tests take
		// for state changes.
		synchronized (server.state()) {
			user.put("SEX", sex);
			user.put("LASTCOORD", coord);
		}
		return user.getIntValue("ID");
	}

	/** The nearby screen as the request page of the message tab opens it, the device being at here. */
	private static NearByPeopleActivity openNearby(String here) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		main.findViewById(R.id.main_tab_message).performClick();
		Object tabs = ReflectionHelpers.getField(main, "messageFragment");
		// The request fragment's view only exists once the message tab has built it, so the tap
		// waits for it.
		waitFor(() -> ((Fragment) ReflectionHelpers.getField(tabs, "requestFragment")).getView() != null);
		tap(((Fragment) ReflectionHelpers.getField(tabs, "requestFragment")).getView().findViewById(R.id.nearby_layout));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearByPeopleActivity.class.getName(), next.getComponent().getClassName());
		// Saved before the nearby activity is built, so the location is in place when setup runs.
		UserStateUtil.getInstace(main).saveLocationTemp(here);
		return Robolectric.buildActivity(NearByPeopleActivity.class, next).setup().get();
	}

	private static List<NearByObject> rows(NearByPeopleActivity nearby) {
		return ReflectionHelpers.getField(nearby, "nearByList");
	}

	@Test
	public void nearbyPeopleComeNearestFirst() {
		login("附近的我");
		// Same longitude as here (-45.0,170.0), with far 0.05 and near 0.001 degrees of latitude
		// away, so near is fifty times closer and must come first.
		int far = placed("远一点", "女", "-45.05,170.0");
		int near = placed("就在旁边", "男", "-45.001,170.0");
		NearByPeopleActivity nearby = openNearby("-45.0,170.0");
		waitFor(() -> rows(nearby).size() >= 2);
		assertEquals(near, rows(nearby).get(0).getUSERID());
		assertEquals(far, rows(nearby).get(1).getUSERID());
	}

	@Test
	public void theSexFilterKeepsOnlyWomen() {
		login("只看女生");
		int woman = placed("她", "女", "-46.001,171.0");
		// He is placed closer than she is (0.0005 against 0.001 degrees), so unfiltered he would
		// lead; seeing her at index 0 shows the filter took effect.
		placed("他", "男", "-46.0005,171.0");
		NearByPeopleActivity nearby = openNearby("-46.0,171.0");
		waitFor(() -> rows(nearby).size() >= 2);
		shadowOf(nearby).clickMenuItem(R.id.action_ok);
		PopupWindow filter = ReflectionHelpers.getField(nearby, "filterPopup");
		filter.getContentView().findViewById(R.id.sex_female_layout).performClick();
		filter.getContentView().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> rows(nearby).get(0).getUSERID() == woman);
		for (NearByObject row : rows(nearby)) {
			assertEquals("女", row.getSEX());
		}
		// The choice is also kept in the stored filters: getFilter(3) holds sex "2" after the
		// female option.
		assertEquals("2", UserStateUtil.getInstace(nearby).getFilter(3).getSex());
	}

	@Test
	public void aUserTheServerDoesNotKnowGetsNoList() {
		int me = login("查无此人").getIntValue("ID");
		synchronized (server.state()) {
			// Removing the logged-in user from the server's map makes the nearby request fail
			// while the app still keeps its login.
			server.state().users.remove(me);
		}
		openNearby("-47.0,172.0");
		waitFor(() -> "获取附近的人失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The card screen as the discover tab opens it, once its cards came and the first one shows. */
	private static SwipeActivity openCards() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.main_tab_discover));
		tap(main.findViewById(R.id.btn_swipe));
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SwipeActivity.class.getName(), next.getComponent().getClassName());
		SwipeActivity cards = Robolectric.buildActivity(SwipeActivity.class, next).setup().get();
		cards.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		// Needs both the loaded cards and a top-card listener, which stays null until the fling
		// view has a card on top.
		waitFor(() -> movies(cards).size() > 0 && topCard(cards) != null);
		return cards;
	}

	private static Object topCard(SwipeActivity cards) {
		return ((SwipeFlingAdapterView) cards.findViewById(R.id.swipe_card_view)).getTopCardListener();
	}

	private static List<CardMovieObject> movies(SwipeActivity cards) {
		return ReflectionHelpers.getField(cards, "movieCards");
	}

	/** Lets the card fly out (300 ms) and the likers come in (100 ms later). */
	private static void flyOut() {
		// 500 ms covers the 300 ms fly-out and the 100 ms wait for the likers, with 100 ms to
		// spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static boolean chose(boolean like, int film, int uid) {
		synchronized (server.state()) {
			NearbyArea.Cards cards = server.state().data(NearbyArea.Cards.class);
			// A film with no entry counts as not chosen, through the empty-set default.
			return (like ? cards.likes : cards.dislikes).getOrDefault(film, Collections.emptySet()).contains(uid);
		}
	}

	@Test
	public void aLikedFilmIsKeptAndShowsWhoElseLikedIt() {
		int other = newUser("也喜欢").getIntValue("ID");
		int me = login("觅友").getIntValue("ID");
		SwipeActivity cards = openCards();
		int film = movies(cards).get(0).getWPWID();
		synchronized (server.state()) {
			// Seeds another user's like directly in the server state, creating the film's set on
			// first use; LinkedHashSet keeps the likers in insertion order.
			server.state().data(NearbyArea.Cards.class).likes.computeIfAbsent(film, k -> new LinkedHashSet<>()).add(other);
		}
		// the cards again, now that the first one has a liker
		tap(cards.findViewById(R.id.hero_refresh));
		CardMovieObjectList shown = ReflectionHelpers.getField(cards, "movieListCache");
		// shown is captured once, so this wait depends on the refresh filling that same cache
		// object.
		waitFor(() -> shown.getData().get(0).getLIKEUSERS().size() > 0 && topCard(cards) != null);
		tap(cards.findViewById(R.id.like_button));
		flyOut();
		waitFor(() -> chose(true, film, me));
		List<CardUserObject> users = ReflectionHelpers.getField(cards, "userCards");
		// other is the only liker seeded, so it must be the first user card.
		assertEquals(other, users.get(0).getUID());
		assertEquals(View.VISIBLE, cards.findViewById(R.id.user_card_view).getVisibility());
	}

	@Test
	public void aPassedFilmIsNotRecommendedAgain() {
		int me = login("挑剔的人").getIntValue("ID");
		SwipeActivity cards = openCards();
		int film = movies(cards).get(0).getWPWID();
		tap(cards.findViewById(R.id.dislike_button));
		flyOut();
		waitFor(() -> chose(false, film, me));
		// Counted after the pass, so the refresh wait only ends once cards beyond those left have
		// arrived.
		int left = movies(cards).size();
		tap(cards.findViewById(R.id.hero_refresh));
		waitFor(() -> movies(cards).size() > left);
		for (CardMovieObject movie : movies(cards)) {
			assertFalse(movie.getWPWID() == film);
		}
	}
}
