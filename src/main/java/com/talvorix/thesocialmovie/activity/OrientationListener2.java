/*
 * Sensor listener that switches LivingHallActivity between portrait and landscape through the
 * shared flags landscape, rotating, pendingPortrait and pendingLandscape. Readings of 0–30 or 330
 * and up count as portrait, 230–310 as landscape, and other angles are ignored. When rotating is
 * false it requests the new orientation directly. When rotating is true it only records the target
 * in the flags and clears rotating, without requesting an orientation.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * 设备方向的监听器
 * 
 */
class OrientationListener2 extends OrientationEventListener {
	final LivingHallActivity activity;

	OrientationListener2(LivingHallActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onOrientationChanged(int orientation) {

		// 0~30 或者 330~360 表示是正常的、 竖屏方向
		if ((orientation >= 0) && (orientation <= 30) || (orientation >= 330)) {
			if (this.activity.rotating) {
				/**
				 * 转动过程中，发现已经到了竖屏的位置了 进行过度判断 =
				 * 这个时候有可能是由横屏向竖屏转，也有可能是竖屏到横屏的半路
				 * 
				 */
				if ((!this.activity.landscape) || this.activity.pendingLandscape) {
					/**
					 * 如果是从竖屏转到横屏半路 pendingPortrait制成true 等下到了横屏区间，切换到竖屏
					 */
					this.activity.pendingPortrait = true;
					this.activity.rotating = false;
					this.activity.landscape = false;

				}

			} else {
				if (this.activity.landscape) {
					/**
					 * 如果不在转动的状态，判断当前是横屏的，将其切换到竖屏
					 */
					this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					this.activity.landscape = false;
					this.activity.rotating = false;

				}

			}

		} else if ((orientation >= 230) && (orientation <= 310)) {
			if (this.activity.rotating) {
				/**
				 * 转动过程中，发现已经到了横屏的位置了 进行过度判断 = 同上面的竖屏状态
				 * 
				 */
				if (this.activity.landscape || this.activity.pendingPortrait) {

					this.activity.pendingLandscape = true;
					this.activity.rotating = false;
					this.activity.landscape = true;

				}

			} else {
				// Switching only when currently portrait means repeated readings in this range
				// request landscape once.
				if (!this.activity.landscape) {

					/**
					 * 如果不在转动的状态，判断当前是竖屏的，将其切换到横屏
					 */
					this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					this.activity.landscape = true;
					this.activity.rotating = false;

				}

			}

		}

	}

}
