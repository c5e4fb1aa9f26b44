/*
 * Loads the user's saved address for SquareApplyPageActivity. onStart shows the loading view.
 * onSuccess parses the body as a UserAddressObject and, if it holds an address, fills the phone
 * and address fields from it. The loading view is hidden on failure and at the end of onSuccess,
 * since this handler has no onFinish.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.UserAddressObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class SquareApplyAddressHandler extends AsyncHttpResponseHandler {
    final SquareApplyPageActivity applyActivity;

    SquareApplyAddressHandler(SquareApplyPageActivity activity) {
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
        new String(responseBody);
        UserAddressObject userobj = JsonUtils.fromJson(new String(responseBody),
                UserAddressObject.class);
        // All three checks are needed before getAddress() is dereferenced. A null parse result, a
        // false flag or a missing address leaves both edit fields unchanged.
        if (userobj != null && userobj.isFlag() && userobj.getAddress() != null) {
            applyActivity.phoneEdit.setText(userobj.getAddress().getPhonenum());
            applyActivity.addressEdit.setText(userobj.getAddress().getAddress());
            applyActivity.hideLoading();
        }
        // This runs for every success path, so loading is hidden even when no address was filled
        // in.
        applyActivity.hideLoading();
    }
}
