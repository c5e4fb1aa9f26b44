/*
 * Reads the reward points in a share reply for MovieShareActivity. A nonzero rewardjifen value is
 * shown through showRewardJifen, and a RewardJifenRunnable is then started on a new thread. A zero
 * value sends message 1 to shareHandler. A failed request only shows a network toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RewardJifenHandler extends AsyncHttpResponseHandler {
    final MovieShareActivity activity;

    RewardJifenHandler(MovieShareActivity movieshareactivity) {
        activity = movieshareactivity;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        String s = new String(abyte0);
        int j;
        try {
            j = (new JSONObject(s)).getInt("rewardjifen");
    	} catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            // A missing key or a body that is not JSON yields -1, which is nonzero and so takes
            // the display branch.
            j = -1;
    	}
    	if (j != 0) {
	        activity.showRewardJifen(j);
	        (new Thread(new RewardJifenRunnable(this))).start();
    	} else {
        	activity.shareHandler.sendEmptyMessage(1);
        }
    }
}
