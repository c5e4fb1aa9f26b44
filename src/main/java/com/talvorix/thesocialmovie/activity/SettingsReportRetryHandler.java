/*
 * Handles a report request for SettingsReportActivity across its lifecycle. onStart shows the
 * loading view. onSuccess parses a RegistObject and, on a true flag, confirms, sets RESULT_OK and
 * finishes; on a false flag it shows the server's msg. onFailure shows a fixed network toast, and
 * onFinish hides loading and clears the shared submitting field afterwards.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SettingsReportRetryHandler extends AsyncHttpResponseHandler {
    /**
     * This activity holds the loading view and the submitting field that this handler resets.
     */
    final SettingsReportActivity reportActivity;

    SettingsReportRetryHandler(SettingsReportActivity activity) {
        super();
        reportActivity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        Toast.makeText(reportActivity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        reportActivity.hideLoading();
        // onFinish follows both success and failure, so submitting always returns to false when a
        // request ends.
        reportActivity.submitting = false;
    }

    @Override
    public void onStart() {
        reportActivity.showLoading();
        super.onStart();
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        RegistObject regobj = JsonUtils.fromJson(s, RegistObject.class);
        // A body that fails to parse yields null and is dropped without a message. A false flag
        // shows the server's msg instead.
        if (regobj == null || !regobj.isFlag()) {
            if (regobj != null) {
                Toast.makeText(reportActivity, regobj.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(reportActivity, "\u4E3E\u62A5\u6210\u529F\uFF0C\u611F\u8C22\u60A8\u7684\u53CD\u9988\uFF0C\u6211\u4EEC\u4F1A\u7ACB\u5373\u8FDB\u884C\u5904\u7406",
                    Toast.LENGTH_SHORT).show();
            // -1 is RESULT_OK; the caller sees it once finish closes this screen.
            reportActivity.setResult(-1);
            reportActivity.finish();
        }
    }
}
