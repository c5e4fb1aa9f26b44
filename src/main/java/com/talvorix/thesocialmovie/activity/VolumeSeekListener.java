/*
 * Seek bar listener that copies progress into currentVolume and the music stream volume. It sets
 * volumeIcon to the zero-volume drawable at 0 and to the normal drawable for any higher value.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.talvorix.thesocialmovie.R;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LivingActivity activity;

    VolumeSeekListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                       boolean fromUser) {
        activity.currentVolume = progress;
        if (progress == 0) {
            activity.volumeIcon.setBackgroundResource(R.drawable.ic_volume_0);
        } else {
            activity.volumeIcon.setBackgroundResource(R.drawable.ic_volume_1);
        }
        // Progress becomes the stream volume index unchanged; for example, progress 5 sets music
        // volume step 5. Flags 0 shows no system volume panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
