/*
 * Handles the cinema search HTTP reply: it parses the body as JSON into a SearchCinemaObjectList
 * and passes it to the choose activity as the next page, or shows a network-error toast when the
 * request fails.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.SearchCinemaObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class CinemaSearchHandler extends AsyncHttpResponseHandler {

	final CinemaChooseActivity activity;
	
	CinemaSearchHandler(CinemaChooseActivity act) {
		activity = act;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity,
				"当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String result = new String(arg2);
		SearchCinemaObjectList listObject = (SearchCinemaObjectList) JsonUtils
				.fromJson(result,
						SearchCinemaObjectList.class);
		// A null parse result or a false flag is ignored silently, so no page is added and no
		// message is shown.
		if (listObject != null && listObject.isFlag()) {
			activity.onNextPageLoaded(listObject);
		}
	}
}
