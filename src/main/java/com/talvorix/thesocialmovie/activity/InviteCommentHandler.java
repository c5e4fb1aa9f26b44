/*
 * Handles the response to posting a comment on an invite in InviteDetailsActivity. On success it
 * clears both input fields, reloads the invite, rotates photoArrow back if the photo section is
 * open and hides the keyboard; on a refused post it shows the server's own message. replyInput is
 * re-enabled in every branch of onSuccess, and onFinish hides loading and clears the loading flag.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.animation.RotateAnimation;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class InviteCommentHandler extends AsyncHttpResponseHandler {
    final InviteDetailsActivity activity;

    InviteCommentHandler(InviteDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        Toast.makeText(activity, "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7ED9\u529B,\u8BF7\u91CD\u8BD5", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        activity.hideLoading();
        activity.loading = false;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        RegistObject result = (RegistObject) JsonUtils
                .fromJson(new String(responseBody), RegistObject.class);
        // A body that cannot be parsed only re-enables input and returns, with no toast.
        if (result == null) {
            activity.replyInput.setEnabled(true);
            return;
        }
        if (result.isFlag()) {
            activity.replyInput.setText("");
            activity.commentEdit.setText("");
            activity.replyInput.setEnabled(true);
            Toast.makeText(activity, "\u7559\u8A00\u6210\u529F", Toast.LENGTH_SHORT).show();
            activity.loadInvite(activity.inviteId);
            if (activity.isPhotoOpen) {
                // Rotates from 90 back to 0 degrees about the arrow's own centre: pivot type 1 is
                // Animation.RELATIVE_TO_SELF, with 0.5 on both axes.
                activity.rotateAnimation = new RotateAnimation(90.0F, 0.0F, 1, 0.5F, 1, 0.5F);
                activity.startRotation(activity.rotateAnimation, activity.photoArrow);
            }
            activity.hideKeyboard();
        } else {
            activity.replyInput.setEnabled(true);
            Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
