/*
 * Response handler for a refresh on ReviewDetailActivity: the success body is ignored, a failure
 * shows a network toast, and onFinish hides loading either way.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ReviewDetailRefreshHandler extends AsyncHttpResponseHandler {
final ReviewDetailActivity activity;
    
    
	ReviewDetailRefreshHandler(ReviewDetailActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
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
