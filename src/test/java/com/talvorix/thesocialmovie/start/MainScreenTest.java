/*
 * Chooses a city on the first-run city screen, then checks that the choice is saved on the server
 * and titles the main screen's discover tab. The city list loads asynchronously, so the test waits
 * for the adapter and the reflected cities field. It then picks the first entry whose isTitle is
 * 0, skipping title rows.
 */
package com.talvorix.thesocialmovie.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.MyLocationActivity;
import com.talvorix.thesocialmovie.groups.GroupsBase;
import com.talvorix.thesocialmovie.pojo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The first run's city choice, then the main screen's discover tab titled with that city. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends GroupsBase {
	@Test
	public void theCityChosenOnFirstRunIsSavedAndTitlesTheDiscoverTab() {
		JSONObject user = login("选城市");
		MyLocationActivity choose = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.list_cities);
		List<City> cities = ReflectionHelpers.getField(choose, "cities");
		waitFor(() -> list.getAdapter() != null && !cities.isEmpty());
		int at = 0;
		// Skips title entries; for example, with a title then a city, at ends at 1 and the click
		// goes to list row 2.
		while (cities.get(at).getIsTitle() != 0) {
			at++;
		}
		City city = cities.get(at);
		// the list's first row is the located-city header
		list.performItemClick(null, at + 1, at + 1);
		waitFor(choose::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
		// The server record's CITYID must equal the chosen city's WPWID.
		assertEquals(city.getWPWID(), server.state().user(user.getIntValue("ID")).getString("CITYID"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.findViewById(R.id.main_tab_discover));
		assertEquals(city.getNAME(), ((AppCompatActivity) main).getSupportActionBar().getTitle().toString());
	}
}
