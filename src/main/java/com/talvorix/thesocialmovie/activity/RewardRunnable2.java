package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;

/**
 * Leaves the reward up for about two seconds, then saves the logged-in user, which closes the
 * login screen.
 */
class RewardRunnable2 implements Runnable {
    final OtherLoginActivity activity;
    final RegistObject registObject;

    RewardRunnable2(OtherLoginActivity activity, RegistObject registObject) {
        this.activity = activity;
        this.registObject = registObject;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.saveLoginInfo(registObject);
    }
}
