/*
 * Tests the special screens, the film's stills and sharing. special() opens the special screen
 * with the extras a banner gives it. row() waits for the special's list, then creates and binds
 * one row by hand so a test can tap a poster or a vote button in it. Other tests drive the web
 * page screen, the still gallery opened from the film page and the WeChat share flow, and check
 * the next started screen and the server state.
 */
package com.talvorix.thesocialmovie.films;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CreateLiveRoomActivity;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.activity.MovieShareActivity;
import com.talvorix.thesocialmovie.activity.PosterDetailActivity;
import com.talvorix.thesocialmovie.activity.SubjectActivity;
import com.talvorix.thesocialmovie.activity.SubjectWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Specials;

/** The specials, the film's posters and sharing the film. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest extends FilmTest {
	/** The special screen as a banner of the room list opens it. */
	private static SubjectActivity special(int type, long id, String name) {
		// The name fills both DES and SPECIALNAME, the id goes in as a long, and the info picture
		// is left empty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectActivity.class);
		intent.putExtra("SPECIALTYPE", type);
		intent.putExtra("DES", name);
		intent.putExtra("ID", id);
		intent.putExtra("SPECIALNAME", name);
		intent.putExtra("SPECIALINFOPIC", "");
		return Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
	}

	/** The row of the special's list at position (0 is the first film), bound. */
	private static RecyclerView.ViewHolder row(SubjectActivity activity, int films, int position) {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.subjectinfo_cycleview);
		RecyclerView.Adapter adapter = list.getAdapter();
		// The adapter holds one item ahead of the films. A special of 2 films therefore has 3
		// items, and film position 0 is adapter position 1.
		waitFor(() -> adapter.getItemCount() == films + 1);
		// The row is created and bound straight through the adapter rather than read from the
		// laid-out list.
		RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position + 1));
		adapter.onBindViewHolder(holder, position + 1);
		return holder;
	}

	@Test
	public void aSpecialListsItsFilmsAndAPosterOpensTheFilmPage() throws Exception {
		login("看专题的人");
		// The type 1 special with id 1 is expected to list two films, the first being FILM.
		SubjectActivity activity = special(1, 1L, "诺兰专题");
		tap(row(activity, 2, 0).itemView.findViewById(R.id.card_poster));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(FILM), next.getStringExtra("dataid"));
	}

	@Test
	public void aVoteForAFilmOfTheSpecialIsKeptOnTheServer() throws Exception {
		int me = login("投票的人").getID();
		// The type 2 special with id 3 is expected to hold five films, and the first film's button
		// casts the vote.
		SubjectActivity activity = special(2, 3L, "年度影片投票");
		tap(row(activity, 5, 0).itemView.findViewById(R.id.circular_button));
		waitFor(() -> {
			synchronized (server.state()) {
				// votes maps each candidate to its voters, so any voter set holding the user shows
				// that the vote was kept.
				return server.state().data(Specials.class).votes.values().stream().anyMatch(voters -> voters.contains(me));
			}
		});
	}

	@Test
	public void aSpecialsWebPageKeepsItsLinksAndOffersARoom() throws Exception {
		login("看网页的人");
		// The page is served by the test server itself at /files/banner2.html.
		String url = server.url() + "/files/banner2.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectWebActivity.class);
		intent.putExtra("URL", url);
		intent.putExtra("filmID", "5001");
		intent.putExtra("filmName", "海上钢琴师");
		intent.putExtra("isjoin", false);
		intent.putExtra("imgUrl", "");
		SubjectWebActivity activity = Robolectric.buildActivity(SubjectWebActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The client's shouldOverrideUrlLoading returns true and loads the link in the same view,
		// so the last loaded url becomes the one ending in #more.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "#more"));
		assertEquals(url + "#more", shadowOf(web).getLastLoadedUrl());
		// The menu item starts the room creation screen for the film given in the intent.
		menu(activity, R.id.menu_open_original);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreateLiveRoomActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("5001", next.getStringExtra("filmID"));
	}

	@Test
	public void aStillOfTheFilmPageOpensThePosters() throws Exception {
		login("看剧照的人");
		MovieDetailActivity detail = filmPage();
		GridView photos = (GridView) header((ListView) detail.findViewById(R.id.movie_detail_list), 1).findViewById(R.id.movie_detail_photos);
		// Position 2 of the stills grid opens the posters screen with the third still selected,
		// and the gallery holds all five stills.
		photos.performItemClick(null, 2, 0);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(PosterDetailActivity.class.getName(), next.getComponent().getClassName());
		PosterDetailActivity posters = Robolectric.buildActivity(PosterDetailActivity.class, next).setup().get();
		assertEquals("星际穿越的剧照", String.valueOf(posters.getSupportActionBar().getTitle()));
		Gallery gallery = (Gallery) posters.findViewById(R.id.poster_gallery);
		assertEquals(5, gallery.getCount());
		assertEquals(2, gallery.getSelectedItemPosition());
	}

	@Test
	public void sharingTheFilmToWeChatEarnsTheSharePointsOnceWeChatAnswers() throws Exception {
		int me = login("分享的人").getID();
		synchronized (server.state()) {
			// The share reward is set to 5 points for this test, so the user's JIFEN reaching
			// exactly 5 shows a single award.
			server.state().rewards.put("share", 5);
		}
		MovieDetailActivity detail = filmPage();
		menu(detail, R.id.action_movie_share);
		tap(detail.findViewById(R.id.movie_detail_share_timeline));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MovieShareActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("wb_typeid"));
		MovieShareActivity share = Robolectric.buildActivity(MovieShareActivity.class, next).setup().get();
		assertEquals("星际穿越", String.valueOf(share.getSupportActionBar().getTitle()));
		// The broadcast plays WeChat's answer with type 1, and the points are checked after this
		// answer arrives.
		share.sendBroadcast(new Intent("com.talvorix.thesocialmovie.wxapi").putExtra("type", 1));
		waitFor(() -> {
			synchronized (server.state()) {
				return server.state().user(me).getIntValue("JIFEN") == 5;
			}
		});
		synchronized (server.state()) {
			// The reward is taken off again so it doesn't carry into other tests on the same
			// server state.
			server.state().rewards.remove("share");
		}
	}
}
