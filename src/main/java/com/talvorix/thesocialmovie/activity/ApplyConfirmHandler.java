/*
 * Handles the server reply to confirming an applicant on a MyInviteApply screen. onStart shows the
 * loading indicator and onFinish hides it, while onFailure only shows a network retry toast. On
 * success the body is parsed as a RegistObject; a true flag reloads the join users with "0" and
 * rebuilds the toolbar before a success toast, and anything else shows a failure toast.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class ApplyConfirmHandler extends AsyncHttpResponseHandler {
    final MyInviteApply apply;

    ApplyConfirmHandler(MyInviteApply myinviteapply) {
        apply = myinviteapply;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable) {
        Toast.makeText(apply, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        apply.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        apply.showLoading();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
    	// The body is decoded with the platform default charset, and a null parse result takes the
    	// same branch as a false flag.
    	RegistObject registObject = JsonUtils.fromJson(new String(abyte0), RegistObject.class);
        if (registObject != null && registObject.isFlag()) {
            apply.loadJoinUsers("0");
            apply.initToolbar();
            Toast.makeText(apply, "确认成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(apply, "确认失败,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
