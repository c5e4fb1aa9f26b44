/*
 * Runs UserInfoActivity's UI updates on the handler's thread for codes sent by background threads
 * and response handlers. Codes 1 to 3 update the friend-request state and the add-friend button,
 * and 4 deletes the friend. Code 5 uploads the bitmaps prepared by PhotoCompressThread, and 6 and
 * 7 refresh the album adapter. Unknown codes are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Handles UI messages posted from asynchronous callbacks in
 * {@link UserInfoActivity}.
 */
class UserInfoMessageHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoMessageHandler(UserInfoActivity userInfoActivity) {
        activity = userInfoActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                activity.addingFriend = false;
                activity.invalidateOptionsMenu();
                break;

            case 2:
                // After a friend is removed (DeleteFriendResponseHandler sends 2), the button icon
                // is reset to a drawable resource URI and the label to the add-friend text.
                activity.friendIcon.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/2130838139"));
                activity.friendActionText.setText("添加好友");
                break;

            case 3:
                activity.addFriendLayout.setOnClickListener(null);
                activity.friendActionText.setText("已发送");
                Toast.makeText(activity, "已发送好友请求,先去和Ta聊一聊吧!", Toast.LENGTH_SHORT).show();
                break;

            case 4:
                activity.deleteFriend();
                break;

            case 5:
                // Each mode flag is cleared after its upload starts, so a later message 5 does not
                // repeat that upload; if both flags are set, both uploads run.
                if (activity.multiPhotoMode) {
                    activity.uploadPhotos();
                    activity.multiPhotoMode = false;
                }

                if (activity.singlePhotoMode) {
                    activity.uploadCover();
                    activity.singlePhotoMode = false;
                }

                break;

            case 6:
                activity.photoAdapter.notifyDataSetChanged();
                break;

            case 7:
                activity.photoAdapter.notifyDataSetChanged();
                if (activity.albumPhotos != null && activity.albumPhotos.size() != 0) {
                    activity.photoLayout.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
}
