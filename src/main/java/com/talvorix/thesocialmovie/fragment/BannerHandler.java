/*
 * Fills FragementLive's banner list from a server reply and decides whether the banner is shown. A
 * parsed reply with its flag set replaces bannerList. If that list is non-empty, the banner is
 * shown and the whole reply is cached under "Live_BannerList". An empty list, an unset flag, a
 * body that does not parse and a network failure all end in hideBannerIfEmpty, and onFinish does
 * nothing.
 */
package com.talvorix.thesocialmovie.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.LiveRoomBanner;
import com.talvorix.thesocialmovie.pojo.LiveRoomBannerSpeciallist;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

import java.util.ArrayList;

class BannerHandler extends AsyncHttpResponseHandler {
	final FragementLive fragment;

	BannerHandler(FragementLive fragmentLive) {
		this.fragment = fragmentLive;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		fragment.hideBannerIfEmpty();
	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		LiveRoomBanner liveObject = JsonUtils.fromJson(new String(response),
				LiveRoomBanner.class);
		if (liveObject != null) {
			if (liveObject.getFlag()) {
				// The old list object is emptied before the field is replaced, so any other
				// reference to that object also sees it empty.
				fragment.bannerList.clear();
				// A reply without a list leaves an empty one, so the field is never null.
				fragment.bannerList = liveObject.getSpeciallist() != null
						? liveObject.getSpeciallist()
						: new ArrayList<LiveRoomBannerSpeciallist>();

				if (fragment.bannerList == null
						|| fragment.bannerList.size() == 0) {
					fragment.hideBannerIfEmpty();
				} else {
					fragment.showBanner();
					// Only non-empty results are written, so an empty reply never overwrites a
					// banner that was cached earlier.
					fragment.cache.put("Live_BannerList",
							liveObject);
				}

			} else {
				fragment.hideBannerIfEmpty();
			}
		} else {
			fragment.hideBannerIfEmpty();
		}

	}

}
