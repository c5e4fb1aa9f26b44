/*
 * Requests a payment order for PayCoinsActivity and passes the returned prepayid on to startWxPay.
 * onStart shows a loading message and onFinish hides it after either outcome. The reply is read as
 * JSON whose flag string picks the path: "true" logs the id to logBuffer and starts payment,
 * "false" shows the server's msg, and any other value does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PayCoinsOrderResponseHandler extends AsyncHttpResponseHandler {
    final PayCoinsActivity activity;

    PayCoinsOrderResponseHandler(PayCoinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
            Throwable arg3) {
        Toast.makeText(activity, "当前网络不给力,请重试",
                Toast.LENGTH_SHORT).show();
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
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        // Malformed JSON or a missing key throws JSONException, which is only printed, so the user
        // sees no message.
        try {
            JSONObject jsonObject = new JSONObject(new String(arg2));
            String falg = jsonObject.getString("flag");
            if("true".equals(falg))
            {
                String prepayId = jsonObject.getString("prepayid");
                activity.logBuffer.append("prepay_id\n" + prepayId + "\n\n");
                activity.startWxPay(prepayId);
                
            }else if("false".equals(falg))
            {
                Toast.makeText(activity, "" + jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
