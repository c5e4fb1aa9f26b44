/*
 * Checks the discover tab against the banners the server holds in DiscoverBanners. openDiscover()
 * logs a user in, builds the main screen and taps its discover tab. Each test then looks at the
 * banner area or an entry. One test empties the server's banner list and puts it back afterwards,
 * since the list lives in shared server state.
 */
package com.talvorix.thesocialmovie.groups;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GoToActivity;
import com.talvorix.thesocialmovie.activity.GroupActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.view.BannerGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.DiscoverBanners;

/** The discover tab of the main screen, its banners and entries, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest extends GroupsBase {

	/** The main screen on its discover tab. */
	private static MainActivity openDiscover() {
		login("发现者");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.main_tab_discover));
		return main;
	}

	@Test
	public void aBannerOpensItsWebPageWithItsTitle() {
		String page;
		synchronized (server.state()) {
			// The first banner's DATAID is the url that its web page is expected to load.
			page = DiscoverBanners.of(server.state()).list.get(0).getString("DATAID");
		}
		MainActivity main = openDiscover();
		BannerGallery gallery = (BannerGallery) main.findViewById(R.id.pager_banner);
		// The gallery gets an adapter only once banners have arrived, so the wait checks both the
		// adapter and its count.
		waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
		pause();
		gallery.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoToActivity.class.getName(), next.getComponent().getClassName());
		GoToActivity web = Robolectric.buildActivity(GoToActivity.class, next).setup().get();
		assertEquals(page, shadowOf((WebView) web.findViewById(R.id.wap_webview)).getLastLoadedUrl());
		assertEquals("影迷社区", web.getSupportActionBar().getTitle().toString());
	}

	@Test
	public void withNoBannersTheBannerAreaIsHidden() {
		List<JSONObject> shown;
		synchronized (server.state()) {
			// A copy is taken before clearing, since clear() empties the same list that is
			// refilled afterwards.
			shown = new ArrayList<>(DiscoverBanners.of(server.state()).list);
			DiscoverBanners.of(server.state()).list.clear();
		}
		try {
			MainActivity main = openDiscover();
			View banners = main.findViewById(R.id.banner_layout);
			waitFor(() -> banners.getVisibility() == View.GONE);
		} finally {
			synchronized (server.state()) {
				DiscoverBanners.of(server.state()).list.addAll(shown);
			}
		}
	}

	@Test
	public void theGroupEntryOpensTheInterestGroups() {
		MainActivity main = openDiscover();
		tap(main.findViewById(R.id.btn_group));
		assertEquals(GroupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
