/*
 * Links a seek bar to screen brightness. Each progress change applies the value through
 * Utils.setBrightness, and releasing the thumb saves the final value through the content resolver.
 */
package com.talvorix.thesocialmovie.activity;

import android.widget.SeekBar;

import com.talvorix.thesocialmovie.utils.Utils;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LivingActivity activity;

    BrightnessSeekListener(LivingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // This also runs for programmatic progress changes, because fromUser is not checked.
        Utils.setBrightness(activity, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // save to system
        Utils.saveBrightness(activity.getContentResolver(),
                seekBar.getProgress());
    }
}
