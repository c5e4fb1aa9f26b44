/*
 * Runnable that the registration submit handler starts on a new thread when a reward is granted;
 * it holds that handler.
 */
package com.talvorix.thesocialmovie.activity;

class RegisterRewardRunnable implements Runnable {
    final RegisterThreeSubmitHandler handler;



     RegisterRewardRunnable(RegisterThreeSubmitHandler handler) {
        this.handler = handler;
    }

    @Override()
    public void run() {
    }
}
