/*
 * Handles the reply to a remark update. A flagged reply shows success and closes the activity with
 * the activity_finish and zoomout animations; an unflagged one shows the server message. onFinish
 * hides loading for every outcome.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RemarkSubmitHandler extends AsyncHttpResponseHandler {
final RemarkActivity activity;
    
    
	RemarkSubmitHandler(RemarkActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
      String responseString = new String(data);
      RegistObject result = JsonUtils.fromJson(responseString, RegistObject.class);
     
      // A null parse shows no toast; only the onFinish hide runs.
      if(null != result) {
        if(result.isFlag()) {
          Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
          activity.finish();
          activity.overridePendingTransition(R.anim.activity_finish, R.anim.zoomout); 
        }else{
          Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
        }
      }
      
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
      
    }
    
    @Override
    public void onFinish() {
      
      activity.hideLoading();
      
    }
  }
