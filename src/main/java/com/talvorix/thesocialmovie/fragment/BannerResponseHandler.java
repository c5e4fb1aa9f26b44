/*
 * Receives the asynchronous banner-list response for DiscoverFragment and writes the result
 * straight into that fragment's banners and cache fields. A parsed reply with its flag set and a
 * non-empty banner list becomes the fragment's banners and the gallery is shown. A failure, an
 * unset flag or an empty list calls hideBanners, which leaves previously loaded banners on screen.
 */
package com.talvorix.thesocialmovie.fragment;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.BannerObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.ArrayList;

import org.apache.http.Header;

class BannerResponseHandler extends AsyncHttpResponseHandler {
    final DiscoverFragment fragment;

    BannerResponseHandler(DiscoverFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.hideBanners();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        BannerObjectList data = JsonUtils.fromJson(new String(responseBody), BannerObjectList.class);
        if (data != null && data.isFlag()) {
            if (fragment.banners != null) {
                fragment.banners.clear();
            } else {
                fragment.banners = new ArrayList<>();
            }
            fragment.banners = data.getBanners();
            if (fragment.banners != null && fragment.banners.size() != 0) {
                fragment.showBanners();
                // Only non-empty replies are cached, under the same key
                // DiscoverFragment.loadBanners reads, so the next view creation starts from the
                // last good list before the network answers.
                fragment.cache.put("bannerList", data);
            } else {
                fragment.hideBanners();
            }
        } else {
            fragment.hideBanners();
        }
    }
}
