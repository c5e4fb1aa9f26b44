/*
 * Stores a user profile fetched for the publish screen in the local database. A flagged reply that
 * carries a user is looked up by its ID; it is inserted when absent and otherwise updated under
 * the stored row's ID. Failures are ignored, and onFinish clears the activity's busy flag whether
 * the request succeeded or failed.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.apache.http.Header;

class PublishFriendsUserHandler extends AsyncHttpResponseHandler {
    final PublishActivity activity;



    PublishFriendsUserHandler(PublishActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
    }

    @Override
    public void onFinish() {
        activity.busy = false;
    }

    @Override
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        FriendsDetailstList friendsdetailstlist = JsonUtils.fromJson(new String(responseBody), FriendsDetailstList.class);
        if (friendsdetailstlist != null && friendsdetailstlist.isFlag()) {
            UserObject usertemp = friendsdetailstlist.getUser();
            if (usertemp != null) {
                // setUser copies the ID into the user field; each remaining setter writes its own
                // getter's value back unchanged.
                usertemp.setUser(usertemp.getID());
                usertemp.setSEX(usertemp.getSEX());
                usertemp.setBIRTHDAY(usertemp.getBIRTHDAY());
                usertemp.setDES(usertemp.getDES());
                usertemp.setUSERNAME(usertemp.getUSERNAME());
                usertemp.setLEVEL(usertemp.getLEVEL());
                // The lookup by ID decides between insert and update, so a user already present is
                // updated rather than added a second time.
                UserObject usertemp2 = DBUtil.getInstace(activity).searchUserById(usertemp.getID());
                if (usertemp2 == null) {
                    DBUtil.getInstace(activity).insertUser(usertemp);
                } else {
                    DBUtil.getInstace(activity).updateUserById(usertemp2.getID(), usertemp);
                }
            }
        }
    }
}
