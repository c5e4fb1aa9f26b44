/*
 * Handles the server reply to a bind request from MainActivity. A network failure shows a fixed
 * retry toast, and a parsed reply either triggers a Weibo user sync or shows the server's message.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResponseHandler4 extends AsyncHttpResponseHandler {
	final MainActivity activity;
    BindResponseHandler4(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
         // The body is decoded with the platform default charset; if JsonUtils returns null, the
         // reply is dropped with no toast at all.
         RegistObject registObject = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
         if (registObject != null) {
             // On a true flag, syncWeiboUserInfo starts before the fixed success toast; on a false
             // flag, the server's own msg text is shown instead.
             if (registObject.isFlag()) {
                 activity.syncWeiboUserInfo();
                 Toast.makeText(activity, "\u7ED1\u5B9A\u6210\u529F", Toast.LENGTH_SHORT).show();
             } else {
                 Toast.makeText(activity, registObject.getMsg(), Toast.LENGTH_SHORT).show();
             }
         }
    }
}
