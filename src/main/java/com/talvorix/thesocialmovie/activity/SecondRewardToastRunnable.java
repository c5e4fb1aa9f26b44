/*
 * Posted to the UI thread by SecondRegistResultRunnable, it shows MainActivity's reward display
 * with the consecutive-day count and the points that the reply carried.
 */
package com.talvorix.thesocialmovie.activity;

class SecondRewardToastRunnable implements Runnable {
	final SecondRegistResultRunnable parent;
	final int continuousDay;
	final int rewardJifen;

	SecondRewardToastRunnable(SecondRegistResultRunnable parent, int continuousDay, int rewardJifen) {
		this.parent = parent;
		this.continuousDay = continuousDay;
		this.rewardJifen = rewardJifen;
	}

	@Override
	public void run() {
		parent.parent.activity.showReward(continuousDay,
				rewardJifen);
	}
}
