/*
 * Handles the server reply to a third-party registration submitted from RegisterThreeActivity. On
 * success it builds a new UserObject from the returned uid and head picture plus the activity's
 * nickname, sex, tags and third-party id, and saves it as the local user. It then deletes the
 * temporary upload photo and closes the activity with result code 1200. The close happens at once,
 * or two seconds later from a worker thread when a reward is shown. Failures show the server
 * message or a network-failure toast.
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

/**
 * 第三方注册提交处理*/
class RegisterThreeSubmitHandler2 extends AsyncHttpResponseHandler {
/**
 * The activity supplying the entered account data and receiving the result and finish calls.
 */
final RegisterThreeActivity activity;
    
    
	RegisterThreeSubmitHandler2(RegisterThreeActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
    
    @Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
      
      //取消Loading
      activity.hideLoading();
      
      String responseString = new String(data);
      // Despite its name, user is the registration reply, which carries uid, head picture, reward
      // and message.
      RegistObject user = JsonUtils.fromJson(responseString, RegistObject.class);
      
      
      if(null != user && user.isFlag()){//注册成功
        
        //更新本地保存的用户信息
        UserObject obj = new UserObject();
        obj.setID(user.getUid());
        obj.setUSERNAME(activity.thirdPartyNickname);
        
        obj.setSEX(activity.sex);
        
        // loginType picks the id and nickname pair: "sina" fills the SINA fields, "qq" the QQ
        // fields and "qq_new" the TC_QQ fields; any other string leaves all three pairs unset.
        if(!"".equals(activity.loginType) && activity.loginType.equals("sina")){
          
          obj.setSINAID(activity.thirdPartyId);
          obj.setSINANICKNAME(activity.thirdPartyNickname);
        
        }else if(!"".equals(activity.loginType) && activity.loginType.equals("qq")){
          
          obj.setQQID(activity.thirdPartyId);
          obj.setQQNICKNAME(activity.thirdPartyNickname);
        	
        }else if(!"".equals(activity.loginType) && activity.loginType.equals("qq_new")){
          
          obj.setTC_QQID(activity.thirdPartyId);
          obj.setTC_QQNICKNAME(activity.thirdPartyNickname);
        	
        }
        
        obj.setHEADPIC(user.getHeadpic());
        // The tags picked on this screen are stored with the new user.
        obj.setTob(activity.selectedTags);
        
       
        // Saved before the activity closes, so the stored user exists by the time the caller
        // receives result 1200.
        UserStateUtil.getInstace(activity).saveUserInfo(obj);
        
        
        //删除上传的临时图片
        if(null!=activity.photoPath && !activity.photoPath.equals("")){
        	// A null or empty photoPath means no temporary picture was uploaded, so there is
        	// nothing to delete.
        	PicUtil.deleteFile(activity.photoPath);
        }
        
        
        int reward  //获取返回获取的奖励积分数
        =user.getRewardjifen();
        
        // Any non-zero reward takes the delayed path, and zero finishes at once. For example, a
        // reward of 5 calls showRewardCount(5), waits 2000 ms, then sets result 1200 and finishes.
        if(reward !=0) {
          
          activity.showRewardCount(reward);
          new Thread(
	          new Runnable() {
              public void run() {
                try {
                  Thread.sleep(2000);
                  // setResult and finish must run on the UI thread, so the sleeping worker posts
                  // them back with runOnUiThread.
                  activity.runOnUiThread(new Runnable() {
                    public void run() {
	          			activity.setResult(1200);
	          			activity.finish();
                    }
                  });
                 } catch (InterruptedException e) {
                      // If the sleep is interrupted, this thread never finishes the activity.
                      e.printStackTrace();
                                }
                            }
                }
        ).start();
        }else{
        activity.setResult(1200);
        activity.finish();
        }
        // The toast shows at once in both reward cases, before any delayed finish.
        Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();

        
      }else{
        
        // An unflagged reply shows the server's own message, and a null parse shows the
        // network-failure text.
        Toast.makeText(activity, null != user ? user.getMsg() : "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
        
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
      activity.hideLoading();
    
    }
    
    @Override
    public void onStart() {
      
      super.onStart();
      //弹出Loading
      activity.showLoading();
    }
    
    @Override
    public void onFinish() {
  	  
  	  activity.hideLoading();
      
    }
  	    
}
