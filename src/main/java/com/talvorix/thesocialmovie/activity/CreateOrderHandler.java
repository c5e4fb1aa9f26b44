/*
 * Drives the order-creation request for PayCoinsActivity. onStart shows a loading message. A reply
 * whose flag is "true" passes the returned order number to payWithAlipay, and a reply whose flag
 * is "false" shows the server's msg text. Network failure and malformed JSON both show the same
 * retry toast, and onFinish hides the loading view.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CreateOrderHandler extends AsyncHttpResponseHandler {
    final PayCoinsActivity activity;

    CreateOrderHandler(PayCoinsActivity activity) {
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
    public void onStart() {
        activity.showLoading("   正在生成订单...");
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json;
        try {
            json = new JSONObject(new String(responseBody));
            // getString throws JSONException when flag is absent, so that case ends in the
            // retry-toast catch.
            String flag = json.getString("flag");
            // flag is compared as a string, so only "true" or "false" trigger an action. Any other
            // value shows the user nothing; a JSON parse error shows a retry message.
            if ("true".equals(flag)) {
                // A missing ordernum also throws, which skips the payment call.
                String orderNum = json.getString("ordernum");
                activity.payWithAlipay(orderNum);
            } else if ("false".equals(flag)) {
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
