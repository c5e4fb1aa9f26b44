/*
 * Handles the reply to a verification-code request on ResetActivity. On success it stores the
 * returned code in expectedCode and clears and focuses the code input. It disables the send button
 * and shows the tip. It then starts ResetCountdownTask by posting countdownTask one second later.
 * onFinish hides loading and clears busy for every outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

/**
 * 请求验证码处理*/
class ResetAuthCodeHandler extends AsyncHttpResponseHandler {
final ResetActivity activity;
    
    
	ResetAuthCodeHandler(ResetActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
	@Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
      String responseString = new String(data);
      RegistObject result = JsonUtils.fromJson(responseString, RegistObject.class);
     
      if(null != result && result.isFlag()) {
        activity.expectedCode = result.getAuthcode();
        
        activity.codeInput.setText("");
        activity.codeInput.requestFocus();
        
        // Removing the listener stops repeat requests until the countdown reaches zero and
        // reattaches the activity as the listener.
        activity.sendCodeButton.setOnClickListener(null);
        
        // The grey colour and new text mark the button as inactive during the countdown.
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        activity.sendCodeButton.setText("已发送");
        activity.tipView.setVisibility(View.VISIBLE);
        // The first tick runs one second from now, and each tick reposts itself.
        activity.handler.postDelayed(activity.countdownTask, 1000);
      }else {
        Toast.makeText(activity, "验证码获取失败,请重新发送", Toast.LENGTH_SHORT).show();
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    
    }
    
    @Override
    public void onFinish() {
      
      activity.hideLoading();
      // busy is cleared after success or failure, so the next request is allowed.
      activity.busy = false;
      
    }
  }
