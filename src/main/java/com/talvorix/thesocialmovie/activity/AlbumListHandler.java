/*
 * Loads the user's album for UserInfoEditActivity and rebuilds its photo grid from the response.
 * onStart shows the loading view, then onSuccess or onFailure runs, and onFinish hides loading and
 * clears isBusy whichever way the request ended. A flagged response is reversed, padded with one
 * placeholder when it is short, copied into activity.albums and bound to a new AlbumAdapter.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.adapter.AlbumAdapter;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.AlbumObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

class AlbumListHandler extends AsyncHttpResponseHandler {
	final UserInfoEditActivity activity;

	AlbumListHandler(UserInfoEditActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						  Throwable error) {
		Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		activity.hideLoading();
		activity.isBusy = false;
	}

	@Override
	public void onStart() {
		activity.showLoading();
		super.onStart();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A body that cannot be parsed gives null here and falls to the toast below, the same as a
		// response whose flag is false.
		AlbumObjectList albums = JsonUtils.fromJson(new String(responseBody), AlbumObjectList.class);
		if(albums != null && albums.isFlag()){
			if(albums.getData() != null && !albums.getData().equals("")){
				List<AlbumObject> result = albums.getData();
				// The list is reversed in place before the placeholder is added, so the
				// placeholder always ends up last: photos [a,b,c] become [c,b,a,placeholder].
				Collections.reverse(result);
				activity.albums.clear();

				if(result!=null){
					// append an empty placeholder item while there are fewer than 8 photos
					if(result.size()<8){
						AlbumObject obj = new AlbumObject();
						obj.setThumburl("");
						obj.setUrl("");
						// Id -1 with empty URLs marks the placeholder; with 8 or more photos none
						// is added.
						obj.setId(-1);
						result.add(obj);
					}

				}
				activity.albums.addAll(result);
				// A new adapter is built on every success, and activity.albums is cleared first,
				// so the grid never keeps rows from an earlier load.
				activity.photoAdapter = new AlbumAdapter(activity, activity.albums, activity.itemSize, 1);
				activity.photoGrid.setAdapter(activity.photoAdapter);
				activity.photoAdapter.notifyDataSetChanged();
			}
		}else{
			Toast.makeText(activity, "获取相册失败", Toast.LENGTH_SHORT).show();
		}
	}

}
