package com.talvorix.thesocialmovie.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObject;
import com.talvorix.thesocialmovie.pojo.ReviewReplyObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * Appends one page of replies to the activity's replyList and redraws the adapter. It then turns
 * pull-to-load-more on or off from the reply's loadmore flag, marking the list as having no more
 * items when it is off. An unflagged or unparsable reply shows a load-failure toast. onFinish
 * hides loading and stops the load-more indicator for every outcome.
 */
class ReviewReplyLoadHandler extends AsyncHttpResponseHandler {
	
	final ReviewDetailActivity activity;
    
    
	ReviewReplyLoadHandler(ReviewDetailActivity activity) {
    	
    	this.activity = activity;
    	
    }
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
      String responseString = new String(data);
      ReviewReplyObjectList result = JsonUtils.fromJson(responseString, ReviewReplyObjectList.class);
      
      if(null != result && result.isFlag()){
        List<ReviewReplyObject> list = result.getReplys();
        // A null or empty page changes no data, but the loadmore flag below is still applied.
        if(null != list && list.size()!=0){
          // Pages are appended, so earlier pages stay in the list, and a page delivered twice
          // would show twice.
          activity.replyList.addAll(list);
          activity.replyAdapter.notifyDataSetChanged();
        }
        
        //根据返回的数据判断是否可以加载更多
        if(result.isLoadmore()) {//可以继续加载更多
    	  activity.replyListView.setPullLoadEnable(true);
        }else {//不可以继续加载更多了
    	  activity.replyListView.setPullLoadEnable(false);
    	  // Besides disabling pull-to-load, noMore marks the end of the list on the view.
    	  activity.replyListView.noMore();
        }
      }else{
        Toast.makeText(activity, "加载失败，请重试", Toast.LENGTH_SHORT).show();
        
      }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
      
      Toast.makeText(activity, "当前网络不给力,请重试", Toast.LENGTH_SHORT).show();
    
    }
    
    @Override
    public void onFinish() {
      
      activity.hideLoading();
      // Stops the load-more indicator after success or failure, so it never stays spinning.
      activity.replyListView.stopLoadMore();
      
    }

  	    
}
