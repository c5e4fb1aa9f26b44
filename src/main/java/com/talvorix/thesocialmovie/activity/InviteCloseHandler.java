/*
 * Handles the server response to closing an invite from InviteDetailsActivity. A flagged Success
 * stores the remaining count from getSurpluscount in dataCache, reports it in a toast, then
 * returns a result and finishes the activity; a null parse or false flag shows a failure toast
 * instead.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.Success;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteCloseHandler extends AsyncHttpResponseHandler {
    final InviteDetailsActivity activity;

    InviteCloseHandler(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Success success = JsonUtils.fromJson(new String(responseBody), Success.class);
        if (success != null && success.isFlag()) {
            // Stored under "invite_count" as text, e.g. a remaining count of 3 is cached as "3".
            activity.dataCache.put("invite_count", String.valueOf(success.getSurpluscount()));
            Toast.makeText(activity,
                    "\u5173\u95ED\u6210\u529F,\u4ECA\u5929\u8FD8\u5269" + success.getSurpluscount() + "\u6B21\u673A\u4F1A.",
                    Toast.LENGTH_SHORT).show();
            // -1 equals Activity.RESULT_OK, so the calling screen sees a successful result before
            // this one closes.
            activity.setResult(-1);
            activity.finish();
        } else {
            Toast.makeText(activity, "\u5173\u95ED\u5931\u8D25", Toast.LENGTH_SHORT).show();
        }
    }
}
