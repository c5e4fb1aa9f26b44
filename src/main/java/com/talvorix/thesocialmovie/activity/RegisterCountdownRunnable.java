/*
 * Runs the per-second countdown before a registration code can be requested again. Each run
 * decrements countdownSeconds and shows the new value. While the value is above zero the runnable
 * reposts itself after 1000 ms; at zero it resets the counter to 60, re-enables and recolours the
 * get-code button and shows a prompt to request a new code.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.R;

class RegisterCountdownRunnable implements Runnable {
    final RegisterActivity activity;



    RegisterCountdownRunnable(RegisterActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void run() {
        // The decrement happens before the value is displayed, so a count starting at 60 first
        // shows 59.
        activity.countdownSeconds--;
        activity.getCodeText.setText((new StringBuilder()).append("（").append(activity.countdownSeconds).append("秒）后重新发送").toString());
        if (activity.countdownSeconds > 0) {
            activity.handler.postDelayed(this, 1000L);
        } else {
            activity.countdownSeconds = 60;
            activity.checkPhoneText.setOnClickListener(activity);
            activity.checkPhoneText.setTextColor(activity.getResources().getColor(R.color.text_color));
            activity.checkPhoneText.setOnClickListener(activity);
            activity.checkPhoneText.setText("获取");
            activity.getCodeText.setText("请重新获取验证码");
            activity.handler.removeCallbacks(activity.countdownRunnable);
        }
    }
}
