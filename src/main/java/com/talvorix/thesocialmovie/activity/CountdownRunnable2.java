/*
 * Drives the resend countdown on BindPhoneActivity. Each run decrements countdownSeconds, writes
 * the new value into hintView, and reposts itself one second later on handler.
 */
package com.talvorix.thesocialmovie.activity;

class CountdownRunnable2 implements Runnable {
	final BindPhoneActivity activity;
    CountdownRunnable2(BindPhoneActivity bindphoneactivity) {
        activity = bindphoneactivity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        activity.hintView.setText((new StringBuilder()).append("\uFF08").append(activity.countdownSeconds).append("\u79D2\uFF09\u540E\u91CD\u65B0\u53D1\u9001").toString());
        // Reaching zero sends message 2 to countdownHandler and removes countdownTask; for
        // example, starting at 3, the runs show 2, 1 and 0, and the third run stops.
        if (activity.countdownSeconds > 0) {
            activity.handler.postDelayed(this, 1000L);
        } else {
            activity.countdownHandler.sendEmptyMessage(2);
            activity.handler.removeCallbacks(activity.countdownTask);
        }
    }
}
