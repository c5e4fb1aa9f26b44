/*
 * Handles the server reply to deleting one photo in PhotoActivity, using the list index given when
 * the request was made. On success it removes the photo locally, resets the count and position,
 * and installs a fresh pager adapter. If no photos remain, the activity finishes with RESULT_OK. A
 * refused reply shows a failure toast, and a network failure shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class DeletePhotoHandler extends AsyncHttpResponseHandler {
    final PhotoActivity activity;
    /**
     * This index into activity.albums is fixed when the handler is built and used unchanged when
     * the reply arrives.
     */
    final int position;

    DeletePhotoHandler(PhotoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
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
    public void onStart() {
        activity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject object = JsonUtils.fromJson(new String(responseBody),
                RegistObject.class);
        if (object != null && object.isFlag()) {
            activity.setResult(Activity.RESULT_OK);
            activity.albums.remove(position);
            activity.photoCount = activity.albums.size();
            activity.position = 0;
            // Installing a new adapter, rather than notifying the old one, rebuilds every page
            // from the shortened list.
            activity.viewPager.setAdapter(new PhotoPagerAdapter2(activity));
            activity.viewPager.setCurrentItem(activity.position);
            if (activity.albums.size() > 0) {
                activity.viewPager.setCurrentItem(activity.position);
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "删除照片失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
