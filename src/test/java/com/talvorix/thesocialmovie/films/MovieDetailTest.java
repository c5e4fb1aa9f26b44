/*
 * Exercises the film page and the want lists against the server. Tests log a user in and seed
 * wants through the server's FilmWants data under its lock. They open a screen with the extras its
 * callers pass and wait for the loaded views before tapping. Results are checked both on the
 * server, as a want kept, and in the app: the next started screen, its extras, list rows and
 * toasts.
 */
package com.talvorix.thesocialmovie.films;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.activity.MovieWantsActivity;
import com.talvorix.thesocialmovie.activity.UserWantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.FilmWants;

/** The film page, wanting to see a film, who wants it and a user's list of wanted films. */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest extends FilmTest {
	/**
	 * The FilmWants data of the shared server state. Callers here use it while holding the state's
	 * lock.
	 */
	private static FilmWants wants() {
		return server.state().data(FilmWants.class);
	}

	@Test
	public void wantingTheFilmIsKeptOnTheServerAndShownOnThePage() throws Exception {
		int me = login("想看的人").getID();
		MovieDetailActivity activity = filmPage();
		TextView want = (TextView) activity.findViewById(R.id.movie_detail_want);
		assertEquals("想看", want.getText().toString());
		tap(activity.findViewById(R.id.movie_detail_action));
		tap(want);
		// The label turning to 不想看了 shows that the want was answered, and only then is the server
		// checked.
		waitFor(() -> "不想看了".equals(want.getText().toString()));
		synchronized (server.state()) {
			assertNotNull(wants().find(me, FILM));
		}
		// The page also reports RESULT_OK to the screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aFilmTheServerDoesNotKnowShowsTheLoadFailure() {
		login("影迷");
		// The server doesn't know film 99, so loading fails and the page shows the failure toast.
		open(99);
		waitFor(() -> "电影信息加载失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theWantCountOpensTheOthersWhoWantTheFilm() throws Exception {
		int me = login("我也想看").getID();
		JSONObject she = newUser("她也想看", "女");
		int other = she.getIntValue("ID");
		int unlocated = newUser("没开定位", "男").getIntValue("ID");
		synchronized (server.state()) {
			// A birthday 25 years back gives an age of 25, and a last coordinate makes a distance
			// possible. The user without location gets neither.
			she.put("BIRTHDAY", java.time.LocalDate.now().minusYears(25).toString());
			she.put("LASTCOORD", "39.91,116.40");
			// Three users want film 5002, added in this order: the logged-in user, the one without
			// location, then her.
			wants().add(me, 5002, 0);
			wants().add(unlocated, 5002, 0);
			wants().add(other, 5002, 0);
		}
		MovieDetailActivity detail = open(5002);
		TextView count = (TextView) header((ListView) detail.findViewById(R.id.movie_detail_list), 1).findViewById(R.id.movie_detail_want_count);
		// The header count includes all three users who want the film.
		waitFor(() -> "3人想看".equals(count.getText().toString()));
		tap(count);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MovieWantsActivity.class.getName(), next.getComponent().getClassName());
		MovieWantsActivity wantsScreen = Robolectric.buildActivity(MovieWantsActivity.class, next).setup().get();
		ListView list = (ListView) wantsScreen.findViewById(R.id.movie_wants_list);
		// Two rows are expected although three users want the film, so the list leaves out the
		// logged-in user. Header and footer views are subtracted from the adapter count.
		waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		ListAdapter adapter = list.getAdapter();
		// The first data row is the user with a birthday and a coordinate, and her age comes out
		// as 25.
		com.talvorix.thesocialmovie.pojo.FriendsObject wanted = (com.talvorix.thesocialmovie.pojo.FriendsObject) adapter.getItem(list.getHeaderViewsCount());
		assertEquals("她也想看", wanted.getUSERNAME());
		assertEquals("25", wanted.getAGE());
		// a row without a last coordinate shows none, not the row above's distance
		com.talvorix.thesocialmovie.utils.UserStateUtil.getInstace(wantsScreen).saveLocationTemp("39.90,116.40");
		assertEquals("1.1km", ((TextView) adapter.getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.squray_age_distance)).getText().toString());
		assertEquals("未获取", ((TextView) adapter.getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.squray_age_distance)).getText().toString());
	}

	@Test
	public void aUsersWantedFilmsListOpensTheFilmPage() throws Exception {
		int me = login("片单主人").getID();
		synchronized (server.state()) {
			// Two wants of the list's owner: 5001 first, then FILM.
			wants().add(me, 5001, 0);
			wants().add(me, FILM, 0);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserWantActivity.class);
		intent.putExtra("uid", String.valueOf(me));
		intent.putExtra("userName", "片单主人");
		UserWantActivity activity = Robolectric.buildActivity(UserWantActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.wanted_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
		// The first data row opens FILM, the want added last, so the newer want comes first here.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
		// The film id travels as the string extra dataid, the same way the base class's open()
		// builds it.
		assertEquals(String.valueOf(FILM), next.getStringExtra("dataid"));
	}
}
