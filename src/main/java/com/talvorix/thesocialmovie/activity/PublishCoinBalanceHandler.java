/*
 * Handles the coin-balance request on the coin publish screen. The loading indicator is shown on
 * start and hidden after a failure or after any success response. A parsed reply with its flag set
 * marks the activity as able to publish, stores the remaining coins and shows them in the price
 * text; any other reply shows a retry toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserJifenObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class PublishCoinBalanceHandler extends AsyncHttpResponseHandler {
    final PublishCoinActivity activity;



    PublishCoinBalanceHandler(PublishCoinActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        activity.hideLoading();
    }
    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        UserJifenObject userjifenobject = JsonUtils.fromJson(new String(responseBody), UserJifenObject.class);
        if (userjifenobject != null && userjifenobject.getFlag()) {
            activity.canPublish = Boolean.valueOf(true);
            activity.coinBalance = userjifenobject.getSurplusjifen();
            // Appending the number to an empty builder turns it into its decimal string for
            // setText.
            activity.priceText.setText((new StringBuilder()).append("").append(userjifenobject.getSurplusjifen()).toString());
        } else {
            Toast.makeText(activity, "获取剩余硬币失败,请重试", Toast.LENGTH_SHORT).show();
        }
        activity.hideLoading();
    }
}
