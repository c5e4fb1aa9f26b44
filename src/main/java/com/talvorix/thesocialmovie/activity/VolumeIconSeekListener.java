/*
 * Seek bar listener that copies progress into currentVolume and the music stream volume. It shows
 * the silence drawable on volumeButton at 0 and the normal volume drawable otherwise.
 */
package com.talvorix.thesocialmovie.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.talvorix.thesocialmovie.R;

class VolumeIconSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LivingActivity activity;

    VolumeIconSeekListener(final LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                       boolean fromUser) {
        // fromUser is not checked, so programmatic progress changes also change the system volume.
        activity.currentVolume = progress;
        if (progress == 0) {
            activity.volumeButton
                    .setBackgroundResource(R.drawable.btn_volume_silence);
        } else {
            activity.volumeButton.setBackgroundResource(R.drawable.btn_volume);
        }
        // Progress is used directly as the stream volume index, so the bar's range must match the
        // music stream's volume steps. Flags 0 means no system volume UI is shown.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
