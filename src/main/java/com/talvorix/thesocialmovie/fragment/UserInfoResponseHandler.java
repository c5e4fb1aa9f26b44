/*
 * Handles one imget reply that loadRequests posted for row position. A flagged reply carrying a
 * user is saved to the local user table, inserted or updated by ID. Its name, picture, sex,
 * last-login time and age are copied into that row, and then the list is refreshed. The parsed
 * result and user are also written to the fragment's shared detailsList and currentUser fields, so
 * each reply overwrites the one before. A failure only shows a toast, and onFinish hides loading.
 */
package com.talvorix.thesocialmovie.fragment;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class UserInfoResponseHandler extends AsyncHttpResponseHandler {
    final FriendRequestFragment fragment;
    /**
     * Index into requests, captured when the post was made.
     */
    int position;

    public UserInfoResponseHandler(FriendRequestFragment paramFriendRequestFragment, int paramInt) {
        this.fragment = paramFriendRequestFragment;
        this.position = paramInt;
    }

    public void onFailure(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte, Throwable paramThrowable) {
        Toast.makeText(this.fragment.getActivity(), "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    }

    public void onFinish() {
        ((MainActivity) this.fragment.getActivity()).hideLoading();
    }

    public void onSuccess(int paramInt, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        this.fragment.detailsList = JsonUtils.fromJson(new String(paramArrayOfByte), FriendsDetailstList.class);
        if ((this.fragment.detailsList != null) && (this.fragment.detailsList.isFlag()) && (this.fragment.detailsList.getUser() != null)) {
            this.fragment.currentUser = this.fragment.detailsList.getUser();
            // paramInt is reused to hold the user's ID. An ID of 0 skips the database write, but
            // the row is still updated below.
            if ((this.fragment.currentUser != null) && (this.fragment.currentUser.getID() != 0)) {
                paramInt = this.fragment.currentUser.getID();
                if (paramInt != 0) {
                    UserObject storedUser = DBUtil.getInstace(this.fragment.getActivity()).searchUserById(paramInt);
                    // A user already cached is updated in place by ID instead of being inserted
                    // twice.
                    if (storedUser == null) {
                        DBUtil.getInstace(this.fragment.getActivity()).insertUser(this.fragment.currentUser);
                    } else {
                        DBUtil.getInstace(this.fragment.getActivity()).updateUserById(storedUser.getID(), this.fragment.currentUser);
                    }
                }
            }
            // Any exception in this block, for example an index past the end of a shortened list,
            // is swallowed so the refresh below still runs.
            try {
                FriendRequest request = (FriendRequest) this.fragment.requests.get(this.position);
                request.setFriendName(this.fragment.currentUser.getUSERNAME());
                request.setFriendPic(this.fragment.currentUser.getHEADPIC());
                request.setSex(this.fragment.currentUser.getSEX());
                request.setDate(this.fragment.currentUser.getLASTLOGINTIME());
                ((FriendRequest) this.fragment.requests.get(this.position)).setAge(this.fragment.currentUser.getAGE());
                // set puts back the same object already at that index, so the list's size and
                // order don't change.
                this.fragment.requests.set(this.position, request);
            } catch (Exception localException) {
            }
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
