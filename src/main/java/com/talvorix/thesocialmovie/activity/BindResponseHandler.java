/*
 * Handles the server's reply to a bind request made from GoToActivity and shows a toast whatever
 * the outcome. A failed request, an unparsable body or a false flag each show an error toast. A
 * true flag shows a fixed confirmation toast, and calls saveSinaBinding first when bindType is 1.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class BindResponseHandler extends AsyncHttpResponseHandler {

	final GoToActivity activity;
	BindResponseHandler(GoToActivity activity, int i) {
		
        super();
        this.activity = activity;
        bindType = i;
    }
	
	final int bindType;

	
	public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
       
    }

    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        com.talvorix.thesocialmovie.pojo.RegistObject result = (com.talvorix.thesocialmovie.pojo.RegistObject)JsonUtils.fromJson(s, com.talvorix.thesocialmovie.pojo.RegistObject.class);
        if(result == null || !result.isFlag())
        {
            // A parsed result with a false flag shows the server's own message. A null result
            // falls back to the same fixed text that onFailure uses.
            Toast.makeText(activity, result != null ? result.getMsg() : "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
        } else
        {
            if(bindType == 1)
                activity.saveSinaBinding();
            Toast.makeText(activity, "\u7ED1\u5B9A\u6210\u529F", Toast.LENGTH_SHORT).show();
        }
    }

}
