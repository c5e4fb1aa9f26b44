/*
 * Refreshes the stored profile of the logged-in user from a user-details reply. When the JSON
 * parses into a FriendsDetailstList with its flag set and a user, that user's fields are copied
 * onto the UserObject held by UserStateUtil. The Sina and QQ tokens and ids are also written to
 * WeiboPreferenceUtil, and the merged object is saved back to user state. The user is then
 * inserted into or updated in the local database, looked up by the server user's ID. Network
 * failures are ignored.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.FriendsDetailstList;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.thirdparty.WeiboPreferenceUtil;

import org.apache.http.Header;

class OtherLoginUserInfoResponseHandler extends AsyncHttpResponseHandler {
    final OtherLoginActivity activity;

    OtherLoginUserInfoResponseHandler(OtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                          Throwable arg3) {
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
        FriendsDetailstList userInfoList = JsonUtils.fromJson(
                new String(arg2), FriendsDetailstList.class);
        if (userInfoList != null && userInfoList.isFlag()) {
            UserObject user = userInfoList.getUser();
            if (user != null) {
                UserObject info = UserStateUtil.getInstace(
                        activity).getUserInfo();

                // With a stored profile the server fields are copied onto it, so any field not
                // copied here keeps its local value.
                if (info != null) {
                    info.setUser(user.getID());
                    info.setUSERNAME(user.getUSERNAME());
                    info.setPHONE(user.getPHONE());
                    info.setEMAIL(user.getEMAIL());
                    info.setSINAID(user.getSINAID());
                    info.setSINANICKNAME(user.getSINANICKNAME());
                    info.setSINAACCESSTOKEN(user.getSINAACCESSTOKEN());
                    // Third-party tokens and ids are kept in WeiboPreferenceUtil as well as on the
                    // profile, under the SINA and TX_API keys from Constants.
                    WeiboPreferenceUtil.getInstance(
                            activity).saveString(
                            Constants.SINA_ACCESS_TOKEN,
                            user.getSINAACCESSTOKEN());
                    WeiboPreferenceUtil.getInstance(
                            activity).saveString(
                            Constants.SINA_UID, user.getSINAID());
                    info.setQQACCESSTOKEN(user.getQQACCESSTOKEN());
                    info.setQQID(user.getQQID());
                    WeiboPreferenceUtil.getInstance(
                            activity).saveString(
                            Constants.TX_API_ACCESS_TOKEN,
                            user.getQQACCESSTOKEN());
                    WeiboPreferenceUtil.getInstance(
                            activity).saveString(
                            Constants.TX_API_OPEN_ID, user.getQQID());
                    info.setQQNICKNAME(user.getQQNICKNAME());
                    info.setQQNAME(user.getQQNAME());
                    info.setHEADPIC(user.getHEADPIC());
                    info.setSEX(user.getSEX());
                    info.setAGE(user.getAGE());
                    info.setBIRTHDAY(user.getBIRTHDAY());
                    info.setAGE(user.getAGE());
                    info.setDES(user.getDES());
                    info.setLASTCOORD(user.getLASTCOORD());
                    // The server ID replaces the local one, so the saved profile and the database
                    // lookup below both use the server's ID.
                    info.setID(user.getID());
                    info.setLASTLOGINTIME(user.getLASTLOGINTIME());
                    info.setUSERNUM(user.getUSERNUM());
                    info.setFRIENDNUM(user.getFRIENDNUM());
                    info.setTICKETAMOUNT(user.getTICKETAMOUNT());

                    // Seeds the temporary location from the server's last coordinate only when
                    // none is stored, so a location already held is not replaced.
                    if (UserStateUtil.getInstace(activity)
                            .getLocationTemp() == null) {
                        UserStateUtil.getInstace(activity)
                                .saveLocationTemp(user.getLASTCOORD());
                    }
                    UserStateUtil.getInstace(activity).saveUserInfo(
                            info);
                    UserStateUtil.getInstace(activity)
                            .saveUserInfo_weibo(info);
                } else {
                    // Without a stored profile, the server user is saved as the profile directly.
                    UserStateUtil.getInstace(activity).saveUserInfo(
                            user);
                    UserStateUtil.getInstace(activity)
                            .saveUserInfo_weibo(info);
                }
                //保存到数据库
                UserObject userObject = DBUtil.getInstace(activity)
                        .searchUserById(user.getID());
                // When no row exists for this ID, the merged profile is inserted. An existing row
                // is updated from the server user exactly as received.
                if (userObject == null) {
                    DBUtil.getInstace(activity).insertUser(info);

                } else {
                    DBUtil.getInstace(activity).updateUserById(
                            userObject.getID(), user);
                }

            }
        }

    }
}
