/*
 * Date-time picker listener for scheduling a room: cancelling unchecks the timed switch, and a
 * chosen time is formatted and shown only if Utils.openRoomCompareTime accepts it.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Toast;

import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.time.wheel.OnDateTimeSetListener;

class RoomDateTimeSetListener implements OnDateTimeSetListener {

	final CreateLiveRoomActivity activity;
	
	RoomDateTimeSetListener(CreateLiveRoomActivity act) {
		activity = act;
	}
	
	
	@Override
	public void OnCancel() {
		// check box is restore
		activity.timedSwitch.setChecked(false);
	}

	@Override
	public void OnDateTimeSet(AlertDialog dialog, long date) {
		try {
			// A rejected time keeps the previous text and shows a toast about the two-hour limit;
			// exceptions from the check are printed and ignored.
			if (Utils.openRoomCompareTime(CreateLiveRoomActivity.formatTime(date))) {
				activity.showTimeView.setTextColor(Color.rgb(60, 60, 60));
				activity.showTimeView
						.setText(CreateLiveRoomActivity.formatTime(date));
			} else {
				Toast.makeText(activity, "开场时间不得超过当前时间2小时", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
