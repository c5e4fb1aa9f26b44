/*
 * Click listener that records an analytics event through MobclickAgent and then opens the
 * activity's coin purchase flow.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;

class PublishCoinClickListener implements View.OnClickListener {
    final PublishCoinActivity activity;



    PublishCoinClickListener(PublishCoinActivity activity) {
        
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	    com.umeng.analytics.MobclickAgent.onEvent(activity, "4_1_10Tab_Dating_CreateDatingPurchase");// 点击购买金币
	    
        activity.openPayCoins();
    }
}
