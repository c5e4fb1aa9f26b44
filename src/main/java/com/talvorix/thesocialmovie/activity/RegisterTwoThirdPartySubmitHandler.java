/*
 * Handles the server reply to a third-party registration from RegisterTwoActivity. On success it
 * builds a new local user from the returned uid and head picture, the nickname and sexText, and
 * the third-party id stored under the fields that match loginType. It saves that user and deletes
 * the temporary upload photo. With a positive reward it shows it and calls doLogIn a second later;
 * otherwise it returns RESULT_OK and finishes. No tags are stored here. The submitting flag is
 * cleared in onFailure and again in onFinish.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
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
class RegisterTwoThirdPartySubmitHandler extends AsyncHttpResponseHandler {
final RegisterTwoActivity activity;
    
    
	RegisterTwoThirdPartySubmitHandler(RegisterTwoActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      // Cleared here as well as in onFinish, so a failed request releases the submit guard before
      // the toast.
      activity.submitting = false;
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
      activity.hideLoading();
    
    }
    
    @Override
    public void onStart() {
      
      super.onStart();
      //弹出Loading
      activity.showLoading();
    
    }
    
    /**
     * Runs after success or failure, so a reply of either kind releases the submit guard.
     */
    @Override
    public void onFinish() {
  	  
  	  //重置一次性控制位
  	  activity.submitting = false;
      
    }
  	  
  	  @Override
  	    public void onSuccess(int status, Header[] headers, byte[] data) {
  	      
  	      //取消Loading
  	      activity.hideLoading();
  	      
  	      String responseString = new String(data);
  	      // A null parse falls to the else branch, like a reply whose flag is false.
  	      RegistObject user = JsonUtils.fromJson(responseString, RegistObject.class);
  	      
  	      
  	      if(null != user && user.isFlag()){//注册成功
  	        
  	        //更新本地保存的用户信息
  	        UserObject obj = new UserObject();
  	        obj.setID(user.getUid());
  	        obj.setUSERNAME(activity.thirdPartyNickname);
  	        
  	        // Sex comes from sexText on this screen.
  	        obj.setSEX(activity.sexText);
  	        
  	        // "sina" fills the SINA pair, "qq" the QQ pair and "qq_new" the TC_QQ pair; any other
  	        // string stores no third-party id.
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
  	        
  	        // Saved before doLogIn or finish, so the stored user is ready when either runs.
  	        UserStateUtil.getInstace(activity).saveUserInfo(obj);
  	        
  	        
  	        //删除上传的临时图片
  	        if(null!=activity.photoPath && !activity.photoPath.equals("")){
  	        	PicUtil.deleteFile(activity.photoPath);
  	        }
  	        
  	        
  	        int reward  //获取返回获取的奖励积分数
  	        =user.getRewardjifen();
  	        
  	        // A positive reward delays login by one second while the reward is shown. For example,
  	        // 20 calls showReward(20), then doLogIn after 1000 ms. Zero or less returns RESULT_OK
  	        // at once.
  	        if(reward > 0){//有奖励的话,显示弹窗,稍后自动运行登录程序
				activity.showReward(reward);
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
							// Called from the worker thread; an interrupted sleep skips it.
							activity.doLogIn();
						 } catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					}
				}).start();
				
        }else{//否则直接进行登录程序
        	
        	activity.setResult(Activity.RESULT_OK);
    	    activity.finish();
        
        }
  	        
  	        Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
  	        
  	      }else{
  	        
  	        // An unflagged reply shows the server message, and a null parse shows a general
  	        // registration-failed text rather than the network text.
  	        Toast.makeText(activity, null != user ? user.getMsg() : "注册失败,请重试", Toast.LENGTH_SHORT).show();
  	        
  	      }
  	  }
}
