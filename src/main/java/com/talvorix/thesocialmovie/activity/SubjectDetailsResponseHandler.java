/*
 * Loads a subject list for SubjectActivity. A reply with its flag set is applied to the screen and
 * then cached under a key built from index and timestamp. A false flag shows the server message,
 * and a network failure shows a retry toast. onFinish hides the loading view after either outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.SubjectObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SubjectDetailsResponseHandler extends AsyncHttpResponseHandler {
    final SubjectActivity activity;
    final int index;
    final long timestamp;

    SubjectDetailsResponseHandler(SubjectActivity activity, int index, long timestamp) {
        this.activity = activity;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String json = new String(responseBody);
        SubjectObjectList subject = JsonUtils.fromJson(json, SubjectObjectList.class);
        if (subject != null) {
            if (subject.isFlag()) {
                activity.applySubjectList(subject);
                // The key parts are joined as text: index 3 with timestamp 42 gives
                // "SubjectDetails342".
                activity.cache.put("SubjectDetails"+index+timestamp, subject);
            } else {
                Toast.makeText(activity, subject.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
    }
}
