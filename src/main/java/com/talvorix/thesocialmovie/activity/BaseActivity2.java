/*
 * Base activity that closes itself when a "finish_all" broadcast arrives, reports pause and resume
 * to the Umeng analytics agent, and makes both the back key and the action-bar home button finish
 * with the same exit animation pair. The receiver is registered on the application context in
 * onCreate, registered again in onResume and unregistered in onDestroy, so onCreate must run
 * before the first onResume unregisters it.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.talvorix.thesocialmovie.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity2  extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish_all");
		getApplicationContext().registerReceiver(finishAllReceiver, intentFilter);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume(){
		super.onResume();
		// Unregistering before registering again keeps one registration of the receiver; the first
		// onResume after onCreate finds the receiver already registered by onCreate.
		getApplicationContext().unregisterReceiver(finishAllReceiver);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish_all");
		getApplicationContext().registerReceiver(finishAllReceiver, intentFilter);
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onDestroy() {
		getApplicationContext().unregisterReceiver(finishAllReceiver);		
		super.onDestroy();
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the down event of the back key is consumed here; its up event and every other key
        // go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
        	finish();	
        	overridePendingTransition(R.anim.activity_completely_invisible_acitivity_open_exit, R.anim.activity_slide_out_from_right);	      
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
	/* =========================================================================================== */
    /* Interaction Methods */
    /* =========================================================================================== */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // Only the home (up) button is handled; any other item id leaves result false and is
            // passed on to the superclass.
            case android.R.id.home: {
            	finish();	
            	overridePendingTransition(R.anim.activity_completely_invisible_acitivity_open_exit, R.anim.activity_slide_out_from_right);	
                result = true;
                break;
            }
        }
        if (!result) {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    
	//监听 finish_all 广播，实现其逻辑处理
	private BroadcastReceiver finishAllReceiver = new BroadcastReceiver() {
	            @Override
	            public void onReceive(Context context, Intent intent) {
	            	// Every open subclass receives the broadcast, and each one finishes except an
	            	// activity whose short class name is ".LaunchActivity", compared without
	            	// regard to case.
	            	if(!getComponentName().getShortClassName().equalsIgnoreCase(".LaunchActivity"))
	            		BaseActivity2.this.finish();
	            }
	 };
}
