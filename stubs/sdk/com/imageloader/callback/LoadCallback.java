// Stand-in for the small image-loading library's com.imageloader.callback.LoadCallback: an AQuery
// (android-query) callback that hands the loaded object (null when the load failed) to onResult.
package com.imageloader.callback;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

public abstract class LoadCallback<T> extends AjaxCallback<T> {

	@Override
	public void callback(String url, T object, AjaxStatus status) {
		onResult(url, object, new LoadStatus(status.getCode(), status.getMessage()));
	}

	public abstract void onResult(String url, T object, LoadStatus status);
}
