/*
 * Starts an update check with the Umeng agent, allowing any network and suppressing its automatic
 * dialog. The outcome is recorded in Constants.canUpdate and in the update state that
 * UserStateUtil stores as "1" or "0".
 */
package com.talvorix.thesocialmovie.utils;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UmengUpdateUtil {
    public static void update(final Context context){
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.update(context);

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // The stored state sets canUpdate first; an empty store counts as "1" and is saved
                // that way.
                String  updateState = UserStateUtil.getInstace(context).getUpdateState();
                if(updateState == null || updateState.equals("")){
                    Constants.canUpdate = true;
                    UserStateUtil.getInstace(context).saveUpdateState("1");
                }
                else{
                    if(updateState.equals("0")){
                        Constants.canUpdate = false;
                    }
                    else if(updateState.equals("1")){
                        Constants.canUpdate = true;
                    }
                }
                // The check result then overrides the stored state: status 0 stores "1", status 1
                // stores "0", and any other status leaves the value taken from the stored state.
                switch (updateStatus) {
                    case 0: // has update
                        Constants.canUpdate = true;
                        UserStateUtil.getInstace(context).saveUpdateState("1");
                        break;
                    case 1: // has no update
                        Constants.canUpdate = false;
                        UserStateUtil.getInstace(context).saveUpdateState("0");
                        break;
                    default:
                        break;
                }
            }

        });
    }
}
