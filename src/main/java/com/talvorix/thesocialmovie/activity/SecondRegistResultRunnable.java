/*
 * On a background thread, parses the reply as a RegistObject. When it parses with its flag set,
 * the uid becomes MainActivity's userId, a reward display is posted to the UI thread if points
 * were awarded, message 1 goes to the activity's handler, and the cached user's points, level,
 * level name and id are updated.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.pojo.RegistObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

class SecondRegistResultRunnable implements Runnable {
	final SecondRegistHandler parent;
	final byte[] body;

	SecondRegistResultRunnable(SecondRegistHandler parent, byte[] body) {
		this.parent = parent;
		this.body = body;
	}

	@Override
	public void run() {
		String body2 = new String(body);
		RegistObject registObject = JsonUtils.fromJson(
			body2, RegistObject.class);
		if (registObject != null && registObject.isFlag()) {
			parent.activity.userId = String.valueOf(registObject
					.getUid());
			int rewardjifen = registObject.getRewardjifen();
			int continuousday = registObject.getContinuousday();

			if (rewardjifen != 0) {
				parent.activity.runOnUiThread(new SecondRewardToastRunnable(this,
						continuousday, rewardjifen));
			}
			parent.activity.handler.sendEmptyMessage(1);
			UserStateUtil.getInstace(parent.activity)
					.getUserInfo()
					.setJIFEN(registObject.getJifen());
			// A level of 0 and a null or empty level name count as absent, so the cached values
			// stay as they were.
			if (registObject.getLevel() != 0) {
				UserStateUtil.getInstace(parent.activity).getUserInfo()
						.setLEVEL(registObject.getLevel());
			}
			String levelname = registObject.getLevelname();
			if (levelname != null && !"".equals(levelname)) {
				UserStateUtil.getInstace(parent.activity).getUserInfo()
						.setLEVELNAME(registObject.getLevelname());
			}

			// The id is parsed back from userId, which this run set from getUid above.
			UserStateUtil.getInstace(parent.activity).getUserInfo()
					.setID(Integer.parseInt(parent.activity.userId));
		}
	}
}
