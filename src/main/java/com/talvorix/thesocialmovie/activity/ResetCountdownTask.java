/*
 * Counts down once per second, decrementing countdownSeconds, showing it in the tip and reposting
 * itself while the value stays above zero. At zero it reattaches the send button's listener, turns
 * it red and shows a prompt to request again.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;

/**
 * 重发验证码计时器*/
class ResetCountdownTask implements Runnable {
final ResetActivity activity;
    
    
	ResetCountdownTask(ResetActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
	@Override
    public void run() {
       
    	// Decrements before display, so starting at 3 the ticks show 2, 1 and 0, and the third
    	// tick restores the button.
    	activity.countdownSeconds--;
      activity.tipView.setText("（"+activity.countdownSeconds+"秒）后重新发送");
      if(activity.countdownSeconds >0 ) {
        activity.handler.postDelayed(this, 1000);
      }else {
        activity.handler.removeCallbacks(activity.countdownTask);
        activity.sendCodeButton.setOnClickListener(activity);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.red));
        activity.sendCodeButton.setText("获取");
        activity.tipView.setText("请重新获取验证码");
      }         
    
    }
}
