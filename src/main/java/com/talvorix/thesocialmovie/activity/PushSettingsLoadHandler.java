/*
 * HTTP response handler that loads the user's push-notification settings into
 * SettingsCommonActivity. onSuccess reads the server's NotifyObject and mirrors each value in
 * three places: the switch on screen, the state saved through UserStateUtil (keys 1 to 5, "0" or
 * "1"), and the static Constants.SWITCHER_PUSHn flags. onFailure shows a network toast. onFinish
 * hides the loading view and clears the activity's requesting flag so a new request may start.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.NotifyObject;
import com.talvorix.thesocialmovie.pojo.NotifyObjectList;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

class PushSettingsLoadHandler extends AsyncHttpResponseHandler {
    final SettingsCommonActivity activity;

    PushSettingsLoadHandler(SettingsCommonActivity activity) {
        this.activity = activity;
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A body that does not parse, a false flag or a missing user-warn object all leave the
        // switches and stored state as they were.
        NotifyObjectList obj = JsonUtils.fromJson(new String(responseBody), NotifyObjectList.class);
        if (obj != null && obj.isFlag()) {
            NotifyObject notify = obj.getUserWarn();
            if (notify != null) {
                // allwarn is the master switch value. Only 0 and 1 are handled; any other number
                // changes nothing.
                int pushall = notify.getAllwarn();
                // Master off: every per-type switch is unchecked and disabled, so none can be
                // turned on while all pushes are off. All five saved states become "0" and all
                // five static flags become false.
                if (pushall == 0) {
                    this.activity.switchAll.setChecked(false);
                    this.activity.switchPush1.setChecked(false);
                    this.activity.switchPush2.setChecked(false);
                    this.activity.switchPush5.setChecked(false);
                    this.activity.switchPush3.setChecked(false);
                    this.activity.switchPush4.setChecked(false);
                    this.activity.switchPush1.setEnabled(false);
                    this.activity.switchPush2.setEnabled(false);
                    this.activity.switchPush3.setEnabled(false);
                    this.activity.switchPush5.setEnabled(false);
                    this.activity.switchPush4.setEnabled(false);
                    // Keys 1 to 5 match switchPush1 to switchPush5, the same numbering used for
                    // Constants.SWITCHER_PUSH1 to SWITCHER_PUSH5.
                    UserStateUtil.getInstace(this.activity).savePushState(1, "0");
                    UserStateUtil.getInstace(this.activity).savePushState(2, "0");
                    UserStateUtil.getInstace(this.activity).savePushState(3, "0");
                    UserStateUtil.getInstace(this.activity).savePushState(4, "0");
                    UserStateUtil.getInstace(this.activity).savePushState(5, "0");
                    Constants.SWITCHER_PUSH1 = false;
                    Constants.SWITCHER_PUSH2 = false;
                    Constants.SWITCHER_PUSH3 = false;
                    Constants.SWITCHER_PUSH4 = false;
                    Constants.SWITCHER_PUSH5 = false;
                } else if (pushall == 1) {
                    this.activity.switchAll.setChecked(true);
                    this.activity.switchPush1.setEnabled(true);
                    this.activity.switchPush2.setEnabled(true);
                    this.activity.switchPush3.setEnabled(true);
                    this.activity.switchPush5.setEnabled(true);
                    this.activity.switchPush4.setEnabled(true);
                    // Each per-type field follows the same pattern. For example, msgwarn = 0
                    // unchecks switchPush1, saves "0" under key 1 and sets SWITCHER_PUSH1 to
                    // false, while 1 does the reverse. Any other value leaves that switch
                    // untouched.
                    int push1 = notify.getMsgwarn();
                    if (push1 == 0) {
                        this.activity.switchPush1.setChecked(false);
                        UserStateUtil.getInstace(this.activity).savePushState(1, "0");
                        Constants.SWITCHER_PUSH1 = false;
                    } else if (push1 == 1) {
                        this.activity.switchPush1.setChecked(true);
                        UserStateUtil.getInstace(this.activity).savePushState(1, "1");
                        Constants.SWITCHER_PUSH1 = true;
                    }
                    int push2 = notify.getAppointmentwarn();
                    if (push2 == 0) {
                        this.activity.switchPush2.setChecked(false);
                        UserStateUtil.getInstace(this.activity).savePushState(2, "0");
                        Constants.SWITCHER_PUSH2 = false;
                    } else if (push2 == 1) {
                        this.activity.switchPush2.setChecked(true);
                        UserStateUtil.getInstace(this.activity).savePushState(2, "1");
                        Constants.SWITCHER_PUSH2 = true;
                    }
                    // activitywarn drives switch and key 5, not 3, so this numbering does not
                    // follow the order of the fields read.
                    int push5 = notify.getActivitywarn();
                    if (push5 == 0) {
                        this.activity.switchPush5.setChecked(false);
                        UserStateUtil.getInstace(this.activity).savePushState(5, "0");
                        Constants.SWITCHER_PUSH5 = false;
                    } else if (push5 == 1) {
                        this.activity.switchPush5.setChecked(true);
                        UserStateUtil.getInstace(this.activity).savePushState(5, "1");
                        Constants.SWITCHER_PUSH5 = true;
                    }
                }
            }
        }
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable throwable) {
        Toast.makeText(this.activity, "当前网络不给力,请返回重试", Toast.LENGTH_SHORT).show();
    }

    @Override // com.loopj.android.http.AsyncHttpResponseHandler
    public void onFinish() {
        // onFinish runs after both success and failure, so the loading view and the requesting
        // flag are reset on every outcome.
        this.activity.hideLoading();
        this.activity.requesting = false;
    }
}
