/*
 * HTTP response handler for a report submitted from SettingsInputActivity. onStart shows the
 * loading view before the request runs. onSuccess parses the body as a RegistObject and either
 * shows the server's message or confirms the report and closes the screen. onFinish hides the
 * loading view and clears the submitting flag so the form can be sent again.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ReportSubmitHandler extends AsyncHttpResponseHandler {
    final SettingsInputActivity activity;

    ReportSubmitHandler(SettingsInputActivity activity) {
        this.activity = activity;
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onStart() {
        this.activity.showLoading();
        super.onStart();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject obj = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        // An unparsable body gives null and returns with no toast. A false flag shows the server's
        // msg and keeps the form open for another try.
        if (obj == null || !obj.isFlag()) {
            if (obj != null) {
                Toast.makeText(this.activity, obj.getMsg(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Toast.makeText(this.activity, "举报成功，感谢您的反馈，我们会立即进行处理", Toast.LENGTH_SHORT).show();
        // -1 is Activity.RESULT_OK, telling the calling screen the report was accepted.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable throwable) {
        Toast.makeText(this.activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFinish() {
        // This runs after both success and failure, so the loading view and submitting flag are
        // always reset.
        this.activity.hideLoading();
        this.activity.submitting = false;
    }
}
