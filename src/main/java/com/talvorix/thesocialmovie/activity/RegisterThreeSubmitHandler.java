/*
 * Completes registration from the reply to the final step's submit. A flagged reply builds a
 * UserObject from the server's uid and head picture plus the nickname, phone, password and
 * selected tags kept on the activity. It saves that object as the current user, deletes the
 * temporary photo file, shows any reward and starts RegisterRewardRunnable on a new thread, then
 * finishes with result code 1200. An unflagged reply shows the server message, and a network
 * failure shows an error toast. Loading is shown on start and hidden in every callback.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;

import org.apache.http.Header;

class RegisterThreeSubmitHandler extends AsyncHttpResponseHandler {
    final RegisterThreeActivity activity;



     RegisterThreeSubmitHandler(RegisterThreeActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
        activity.hideLoading();
    }

    @Override()
    public void onFinish() {
        activity.hideLoading();
    }

    @Override()
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override()
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        RegistObject registobject = JsonUtils.fromJson(new String(responseBody), RegistObject.class);
        if (registobject != null && registobject.isFlag()) {
            UserObject userobject = new UserObject();
            // The ID comes from the server reply, while the phone number is taken from the
            // activity's accountName field.
            userobject.setID(registobject.getUid());
            userobject.setUSERNAME(activity.nickname);
            
            userobject.setPHONE(activity.accountName);
            userobject.setPASSWORD(activity.password);
            userobject.setHEADPIC(registobject.getHeadpic());
            userobject.setTob(activity.selectedTags);
            UserStateUtil.getInstace(activity).saveUserInfo(userobject);
            if (activity.photoPath != null && !activity.photoPath.equals("")) {
                PicUtil.deleteFile(activity.photoPath);
            }
            Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
            int rewardCount = registobject.getRewardjifen();
            // A reward of 0 skips both the reward display and the background runnable.
            if (rewardCount != 0) {
	            activity.showRewardCount(rewardCount);
	            new Thread(new RegisterRewardRunnable(this)).start();
            }
            // setResult is called before finish so the calling screen receives 1200.
            activity.setResult(1200);
            activity.finish();
        } else if (registobject != null) {
            Toast.makeText(activity, registobject.getMsg(), Toast.LENGTH_SHORT).show();
        }
        activity.hideLoading();
    }
}
