/*
 * Handles the application submit request for SquareApplyPageActivity. onStart shows the loading
 * view. onSuccess reads a flag from the JSON reply, and when it is true the handler returns
 * RESULT_OK, shows a toast, frees the photo bitmap and finishes. Failures and unparseable replies
 * only hide loading, and a JSON error also shows a failure toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SquareApplySubmitHandler extends AsyncHttpResponseHandler {
    final SquareApplyPageActivity applyActivity;

    SquareApplySubmitHandler(SquareApplyPageActivity activity) {
        super();
        applyActivity = activity;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
        applyActivity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyActivity.showLoading();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        try {
            JSONObject jsonobj = new JSONObject(new String(responseBody));
            // getString turns a JSON boolean true into "true", so both a boolean and a string flag
            // match. A missing flag key throws JSONException, which is caught below.
            boolean flag = String.valueOf(jsonobj.getString("flag")).equals("true");
            if (flag) {
                applyActivity.setResult(-1);
                Toast.makeText(applyActivity, "提交成功，祝好运哦", Toast.LENGTH_SHORT).show();
                // The bitmap is recycled to free its pixel memory before the screen closes, and
                // nulled so no later code touches a recycled bitmap.
                if (applyActivity.photoBitmap != null) {
                    applyActivity.photoBitmap.recycle();
                    applyActivity.photoBitmap = null;
                }

                applyActivity.hideLoading();
                applyActivity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(applyActivity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // This covers flag false and the JSON error path, which do not hide loading themselves.
        applyActivity.hideLoading();
    }
}
