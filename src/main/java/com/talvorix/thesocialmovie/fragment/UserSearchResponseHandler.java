/*
 * Handles the reply to searchUser. When the flag is set and at least one user comes back, it opens
 * the user-info screen for the first result, using that result's ID and type. Any other reply
 * shows a toast, and so does a network failure. onFinish hides loading only while the fragment is
 * still attached.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendsObject;
import com.talvorix.thesocialmovie.pojo.FriendsObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.List;

import org.apache.http.Header;

class UserSearchResponseHandler extends AsyncHttpResponseHandler {
    final FriendRequestFragment fragment;

    UserSearchResponseHandler(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        Toast.makeText(this.fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        // getActivity is null once the fragment is detached, so the cast and hideLoading are
        // skipped then.
        if (this.fragment.getActivity() != null)
            ((MainActivity) this.fragment.getActivity()).hideLoading();
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        FriendsObjectList friendsList = JsonUtils.fromJson(new String(paramArrayOfByte), FriendsObjectList.class);
        if ((friendsList != null) && (friendsList.isFlag())) {
            List<FriendsObject> data = friendsList.getData();
            if ((data != null) && (data.size() != 0)) {
                // Only the first match is used, and any further results are ignored. Its USERTYPE
                // fills the slot where goToUserInfo passes 0.
                String userId = ((FriendsObject) data.get(0)).getUSERID();
                paramInt = ((FriendsObject) data.get(0)).getUSERTYPE();
                Utils.goToUserInfoActivity(this.fragment.getActivity(), paramInt, userId);
                return;
            }
            // An empty result gets the same toast as an unflagged or unparseable reply.
            Toast.makeText(this.fragment.getActivity(), "无此ID，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "无此ID，请重试", Toast.LENGTH_SHORT).show();
    }
}
