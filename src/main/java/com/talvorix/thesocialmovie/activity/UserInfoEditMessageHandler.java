/*
 * Main-thread message handler for UserInfoEditActivity that turns message codes into actions.
 * Message 1 finishes the screen with RESULT_OK; message 2 starts uploadPhotos. Message 3, which
 * UserInfoEditResponseHandler sends when isFromSetting is true, finishes with RESULT_OK and an
 * intent carrying the edited nickname, birthday and signature. Other codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.talvorix.thesocialmovie.fragment.FragmentUser;

class UserInfoEditMessageHandler extends Handler {
    final UserInfoEditActivity activity;

    UserInfoEditMessageHandler(UserInfoEditActivity userInfoEditActivity) {
        activity=userInfoEditActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // This result intent carries no extras.
                Intent result = new Intent(activity, FragmentUser.class);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                break;

            case 2:
                activity.uploadPhotos();
                break;

            case 3:
                Intent intent = new Intent(activity, SettingsActivity.class);
                intent.putExtra("name", activity.nicknameEdit.getTextWithEmoji(activity));
                intent.putExtra("BIRTHDAY", activity.birthdayText.getText().toString());
                intent.putExtra("des", activity.signatureEdit.getTextWithEmoji(activity));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

        }
    }
}
