/*
 * Carries the continuous days and reward points from RegistRunnable to MainActivity.showReward.
 * RegistRunnable posts it with runOnUiThread, so that call happens on the UI thread.
 */
package com.talvorix.thesocialmovie.activity;

class RewardRunnable implements Runnable {
	final RegistRunnable parent;
	final int continuousDays;
	final int rewardPoints;
    RewardRunnable(RegistRunnable registRunnable, int days, int points) {
        parent = registRunnable;
        continuousDays = days;
        rewardPoints = points;
    }

    @Override
    public void run() {
        parent.parent.activity.showReward(continuousDays, rewardPoints);
    }
}
