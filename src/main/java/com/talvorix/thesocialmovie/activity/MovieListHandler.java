/*
 * Handles the reply to the movie list request for MovieSelectActivity. A reply with its flag set
 * replaces the activity's movies with the returned data, refreshes the adapter and caches the
 * whole list under data_movie. A network failure shows a toast, and onFinish stops the refresh
 * spinner after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.MovieObject;
import com.talvorix.thesocialmovie.pojo.MovieObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

class MovieListHandler extends AsyncHttpResponseHandler {
    final MovieSelectActivity activity;

    MovieListHandler(final MovieSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody, final Throwable error) {

        Toast.makeText(activity, "\u5f53\u524d\u7f51\u7edc\u4e0d\u7ed9\u529b,\u8bf7\u91cd\u8bd5", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onFinish() {
        activity.refreshLayout.setRefreshing(false);
        super.onFinish();
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
        final MovieObjectList objectList = JsonUtils.fromJson(new String(responseBody),
                MovieObjectList.class);
        if ((objectList != null) && objectList.isFlag()) {
            final List<MovieObject> datas = objectList.getData();
            // The list is cleared before the emptiness check, so null or empty data leaves the
            // screen empty rather than showing old movies. Only non-empty results are cached, so
            // the previous cache entry survives an empty reply.
            activity.movies.clear();
            if ((datas != null) && (datas.size() != 0)) {
                activity.movies.addAll(datas);
                activity.movieAdapter.notifyDataSetChanged();
                activity.cache.put("data_movie", objectList);
            } else {
                activity.movieAdapter.notifyDataSetChanged();
            }
        }
    }
}
