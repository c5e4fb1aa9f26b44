/*
 * Receives the server's photo list reply for PhotoActivity. On success it replaces the activity's
 * albums, resets the pager to the first page, and stores the list both in the saved user info and
 * in the activity's cache under a key that includes the user id. A network failure shows a retry
 * toast. onFinish hides the loading view after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.AlbumObject;
import com.talvorix.thesocialmovie.pojo.AlbumObjectList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

class AlbumLoadHandler extends AsyncHttpResponseHandler {
    final PhotoActivity activity;

    AlbumLoadHandler(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        AlbumObjectList albumList = JsonUtils.fromJson(new String(responseBody),
                AlbumObjectList.class);
        if (albumList != null && albumList.isFlag()) {
            List<AlbumObject> albums = albumList.getData();
            // A null or empty list leaves the current albums, position, saved user info and cache
            // untouched.
            if (albums != null && albums.size() != 0) {
                // The list is reversed in place before it is copied, so the pager, the saved user
                // info and the cache all hold the same reversed order.
                Collections.reverse(albums);
                activity.albums.clear();
                activity.albums.addAll(albums);
                activity.position = 0;
                activity.photoCount = activity.albums.size();
                activity.viewPager.getAdapter().notifyDataSetChanged();
                activity.viewPager.setCurrentItem(activity.position);
                UserObject userInfo = UserStateUtil.getInstace(activity).getUserInfo();
                userInfo.setPhotos(albums);
                UserStateUtil.getInstace(activity).saveUserInfo(userInfo);
                activity.cache.put("userinfo_photo_list" + activity.userId, albums);
            }
        }
    }
}
