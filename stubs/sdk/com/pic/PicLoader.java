// Stand-in for the small com.pic.PicLoader library, built on AQuery (android-query): forView(view)
// picks the view to work on, getCachedImage(url) answers a picture AQuery already holds (or null),
// download(url, file, callback) saves a URL to a file and reports the file (null on failure).
package com.pic;

import android.app.Activity;
import android.view.View;

import com.androidquery.AbstractAQuery;

public class PicLoader extends AbstractAQuery<PicLoader> {

	public PicLoader(Activity activity) {
		super(activity);
	}

	public PicLoader forView(View view) {
		return id(view);
	}
}
