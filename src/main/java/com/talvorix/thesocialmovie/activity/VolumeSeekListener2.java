/*
 * Seek bar listener that treats progress as the music-stream volume. It stores the value on the
 * activity, shows the mute icon at 0 and the normal icon otherwise, and applies the value through
 * AudioManager.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.talvorix.thesocialmovie.R;

class VolumeSeekListener2 implements OnSeekBarChangeListener {
	final LivingHallActivity activity;

	VolumeSeekListener2(LivingHallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
		this.activity.volume = position;
		if (position == 0) {
			this.activity.volumeButton
					.setBackgroundResource(R.drawable.volume_button_mute);
		} else {
			this.activity.volumeButton
					.setBackgroundResource(R.drawable.volume_button);
		}
		// Flags 0 sets the level without showing the system volume panel; progress is passed
		// unscaled, so it must fall within the stream's volume range.
		this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				position, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
