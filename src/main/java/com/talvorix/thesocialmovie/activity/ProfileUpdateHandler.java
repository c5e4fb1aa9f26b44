/*
 * Handles the server reply to a tag update sent from RegisterThreeActivity. When the parsed reply
 * has its flag set, the activity's selectedTags go to the caller through a result Intent and into
 * the locally saved user. The activity then finishes with a zoom transition and sends its update
 * broadcast. A null or unflagged reply, or a network failure, shows a toast instead. Loading is
 * shown in onStart and hidden on every path, with onFinish hiding it again.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.fragment.FragmentUser;
import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.apache.http.Header;

/**
 * 修改标签的提交*/
class ProfileUpdateHandler extends AsyncHttpResponseHandler {
	/**
	 * The activity whose selectedTags, loading indicator and result this handler reads and drives.
	 */
	final RegisterThreeActivity activity;
	
	ProfileUpdateHandler(RegisterThreeActivity activity) {
    	
    	this.activity = activity;
    }
	
    @Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
      String responseString = new String(data);
      // JsonUtils may give null for text it cannot parse, so null counts as a failure, the same as
      // a false flag.
      RegistObject result = JsonUtils.fromJson(responseString, RegistObject.class);
     
      if(null != result && result.isFlag()){
        Intent intent = new Intent(activity, FragmentUser.class);
        //数据是使用Intent返回
        Bundle bundle = new Bundle();
        //把选择的标签，放到bundle里面，页面返回后加载
        bundle.putSerializable("tag", activity.selectedTags);
        intent.putExtras(bundle);
        
    	//修改本地保存的用户信息中的标签
    	UserObject user =UserStateUtil.getInstace(activity).getUserInfo();
    	
    	// Keeps the locally stored user in step with the tags the server accepted.
    	user.setTob(activity.selectedTags);
    	UserStateUtil.getInstace(activity).saveUserInfo(user);
        
        
        //设置返回数据
        activity.setResult(Activity.RESULT_OK, intent);
        //关闭Activity
        activity.finish();
        //返回动画
        activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
       
        // finish() only schedules the close, so the activity can still send this broadcast and the
        // toast below.
        activity.sendUpdateBroadcast();
        
        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
      }else{
        Toast.makeText(activity, "修改失败,请重试", Toast.LENGTH_SHORT).show();
      }
     
      // onFinish also calls hideLoading, so on this path it runs twice.
      activity.hideLoading();

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
      activity.hideLoading();
    }
    
    @Override
    public void onStart() {
    	  super.onStart();
      activity.showLoading();
    }
  	    
  	@Override
    public void onFinish() {
  	  activity.hideLoading();
    }
}
